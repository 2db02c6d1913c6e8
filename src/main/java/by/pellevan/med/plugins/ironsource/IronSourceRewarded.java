/*
 * Adapts one IronSource demand-only rewarded video instance to the mediation's plugin interface.
 * fetch posts to the main handler, registers this object with IronSourcePlugin under the instance
 * id, and starts either an RTB load from the ad markup or a plain load. The load success or
 * failure callback reaches the fetch listener. show, also posted, consumes the loaded flag and
 * asks IronSourcePlugin to play the video. Opened, rewarded, clicked, closed and show failure then
 * go to the show listener. Failure or close removes the registration, so a later load starts from
 * fetch.
 */
package by.pellevan.med.plugins.ironsource;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.plugins.RewardedPlugin;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Demand-only rewarded video for one line item, waterfall or RTB. The line item's placement id is
 * the SDK's instance id, and IronSourcePlugin hands this instance's events here while it is
 * registered.
 */
final class IronSourceRewarded implements RewardedPlugin, IronSourcePlugin.RewardedListener {
    static final Factory factory = new Factory() {
        @Override
        public RewardedPlugin create(LineItem lineItem, PluginDeps deps) { return new IronSourceRewarded(lineItem, deps); }
    };

    @NonNull private final LineItem _lineItem;
    @NonNull private final PluginDeps _deps;
    /**
     * Copied once from the placement id; it keys all registration, load and show calls.
     */
    @NonNull private final String _instanceId;

    private PluginFetchListener _fetchListener;
    private ShowListener _showListener;
    /**
     * Set by the SDK's load success callback, which may come on another thread, and cleared by
     * show.
     */
    private volatile boolean _isLoaded;

    @AnyThread
    private IronSourceRewarded(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
        _instanceId = lineItem.getPlacementId();
    }

    @MainThread
    @Override
    public void fetch(@NonNull PluginFetchListener listener) {
        _fetchListener = listener;
        // Deferring through the main handler keeps every listener call out of fetch itself,
        // including a load refused from inside the load call.
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                // Registered before the load: a refused load is reported at once, from inside it.
                IronSourcePlugin.addRewardedListener(_instanceId, IronSourceRewarded.this);
                if (_lineItem.isRtbLineItem()) {
                    IronSourcePlugin.loadRtbRewarded(_instanceId, _lineItem.getAdm());
                }
                else {
                    IronSourcePlugin.loadRewarded(_instanceId);
                }
            }
        });
    }

    @MainThread
    @Override
    public void show(@NonNull ShowListener listener) {
        _showListener = listener;
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                // Read and cleared in the same posted task, so one load success allows exactly one
                // show. A repeated show fails with -888 until another load succeeds.
                if (_isLoaded) {
                    _isLoaded = false;
                    // The request is reported before the show so that it precedes the SDK's show
                    // callbacks and the plugin's refusal.
                    _showListener.rewardedShowRequested();

                    IronSourcePlugin.showRewarded(_instanceId);
                }
                else {
                    _showListener.rewardedShowFailed(-888, "IronSource rewarded is not loaded");
                }
            }
        });
    }

    @AnyThread
    @Override
    public void onRewardedVideoAdClicked() {
        _showListener.rewardedClicked();
    }

    @AnyThread
    @Override
    public void onRewardedVideoAdClosed() {
        // Removing the registration on close ends this load's cycle; the next fetch registers
        // again.
        IronSourcePlugin.removeRewardedListener(_instanceId, this);
        _showListener.rewardedDismissed();
    }

    @AnyThread
    @Override
    public void onRewardedVideoAdLoadFailed(IronSourceError ironSourceError) {
        IronSourcePlugin.removeRewardedListener(_instanceId, this);
        // No fill is reported apart from other failures, whose code and message IronSourcePlugin
        // converts from the SDK error.
        if (IronSourcePlugin.isNoFillError(ironSourceError)) {
            _fetchListener.itemNoFill();
        }
        else {
            _fetchListener.itemFailed(IronSourcePlugin.toSayErrorCode(ironSourceError), IronSourcePlugin.getErrorMessage(ironSourceError));
        }
    }

    @AnyThread
    @Override
    public void onRewardedVideoAdOpened() {
        _showListener.rewardedShowStarted();
    }

    @AnyThread
    @Override
    public void onRewardedVideoAdLoadSuccess() {
        // The flag is set before itemReady, so a show the listener starts on hearing ready sees
        // the ad as loaded.
        _isLoaded = true;
        _fetchListener.itemReady();
    }

    @AnyThread
    @Override
    public void onRewardedVideoAdRewarded() {
        // The reward is passed on as its own event, separate from the dismissal that close
        // reports.
        _showListener.rewardedGot();
    }

    @AnyThread
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // The loaded flag was already cleared by show, so a retry needs a new fetch and load.
        IronSourcePlugin.removeRewardedListener(_instanceId, this);
        _showListener.rewardedShowFailed(IronSourcePlugin.toSayErrorCode(ironSourceError), IronSourcePlugin.getErrorMessage(ironSourceError));
    }
}
