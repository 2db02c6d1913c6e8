package by.pellevan.med.plugins.facebook;

import android.app.Activity;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.view.AdViewContainer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Banner for one waterfall line item (the RTB record has no banner). It receives the SDK's banner
 * callbacks and the container's ad view callback.
 */
final class FacebookBanner implements BannerPlugin, AdListener, AdViewContainer.AdViewCallback {
    static final Factory factory = new Factory() {
        @Override
        public BannerPlugin create(LineItem lineItem, PluginDeps deps) { return new FacebookBanner(lineItem, deps); }
    };

    @NonNull private final LineItem _lineItem;
    @NonNull private final PluginDeps _deps;

    private AdView _adView;
    private PluginFetchListener _fetchListener;
    private ShowListener _showListener;

    /**
     * Posted when the banner loads; show and destroy take it back.
     */
    private final Runnable _expiration = new Runnable() {
        @MainThread
        @Override
        public void run() {
            _fetchListener.itemExpired();
        }
    };

    @AnyThread
    private FacebookBanner(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @MainThread
    @Override
    public void destroy() {
        _deps.mainHandler.removeCallbacks(_expiration);
        // The view is only created once a fetch found an activity.
        if (_adView != null) {
            _adView.destroy();
        }
    }

    @MainThread
    @Override
    public void fetch(@NonNull PluginFetchListener listener) {
        _fetchListener = listener;
        // The posted task defers every listener call, so fetch returns before any callback fires.
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                @Nullable final Activity activity = _deps.contextReference.getActivity();
                // Having no activity to host the view is reported as no fill, not as an error.
                if (activity == null) {
                    _fetchListener.itemNoFill();
                    return;
                }

                _adView = new AdView(activity, _lineItem.getPlacementId(), AdSize.BANNER_HEIGHT_50);
                _adView.setAdListener(FacebookBanner.this);
                _adView.loadAd();
            }
        });
    }

    @MainThread
    @Override
    public void onAdClicked(Ad ad) {
        _showListener.bannerClicked();
    }

    @MainThread
    @Override
    public void onAdLoaded(Ad ad) {
        _fetchListener.itemReady();
        // A new load restarts the clock.
        _deps.mainHandler.removeCallbacks(_expiration);
        _deps.mainHandler.postDelayed(_expiration, FacebookPlugin.DEFAULT_EXPIRATION_TIME_MILLIS);
    }

    @MainThread
    @Override
    public void onError(Ad ad, AdError adError) {
        // Once show has been asked for, an error belongs to the show; before that, to the load.
        if (_showListener != null) {
            _showListener.bannerShowFailed(FacebookPlugin.toSayErrorCode(adError), FacebookPlugin.toSayErrorMessage(adError));
        }
        else if (FacebookPlugin.isNoFillError(adError)) {
            _fetchListener.itemNoFill();
        }
        else {
            _fetchListener.itemFailed(FacebookPlugin.toSayErrorCode(adError), FacebookPlugin.toSayErrorMessage(adError));
        }
    }

    @MainThread
    @Override
    public void onLoggingImpression(Ad ad) { }

    @MainThread
    @Override
    public void onShown(@NonNull View bannerView) {
        _showListener.bannerShown(bannerView.getWidth(), bannerView.getHeight());
    }

    @MainThread
    @Override
    public void show(@NonNull final AdViewContainer container, @NonNull ShowListener listener) {
        _showListener = listener;
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                // This is reached when fetch found no activity or never ran.
                if (_adView == null) {
                    _showListener.bannerShowFailed(-888, "Facebook banner is null");
                    return;
                }
                // A banner on screen no longer expires.
                _deps.mainHandler.removeCallbacks(_expiration);
                container.showAd(_adView, AdViewContainer.Params.BannerDefault, FacebookBanner.this);
            }
        });
    }
}
