package by.pellevan.med.plugins.facebook;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial for one line item; it serves both the waterfall and RTB, an RTB item loading from
 * its ad markup.
 */
final class FacebookInterstitial implements InterstitialPlugin, InterstitialAdListener {
    static final Factory factory = new Factory() {
        @Override
        public InterstitialPlugin create(LineItem lineItem, PluginDeps deps) { return new FacebookInterstitial(lineItem, deps); }
    };

    @NonNull private final LineItem _lineItem;
    @NonNull private final PluginDeps _deps;

    private InterstitialAd _interstitial;
    private PluginFetchListener _fetchListener;
    private ShowListener _showListener;

    /**
     * Posted when the ad loads; show takes it back.
     */
    private final Runnable _expiration = new Runnable() {
        @MainThread
        @Override
        public void run() {
            _fetchListener.itemExpired();
        }
    };

    @AnyThread
    private FacebookInterstitial(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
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
                _interstitial = new InterstitialAd(_deps.contextReference.getAppContext(), _lineItem.getPlacementId());
                _interstitial.setAdListener(FacebookInterstitial.this);
                if (_lineItem.isRtbLineItem()) {
                    _interstitial.loadAdFromBid(_lineItem.getAdm());
                }
                else {
                    _interstitial.loadAd();
                }
            }
        });
    }

    @MainThread
    @Override
    public void onAdClicked(Ad ad) {
        _showListener.interstitialClicked();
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
            _showListener.interstitialShowFailed(FacebookPlugin.toSayErrorCode(adError), FacebookPlugin.toSayErrorMessage(adError));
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
    public void onInterstitialDismissed(Ad ad) {
        _showListener.interstitialDismissed();
    }

    @MainThread
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        _showListener.interstitialShowStarted();
    }

    @MainThread
    @Override
    public void onLoggingImpression(Ad ad) { }

    @MainThread
    @Override
    public void show(@NonNull ShowListener listener) {
        _showListener = listener;
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                // This is null when show runs without a fetch, and not loaded before the load
                // answers or after the ad was shown.
                if (_interstitial != null && _interstitial.isAdLoaded()) {
                    // A shown ad no longer expires.
                    _deps.mainHandler.removeCallbacks(_expiration);
                    // The request is reported before show() so that it precedes the SDK's show
                    // callbacks.
                    _showListener.interstitialShowRequested();

                    _interstitial.show();
                }
                else {
                    _showListener.interstitialShowFailed(-888,
                            "Facebook interstitial is " + (_interstitial == null ? "null" : "not loaded"));
                }
            }
        });
    }
}
