/*
 * Loads and shows a Mintegral bid rewarded video from the line item's ad markup. fetchOnMain takes
 * the line item's handler from a storage shared by all instances, sets this object as its listener
 * and loads the markup. showOnMain shows only a handler with a ready bid, and otherwise reports a
 * show failure with code -888.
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

import com.mintegral.msdk.out.MTGBidRewardVideoHandler;

/**
 * RTB rewarded video, which always loads from the line item's ad markup.
 */
final class MintegralRtbRewarded extends MintegralRewardedBase {
    static final Factory factory = new Factory() {
        @Override
        public RewardedPlugin create(LineItem lineItem, PluginDeps deps) { return new MintegralRtbRewarded(lineItem, deps); }
    };

    /**
     * Static, so the stored handlers are shared by every instance of this class and looked up by
     * line item.
     */
    private static final PluginAdStorage<MTGBidRewardVideoHandler> _storage = new PluginAdStorage<>();
    private MTGBidRewardVideoHandler _rewarded;

    @AnyThread
    private MintegralRtbRewarded(@NonNull LineItem lineItem, PluginDeps deps) {
        super(lineItem, deps);
    }

    private static MTGBidRewardVideoHandler getHandler(LineItem lineItem, String placementId, String adUnitId, PluginDeps deps) {
        // A stored handler is reused as is, so the placement and ad unit ids passed in then go
        // unused.
        @Nullable MTGBidRewardVideoHandler handler = _storage.tryGetAd(lineItem);
        if (handler == null) {
            handler = new MTGBidRewardVideoHandler(deps.contextReference.getAppContext(), placementId, adUnitId);

            // Storing the new handler lets a later fetch for the same line item reuse it instead
            // of creating another.
            _storage.swapAd(lineItem, handler);
        }

        return handler;
    }

    @MainThread
    @Override
    protected void fetchOnMain(String placementId, String adUnitId) {
        _rewarded = getHandler(_lineItem, placementId, adUnitId, _deps);
        // Set on each fetch, also on a reused handler, so that handler's callbacks reach this
        // instance.
        _rewarded.setRewardVideoListener(MintegralRtbRewarded.this);

        _rewarded.loadFromBid(_lineItem.getAdm());
    }

    @MainThread
    @Override
    protected void showOnMain() {
        // Before any fetch _rewarded is null, so the show fails with the message "Mintegral rtb
        // rewarded is null".
        if (_rewarded != null && _rewarded.isBidReady()){
            // The request is reported before showFromBid("1") so that it precedes the SDK's show
            // callbacks.
            _showListener.rewardedShowRequested();

            _rewarded.showFromBid("1");
        }
        else {
            _showListener.rewardedShowFailed(-888,
                    "Mintegral rtb rewarded is " + (_rewarded == null ? "null" : "not ready"));
        }
    }
}
