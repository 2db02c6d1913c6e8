/*
 * Wraps a DTB banner view as a BannerPlugin. fetch posts to the main handler, builds the view for
 * the current activity and requests an ad with the line item's render map. SDK callbacks report
 * load success or failure to the fetch listener, and a successful load also registers this banner
 * with the shared APS ad service, which can call onExpired later. show posts to the main handler,
 * hands the view to the container and marks the line item shown and consumed. Container callbacks
 * then report the size and clicks to the show listener.
 */
package by.pellevan.med.plugins.aps;

import android.app.Activity;
import android.view.View;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.view.AdViewContainer;

import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdView;

public class APSBanner implements BannerPlugin, DTBAdBannerListener, AdViewContainer.AdViewCallback, APSAdService.ExpirationListener {
    /**
     * Used by the plugin registry, which gets a separate banner instance for each line item.
     */
    static final BannerPlugin.Factory factory = new BannerPlugin.Factory() {
        @Override
        public BannerPlugin create(LineItem lineItem, PluginDeps deps) {
            return new APSBanner(lineItem, deps);
        }
    };

    private final PluginDeps _deps;
    private final LineItem _lineItem;

    /**
     * Created only inside the posted fetch task, so it stays null when no activity was available.
     */
    private DTBAdView _adView;
    private PluginFetchListener _fetchListener;
    /**
     * Set by show and used by the click and shown callbacks.
     */
    private ShowListener _showListener;

    private APSBanner(LineItem lineItem, PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @Override
    public void destroy() {
        // The view is only created once a fetch found an activity
        if (_adView != null) {
            _adView.destroy();
        }
    }

    @Override
    public void fetch(PluginFetchListener fetchListener) {
        _fetchListener = fetchListener;
        // Posted to the main handler because the view is built against an activity. A missing
        // activity ends the fetch as no fill rather than as a failure.
        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = _deps.contextReference.getActivity();
                if (activity == null) {
                    _fetchListener.itemNoFill();
                } else {
                    _adView = new DTBAdView(activity, APSBanner.this);
                    _adView.fetchAd(APSAdService.getRenderMap(_lineItem));
                }
            }
        });
    }

    @Override
    public void onAdClicked(View view) {
        _showListener.bannerClicked();
    }

    @Override
    public void onAdClosed(View view) {

    }

    @Override
    public void onAdFailed(View view) {
        // Any load failure reaches the fetch listener as code 100.
        _fetchListener.itemFailed(100, "APS failed to load banner");
    }

    @Override
    public void onAdLeftApplication(View view) {

    }

    @Override
    public void onAdLoaded(View view) {
        _fetchListener.itemReady();
        // Passes this banner as the ExpirationListener, so the service can later call onExpired
        // for this line item.
        APSPlugin.adService.onLineItemLoaded(_lineItem, APSBanner.this);
    }

    @Override
    public void onAdOpen(View view) {

    }

    @Override
    public void onExpired() {
        _fetchListener.itemExpired();
    }

    @Override
    public void onImpressionFired(View view) {

    }

    @Override
    public void onShown(View view) {
        // Starts from the view's own size in pixels. When an activity is available, both values
        // are replaced by the container's default banner size, so the view's measurements only
        // reach the listener without an activity.
        Activity activity = _deps.contextReference.getActivity();
        int width = view.getWidth();
        int height = view.getHeight();
        if (activity != null) {
            width = AdViewContainer.Params.BannerDefault.getRealWidth(activity);
            height = AdViewContainer.Params.BannerDefault.getRealHeight(activity);
        }
        _showListener.bannerShown(width, height);
    }

    @Override
    public void show(final AdViewContainer container, ShowListener showListener) {
        _showListener = showListener;
        _deps.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Code -888 marks a show that has no fetched view.
                if (_adView == null) {
                    _showListener.bannerShowFailed(-888, "APS banner has no created view");
                } else {
                    // The line item is reported shown before the view goes into the container and
                    // consumed right after, all within one main-thread task.
                    APSPlugin.adService.onLineItemShown(_lineItem);
                    container.showAd(_adView, AdViewContainer.Params.BannerDefault, APSBanner.this);
                    APSPlugin.adService.onLineItemConsumed(_lineItem);
                }
            }
        });
    }
}
