/*
 * Adapts a banner ad view's callbacks into events sent to a coroutine producer channel, tagging
 * each event with the loader's ad unit id. Loads, load failures, display failures and clicks
 * produce events; the expand, collapse, display and hide callbacks produce none. Only a successful
 * load is also reported to the analytics client.
 */
package pellevan.saykit.core;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import kotlinx.coroutines.channels.ProducerScope;

public final class MaxAdViewListener implements MaxAdViewAdListener {
    public final ProducerScope producer;
    public final MaxBannerAdLoader source;

    public MaxAdViewListener(MaxBannerAdLoader loader, ProducerScope producerScope) {
        this.source = loader;
        this.producer = producerScope;
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdLoaded(MaxAd maxAd) {
        // The load is reported to analytics before the AdLoaded event is sent, and the ad info
        // carries no second value.
        MaxAdInfo adInfo = new MaxAdInfo(maxAd, null, this.source.adUnitId);
        ((AnalyticsClientImpl) this.source.component.getAnalyticsClient()).reportLoaded(adInfo);
        AdLoaded adLoaded = new AdLoaded(adInfo);
        // trySend doesn't suspend inside the SDK callback. Its result isn't checked, so an event
        // the channel can't accept is dropped.
        this.producer.trySend_JP2dKIU(adLoaded);
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdExpanded(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdLoadFailed(String str, MaxError maxError) {
        // Load failures carry no ad, only the error and the ad unit id.
        MaxAdError adError = new MaxAdError(maxError, this.source.adUnitId);
        AdLoadFailed adLoadFailed = new AdLoadFailed(adError);
        this.producer.trySend_JP2dKIU(adLoadFailed);
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        MaxAdInfo adInfo = new MaxAdInfo(maxAd, null, this.source.adUnitId);
        // Display failures carry both the error and the ad that failed to display.
        AdDisplayFailed adDisplayFailed = new AdDisplayFailed(new MaxAdError(maxError, this.source.adUnitId), adInfo);
        this.producer.trySend_JP2dKIU(adDisplayFailed);
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdClicked(MaxAd maxAd) {
        AdClicked adClicked = new AdClicked(new MaxAdInfo(maxAd, null, this.source.adUnitId));
        this.producer.trySend_JP2dKIU(adClicked);
    }

    @Override // com.applovin.mediation.MaxAdViewAdListener
    public final void onAdHidden(MaxAd maxAd) {
    }
}
