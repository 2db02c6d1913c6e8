/*
 * Non-bidding Mintegral rewarded video built on MintegralRewardedBase, which reads the ids and
 * calls fetchOnMain and showOnMain on the main handler. One MTGRewardVideoHandler per line item is
 * kept in a static storage shared by every instance. A handler that is already ready lets fetch
 * report ready at once. show uses the handler that the last fetch on this instance obtained.
 */
package by.pellevan.med.plugins.mintegral;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.RewardedPlugin;

import com.mintegral.msdk.out.MTGRewardVideoHandler;

final class MintegralRewarded extends MintegralRewardedBase {
    static final Factory factory = new Factory() {
        @Override
        public RewardedPlugin create(LineItem lineItem, PluginDeps deps) { return new MintegralRewarded(lineItem, deps); }
    };

    private static final PluginAdStorage<MTGRewardVideoHandler> _storage = new PluginAdStorage<>();
    private MTGRewardVideoHandler _rewarded;

    @AnyThread
    private MintegralRewarded(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        super(lineItem, deps);
    }

    /**
     * Creates a handler with the app context only when the storage has none for this line item,
     * and stores it so later fetches reuse it.
     */
    private static MTGRewardVideoHandler getHandler(LineItem lineItem, String placementId, String adUnitId, PluginDeps deps) {
        @Nullable MTGRewardVideoHandler handler = _storage.tryGetAd(lineItem);
        if (handler == null) {
            handler = new MTGRewardVideoHandler(deps.contextReference.getAppContext(), placementId, adUnitId);

            _storage.swapAd(lineItem, handler);
        }

        return handler;
    }

    @MainThread
    @Override
    protected void fetchOnMain(String placementId, String adUnitId) {
        _rewarded = getHandler(_lineItem, placementId, adUnitId, _deps);
        // The listener is pointed at this instance because the stored handler may still report to
        // an earlier one.
        _rewarded.setRewardVideoListener(MintegralRewarded.this);

        // When the handler is already ready, no load is issued; otherwise the load callbacks
        // report the result.
        if (_rewarded.isReady()) {
            _fetchListener.itemReady();
        }
        else {
            _rewarded.load();
        }
    }

    @MainThread
    @Override
    protected void showOnMain() {
        if (_rewarded != null && _rewarded.isReady()) {
            // The listener is set again because another instance's fetch may have taken over the
            // shared handler since this instance fetched.
            _rewarded.setRewardVideoListener(MintegralRewarded.this);

            // The request is reported before show is called, ahead of the SDK's own show
            // callbacks.
            _showListener.rewardedShowRequested();

            _rewarded.show("1");
        }
        else {
            _showListener.rewardedShowFailed(-888,
                    "Mintegral rewarded is " + (_rewarded == null ? "null" : "not ready"));
        }
    }
}
