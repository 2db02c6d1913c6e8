/*
 * Adapts AdColony rewarded ads to the mediation rewarded plugin interface. It uses the same
 * interstitial request and interstitial listener as the interstitial plugin, and adds a reward
 * listener. fetch and show post their work to the main handler. Non-RTB ads go through a static
 * storage shared by the instances of this class, so a show may present an ad that another instance
 * loaded. RTB ads stay in the instance field. Fill, no-fill and expiry go to the fetch listener.
 * Open, close, click and reward go to the show listener, so show has to run before those callbacks
 * fire.
 */
package by.pellevan.med.plugins.adcolony;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.plugins.RewardedPlugin;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

final class AdColonyRewardedPlugin extends AdColonyInterstitialListener implements RewardedPlugin, AdColonyRewardListener {

    /**
     * The constructor is private, so instances come only from this factory, one per line item.
     */
    static final Factory factory = new Factory() {
        @NonNull
        @Override
        public RewardedPlugin create(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
            return new AdColonyRewardedPlugin(lineItem, deps);
        }
    };

    // Non-RTB rewarded ads are cached per line item and shared between plugin instances.
    private static final PluginAdStorage<AdColonyInterstitial> storage = new PluginAdStorage<>();

    @NonNull
    private final LineItem _lineItem;
    @NonNull
    private final PluginDeps _deps;

    @Nullable
    private PluginFetchListener _fetchListener;
    @Nullable
    private ShowListener _showListener;
    /**
     * Kept after every fill, but read by show only for RTB line items.
     */
    @Nullable
    private AdColonyInterstitial _interstitial;

    private AdColonyRewardedPlugin(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @Override
    public void fetch(final @NonNull PluginFetchListener fetchListener) {
        _fetchListener = fetchListener;
        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!_lineItem.isRtbLineItem()) {
                    // A stored ad is reused without a request. The listener is rebound so that its
                    // later events reach this instance.
                    AdColonyInterstitial interstitial = storage.tryGetAd(_lineItem);
                    if (interstitial != null) {
                        interstitial.setListener(AdColonyRewardedPlugin.this);
                        _fetchListener.itemReady();
                        return;
                    }
                }
                AdColonyAdOptions ad_options = new AdColonyAdOptions();
                if (_lineItem.isRtbLineItem()) {
                    // RTB requests carry the line item's ad markup as the "adm" option.
                    ad_options.setOption("adm", _lineItem.getAdm());
                }
                AdColony.requestInterstitial(_lineItem.getPlacementId(), AdColonyRewardedPlugin.this, ad_options);
            }
        });
    }

    @Override
    public void show(@NonNull final ShowListener showListener) {
        _showListener = showListener;
        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdColonyInterstitial interstitial;
                if (_lineItem.isRtbLineItem()) {
                    interstitial = _interstitial;
                } else {
                    // Dequeuing empties the cache for this line item, so the next fetch makes a
                    // new request.
                    interstitial = storage.dequeueAd(_lineItem);
                }

                if (interstitial == null) {
                    _showListener.rewardedShowFailed(-888, "AdColony rewarded is null");
                    return;
                }

                // Expired ads fail with the same code as a missing ad and are never shown.
                if (interstitial.isExpired()) {
                    _showListener.rewardedShowFailed(-888, "AdColony rewarded is expired");
                    return;
                }

                interstitial.setListener(AdColonyRewardedPlugin.this);
                // The reward listener is set through a static AdColony call rather than on the ad.
                // It is registered here, just before showing, so that rewards reach this
                // instance's show listener.
                AdColony.setRewardListener(AdColonyRewardedPlugin.this);
                _showListener.rewardedShowRequested();
                interstitial.show();
            }
        });
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial interstitial) {
        _interstitial = interstitial;
        if (_lineItem.isRtbLineItem() == false) {
            // Puts the new ad in the storage; any ad it displaces is destroyed so only one stays
            // cached per line item.
            AdColonyInterstitial old_interstitial = storage.swapAd(_lineItem, interstitial);
            if (old_interstitial != null) {
                old_interstitial.destroy();
            }
        }
        _fetchListener.itemReady();
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        _fetchListener.itemNoFill();
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        _showListener.rewardedShowStarted();
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        _showListener.rewardedDismissed();
    }

    @Override
    public void onExpiring(AdColonyInterstitial rewarded_video_ad) {
        // Removes the cached entry for this line item before reporting expiry, so a fetch that
        // follows requests a fresh ad.
        storage.dequeueAd(_lineItem);
        _fetchListener.itemExpired();
    }

    @Override
    public void onClicked(AdColonyInterstitial rewarded_video_ad) {
        _showListener.rewardedClicked();
    }

    @Override
    public void onReward(AdColonyReward reward) {
        // Called through the reward listener registered in show, not through the interstitial
        // listener.
        _showListener.rewardedGot();
    }
}
