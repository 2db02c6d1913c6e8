/*
 * Shared fetch and show flow for the Mintegral rewarded videos. fetch and show store their
 * listener and post to the main handler. There, fetch reads the ad-unit and placement ids and
 * passes them to the subclass's fetchOnMain, and show calls showOnMain. The RewardVideoListener
 * callbacks send load results to the fetch listener and display, click, reward and close events to
 * the show listener.
 */
package by.pellevan.med.plugins.mintegral;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.plugins.RewardedPlugin;

import com.mintegral.msdk.out.RewardVideoListener;

abstract class MintegralRewardedBase implements RewardedPlugin, RewardVideoListener {
    @NonNull protected final LineItem _lineItem;
    @NonNull protected final PluginDeps _deps;

    /**
     * Assigned by fetch and show; the SDK callbacks below use them, so they stay null until those
     * calls run.
     */
    protected PluginFetchListener _fetchListener;
    protected ShowListener _showListener;

    @AnyThread
    MintegralRewardedBase(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
    }

    @MainThread
    @Override
    public void fetch(@NonNull final PluginFetchListener listener) {
        _fetchListener = listener;
        // The listener is stored at once, while the id lookup and load wait for the main handler.
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                final String adUnitId;
                final String placementId;
                // Any exception while reading either id becomes itemFailed with code -100, and
                // fetchOnMain is not called.
                try {
                    adUnitId = _lineItem.getExtra().get(MintegralPlugin.AdUnitIDKey).getAsString();
                    placementId = _lineItem.getExtra().get(MintegralPlugin.PlacementIDKey).getAsString();
                }
                catch (Exception e) {
                    _fetchListener.itemFailed(-100, e.toString());
                    return;
                }

                fetchOnMain(placementId, adUnitId);
            }
        });
    }

    @MainThread
    protected abstract void fetchOnMain(String placementId, String adUnitId);

    @MainThread
    @Override
    public void onAdClose(boolean isCompleteView, String reason, float rate) {
        _deps.log.logEvent(_lineItem, "MintegralRewardedBase.onAdClose");
        // Dismissal is reported whatever isCompleteView says; the reward is reported separately,
        // from onVideoComplete.
        _showListener.rewardedDismissed();
    }

    @MainThread
    @Override
    public void onAdShow() {
        _deps.log.logEvent(_lineItem, "MintegralRewardedBase.onAdShow");
        _showListener.rewardedShowStarted();
    }

    @MainThread
    @Override
    public void onEndcardShow(String s, String s1) { }

    @MainThread
    @Override
    public void onLoadSuccess(String s, String s1) { }

    @MainThread
    @Override
    public void onShowFail(String errorMsg) {
        _deps.log.logEvent(_lineItem, "MintegralRewardedBase.onShowFail");
        _showListener.rewardedShowFailed(1, errorMsg);
    }

    @MainThread
    @Override
    public void onVideoAdClicked(String s, String s1) {
        _showListener.rewardedClicked();
    }

    /**
     * The reward is granted when the SDK reports the video complete, before the close callback.
     */
    @MainThread
    @Override
    public void onVideoComplete(String s, String s1) {
        _deps.log.logEvent(_lineItem, "MintegralRewardedBase.onVideoComplete");
        _showListener.rewardedGot();
    }

    @MainThread
    @Override
    public void onVideoLoadFail(String errorMsg) {
        // Messages that MintegralPlugin counts as no fill go to itemNoFill; others get
        // getSayErrorCode's code, which is 4 for timeouts and network errors and 100 otherwise.
        if (MintegralPlugin.isNoFillMessage(errorMsg)) {
            _fetchListener.itemNoFill();
        }
        else {
            _fetchListener.itemFailed(MintegralPlugin.getSayErrorCode(errorMsg), errorMsg);
        }
    }

    @MainThread
    @Override
    public void onVideoLoadSuccess(String s, String s1) {
        _fetchListener.itemReady();
    }

    @MainThread
    @Override
    public void show(@NonNull ShowListener listener) {
        _showListener = listener;
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                showOnMain();
            }
        });
    }

    @MainThread
    protected abstract void showOnMain();
}
