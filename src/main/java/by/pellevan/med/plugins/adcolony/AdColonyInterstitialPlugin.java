/*
 * Adapts AdColony interstitials to the mediation interstitial plugin interface. fetch and show run
 * their bodies on the main handler. Non-RTB ads live in a static storage shared by every instance
 * of this class, so one instance may show an ad that another instance fetched. RTB ads stay on the
 * instance that loaded them. SDK callbacks report through the fetch listener (fill, no fill,
 * expiry) and the show listener (open, close, click), so show must have run before the show events
 * arrive.
 */
package by.pellevan.med.plugins.adcolony;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

final class AdColonyInterstitialPlugin extends AdColonyInterstitialListener implements InterstitialPlugin {

    /**
     * The only way to build an instance, because the constructor is private.
     */
    static final Factory factory = new Factory() {
        @NonNull
        @Override
        public InterstitialPlugin create(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
            return new AdColonyInterstitialPlugin(lineItem, deps);
        }
    };

    // Non-RTB interstitials are cached per line item and shared between plugin instances.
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
     * Set on every fill, but show reads it only for RTB line items; non-RTB shows take their ad
     * from the storage.
     */
    @Nullable
    private AdColonyInterstitial _interstitial;

    private AdColonyInterstitialPlugin(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @Override
    public void fetch(@NonNull final PluginFetchListener fetchListener) {
        _fetchListener = fetchListener;
        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!_lineItem.isRtbLineItem()) {
                    // A cached ad counts as ready without a new request. Rebinding its listener
                    // routes its later open, close and click events to this instance.
                    AdColonyInterstitial interstitial = storage.tryGetAd(_lineItem);
                    if (interstitial != null) {
                        interstitial.setListener(AdColonyInterstitialPlugin.this);
                        _fetchListener.itemReady();
                        return;
                    }
                }
                AdColonyAdOptions ad_options = new AdColonyAdOptions();
                if (_lineItem.isRtbLineItem()) {
                    // For RTB, the bid's ad markup travels under the option key "adm".
                    ad_options.setOption("adm", _lineItem.getAdm());
                }
                AdColony.requestInterstitial(_lineItem.getPlacementId(), AdColonyInterstitialPlugin.this, ad_options);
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
                    // Taking the ad out of the storage means the next fetch for this line item
                    // finds nothing cached and requests a new ad.
                    interstitial = storage.dequeueAd(_lineItem);
                }

                if (interstitial == null) {
                    _showListener.interstitialShowFailed(-888, "AdColony interstitial is null");
                    return;
                }

                // An ad that has been dequeued or kept but has expired is not shown; it fails with
                // the same code as the null case.
                if (interstitial.isExpired()) {
                    _showListener.interstitialShowFailed(-888, "AdColony interstitial is expired");
                    return;
                }

                interstitial.setListener(AdColonyInterstitialPlugin.this);
                // The listener hears that a show was requested before the SDK's own open callback.
                _showListener.interstitialShowRequested();
                interstitial.show();
            }
        });
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial interstitial) {
        _interstitial = interstitial;
        if (_lineItem.isRtbLineItem() == false) {
            // The new ad replaces any cached ad for this line item. The one that is displaced is
            // destroyed so only the newest stays cached.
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
    public void onOpened(AdColonyInterstitial adColonyInterstitial) {
        _showListener.interstitialShowStarted();
    }

    @Override
    public void onClosed(AdColonyInterstitial adColonyInterstitial) {
        _showListener.interstitialDismissed();
    }

    @Override
    public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
        // The cached entry for this line item is dropped before itemExpired is reported, so a
        // fetch that follows requests a fresh ad instead of reusing this one.
        storage.dequeueAd(_lineItem);
        _fetchListener.itemExpired();
    }

    @Override
    public void onClicked(AdColonyInterstitial adColonyInterstitial) {
        _showListener.interstitialClicked();
    }
}
