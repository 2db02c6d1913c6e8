/*
 * Adapts AdColony banner views to the mediation banner plugin interface. Both fetch and show post
 * their work to the main handler from the deps, so each returns before the cache lookup or SDK
 * call runs. For non-RTB line items, fetch reuses a banner from the shared static storage when one
 * is there; otherwise it asks the SDK for a new one. The fill and no-fill callbacks then report
 * through the stored fetch listener. show hands the banner to the container with this instance as
 * callback, and the SDK's click and shown events go to the stored show listener, so those
 * callbacks rely on fetch and show having set the listener fields.
 */
package by.pellevan.med.plugins.adcolony;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.view.AdViewContainer;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;

final class AdColonyBannerPlugin extends AdColonyAdViewListener implements BannerPlugin, AdViewContainer.AdViewCallback {

    /**
     * The constructor is private, so this factory is the only way to build an instance; it makes
     * one plugin per line item.
     */
    static final Factory factory = new Factory() {
        @NonNull
        @Override
        public BannerPlugin create(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
            return new AdColonyBannerPlugin(lineItem, deps);
        }
    };

    // Non-RTB banners are cached per line item and shared between plugin instances.
    private static final PluginAdStorage<AdColonyAdView> storage = new PluginAdStorage<>();

    @NonNull
    private final LineItem _lineItem;
    @NonNull
    private final PluginDeps _deps;
    @Nullable
    private PluginFetchListener _fetchListener;
    @Nullable
    private ShowListener _showListener;
    /**
     * Holds a banner only for RTB fills, or for the banner show took from the storage; destroy
     * releases whatever is left here.
     */
    @Nullable
    private AdColonyAdView _adColonyBanner;

    private AdColonyBannerPlugin(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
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
                    // A cached banner satisfies the fetch at once without an SDK request. Its
                    // listener is rebound so that later events reach this instance's listeners
                    // instead of those of the instance that loaded it.
                    AdColonyAdView banner = storage.tryGetAd(_lineItem);
                    if (banner != null) {
                        banner.setListener(AdColonyBannerPlugin.this);
                        _fetchListener.itemReady();
                        return;
                    }
                }
                AdColonyAdOptions ad_options = new AdColonyAdOptions();
                if (_lineItem.isRtbLineItem()) {
                    // RTB requests pass the line item's ad markup under the option key "adm". RTB
                    // banners never go into the storage and are never read from it.
                    ad_options.setOption("adm", _lineItem.getAdm());
                }
                AdColony.requestAdView(_lineItem.getPlacementId(), AdColonyBannerPlugin.this, AdColonyAdSize.BANNER, ad_options);
            }
        });
    }

    @Override
    public void show(@NonNull final AdViewContainer container, @NonNull final ShowListener showListener) {
        _showListener = showListener;
        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!_lineItem.isRtbLineItem()) {
                    // For non-RTB items the field is always replaced by what the storage yields,
                    // because onRequestFilled leaves it null for them. RTB shows use the banner
                    // that onRequestFilled kept.
                    _adColonyBanner = storage.dequeueAd(_lineItem);
                }
                if (_adColonyBanner == null) {
                    _showListener.bannerShowFailed(-888, "AdColony has no loaded interstitial");
                    return;
                }
                _adColonyBanner.setListener(AdColonyBannerPlugin.this);
                // This instance goes in as the container callback as well as the SDK listener, so
                // it receives the ad's view events from both sides.
                container.showAd(_adColonyBanner, AdViewContainer.Params.BannerDefault, AdColonyBannerPlugin.this);
            }
        });
    }

    @Override
    public void onRequestFilled(AdColonyAdView ad) {
        _adColonyBanner = ad;
        if (_lineItem.isRtbLineItem() == false) {
            // The fresh banner goes into the storage for this line item, and any banner swapAd
            // hands back is destroyed here.
            AdColonyAdView oldAd = storage.swapAd(_lineItem, ad);
            if (oldAd != null) {
                oldAd.destroy();
            }
            // The storage owns the banner now; whichever instance shows it takes it out.
            _adColonyBanner = null;
        }
        _fetchListener.itemReady();
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        _fetchListener.itemNoFill();
    }

    @Override
    public void onClicked(AdColonyAdView ad) {
        _showListener.bannerClicked();
    }

    @Override
    public void onShown(View bannerView) {
        // Reports the view's current size; a view that has not been laid out yet reports 0 by 0.
        _showListener.bannerShown(bannerView.getWidth(), bannerView.getHeight());
    }

    @Override
    public void destroy() {
        // An instance holds no banner before a fill, after a cache-served fetch, or once it handed
        // its non-RTB banner to the storage.
        if (_adColonyBanner != null) {
            _adColonyBanner.destroy();
        }
    }
}
