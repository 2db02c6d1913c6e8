package by.pellevan.med.plugins.facebook;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.plugins.RewardedPlugin;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Rewarded video for one line item; it serves both the waterfall and RTB, an RTB item loading from
 * its ad markup.
 */
final class FacebookRewarded implements RewardedPlugin, RewardedVideoAdListener {
    static final Factory factory = new Factory() {
        @Override
        public RewardedPlugin create(LineItem lineItem, PluginDeps deps) { return new FacebookRewarded(lineItem, deps); }
    };

    @NonNull private final LineItem _lineItem;
    @NonNull private final PluginDeps _deps;

    private RewardedVideoAd _rewarded;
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
    private FacebookRewarded(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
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
                _rewarded = new RewardedVideoAd(_deps.contextReference.getAppContext(), _lineItem.getPlacementId());
                _rewarded.setAdListener(FacebookRewarded.this);
                if (_lineItem.isRtbLineItem()) {
                    _rewarded.loadAdFromBid(_lineItem.getAdm());
                }
                else {
                    _rewarded.loadAd();
                }
            }
        });
    }

    @MainThread
    @Override
    public void onAdClicked(Ad ad) {
        _showListener.rewardedClicked();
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
            _showListener.rewardedShowFailed(FacebookPlugin.toSayErrorCode(adError), FacebookPlugin.toSayErrorMessage(adError));
        }
        else if (FacebookPlugin.isNoFillError(adError)) {
            _fetchListener.itemNoFill();
        }
        else {
            _fetchListener.itemFailed(FacebookPlugin.toSayErrorCode(adError), FacebookPlugin.toSayErrorMessage(adError));
        }
    }

    /**
     * The SDK has no separate display callback for rewarded video, so the impression marks the
     * start of the show.
     */
    @MainThread
    @Override
    public void onLoggingImpression(Ad ad) {
        _showListener.rewardedShowStarted();
    }

    @MainThread
    @Override
    public void onRewardedVideoClosed() {
        _showListener.rewardedDismissed();
    }

    @MainThread
    @Override
    public void onRewardedVideoCompleted() {
        _showListener.rewardedGot();
    }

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
                if (_rewarded != null && _rewarded.isAdLoaded()) {
                    // A shown ad no longer expires.
                    _deps.mainHandler.removeCallbacks(_expiration);
                    // The request is reported before show() so that it precedes the SDK's show
                    // callbacks.
                    _showListener.rewardedShowRequested();

                    _rewarded.show();
                }
                else {
                    _showListener.rewardedShowFailed(-888,
                            "Facebook rewarded is " + (_rewarded == null ? "null" : "not loaded"));
                }
            }
        });
    }
}
