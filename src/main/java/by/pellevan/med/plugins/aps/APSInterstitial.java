/*
 * Adapts a DTB interstitial to InterstitialPlugin, using the same fetch flow as the banner. A
 * main-thread task creates the ad for the current activity or reports no fill, and a load
 * registers the item with the APS ad service for expiry. show asks the SDK to display the ad. The
 * open, close and failure callbacks then report to the show listener and record the line item as
 * shown or consumed in the service. Whether a failure belongs to loading or to showing is decided
 * by whether show has already set a show listener.
 */
package by.pellevan.med.plugins.aps;

import android.app.Activity;
import android.view.View;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;

import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;

final class APSInterstitial implements InterstitialPlugin, DTBAdInterstitialListener, APSAdService.ExpirationListener {
    static final InterstitialPlugin.Factory factory = new InterstitialPlugin.Factory() {
        @Override
        public InterstitialPlugin create(LineItem lineItem, PluginDeps deps) {
            return new APSInterstitial(lineItem, deps);
        }
    };

    private final PluginDeps _deps;
    private final LineItem _lineItem;

    private DTBAdInterstitial _interstitial;
    private PluginFetchListener _fetchListener;
    private ShowListener _showListener;

    private APSInterstitial(LineItem lineItem, PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @Override
    public void fetch(PluginFetchListener fetchListener) {
        _fetchListener = fetchListener;
        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = _deps.contextReference.getActivity();
                if (activity == null) {
                    _fetchListener.itemNoFill();
                } else {
                    // Created only in the posted task; show reports -888 while it is still null.
                    _interstitial = new DTBAdInterstitial(activity, APSInterstitial.this);
                    _interstitial.fetchAd(APSAdService.getRenderMap(_lineItem));
                }
            }
        });
    }

    @Override
    public void onAdClicked(View view) {
        _showListener.interstitialClicked();
    }

    @Override
    public void onAdClosed(View view) {
        // The line item is marked consumed when the ad closes, before the dismissal reaches the
        // listener.
        APSPlugin.adService.onLineItemConsumed(_lineItem);
        _showListener.interstitialDismissed();
    }

    @Override
    public void onAdFailed(View view) {
        // One SDK callback covers both load and show failures. A null show listener means show was
        // never called, so this is a load failure with code 100. Otherwise the item is consumed
        // and the show fails with code 1.
        if (_showListener == null) {
            _fetchListener.itemFailed(100, "APS failed to load interstitial");
        } else {
            APSPlugin.adService.onLineItemConsumed(_lineItem);
            _showListener.interstitialShowFailed(1, "APS failed to show interstitial");
        }
    }

    @Override
    public void onAdLeftApplication(View view) {

    }

    @Override
    public void onAdLoaded(View view) {
        _fetchListener.itemReady();
        APSPlugin.adService.onLineItemLoaded(_lineItem, this);
    }

    @Override
    public void onAdOpen(View view) {
        // The item is recorded as shown when the SDK opens the ad, not when show is requested.
        APSPlugin.adService.onLineItemShown(_lineItem);
        _showListener.interstitialShowStarted();
    }

    @Override
    public void onExpired() {
        _fetchListener.itemExpired();
    }

    @Override
    public void onImpressionFired(View view) {

    }

    @Override
    public void show(ShowListener showListener) {
        _showListener = showListener;
        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (_interstitial == null) {
                    _showListener.interstitialShowFailed(-888, "APS interstitial has no create ad");
                } else {
                    // The request is reported before the SDK show call; interstitialShowStarted
                    // follows later from onAdOpen.
                    _showListener.interstitialShowRequested();
                    _interstitial.show();
                }
            }
        });
    }
}
