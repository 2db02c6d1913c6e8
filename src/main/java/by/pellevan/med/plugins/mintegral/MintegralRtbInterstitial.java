/*
 * Bidding Mintegral interstitial built on MintegralInterstitialBase, which reads the ids and calls
 * fetchOnMain and showOnMain on the main handler. One MTGBidInterstitialVideoHandler per line item
 * is kept in a static storage shared by every instance. Each fetch loads from the line item's ad
 * markup, and show plays the ad only when the handler reports the bid ready.
 */
package by.pellevan.med.plugins.mintegral;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginAdStorage;
import by.pellevan.med.plugins.PluginDeps;

import com.mintegral.msdk.interstitialvideo.out.MTGBidInterstitialVideoHandler;

final class MintegralRtbInterstitial extends MintegralInterstitialBase {
    static final Factory factory = new Factory() {
        @Override
        public InterstitialPlugin create(LineItem lineItem, PluginDeps deps) { return new MintegralRtbInterstitial(lineItem, deps); }
    };

    private static final PluginAdStorage<MTGBidInterstitialVideoHandler> _storage = new PluginAdStorage<>();
    private MTGBidInterstitialVideoHandler _interstitial;

    @AnyThread
    private MintegralRtbInterstitial(@NonNull LineItem lineItem, PluginDeps deps) {
        super(lineItem, deps);
    }

    /**
     * Creates a bid handler with the app context only when the storage has none for this line
     * item, and stores it so later fetches reuse it.
     */
    private static MTGBidInterstitialVideoHandler getHandler(LineItem lineItem, String placementId, String adUnitId, PluginDeps deps) {
        @Nullable MTGBidInterstitialVideoHandler handler = _storage.tryGetAd(lineItem);
        if (handler == null) {
            handler = new MTGBidInterstitialVideoHandler(deps.contextReference.getAppContext(), placementId, adUnitId);

            _storage.swapAd(lineItem, handler);
        }

        return handler;
    }

    @MainThread
    @Override
    protected void fetchOnMain(String placementId, String adUnitId) {
        _interstitial = getHandler(_lineItem, placementId, adUnitId, _deps);
        // The listener is attached before loading so that onVideoLoadSuccess or onVideoLoadFail
        // reaches this instance.
        _interstitial.setInterstitialVideoListener(MintegralRtbInterstitial.this);

        // There is no ready shortcut here: every fetch loads from this line item's ad markup.
        _interstitial.loadFromBid(_lineItem.getAdm());
    }

    @MainThread
    @Override
    protected void showOnMain() {
        // A null handler means fetch never got past the id lookup on this instance; the failure
        // message then says "null" rather than "not ready".
        if (_interstitial != null && _interstitial.isBidReady()){
            _showListener.interstitialShowRequested();

            // The request is reported before showFromBid, ahead of the SDK's show callbacks.
            _interstitial.showFromBid();
        }
        else {
            _showListener.interstitialShowFailed(-888,
                                                "Mintegral rtb interstitial is " + (_interstitial == null ? "null" : "not ready"));
        }
    }
}
