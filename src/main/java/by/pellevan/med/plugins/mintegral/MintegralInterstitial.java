/*
 * Non-bidding Mintegral interstitial built on MintegralInterstitialBase, which reads the ids and
 * calls fetchOnMain and showOnMain on the main handler. One MTGInterstitialVideoHandler per line
 * item sits in a static storage shared by every instance. A handler that already holds a loaded ad
 * lets fetch report ready without loading again. show uses the handler that the last fetch on this
 * instance obtained.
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

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

final class MintegralInterstitial extends MintegralInterstitialBase {
    static final InterstitialPlugin.Factory factory = new InterstitialPlugin.Factory() {
        @Override
        public InterstitialPlugin create(LineItem lineItem, PluginDeps deps) { return new MintegralInterstitial(lineItem, deps); }
    };

    private static final PluginAdStorage<MTGInterstitialVideoHandler> _storage = new PluginAdStorage<>();
    private MTGInterstitialVideoHandler _interstitial;

    @AnyThread
    private MintegralInterstitial(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        super(lineItem, deps);
    }

    /**
     * Creates a handler with the app context only when the storage has none for this line item,
     * and stores it, so later fetches for the same line item get the same handler.
     */
    private static MTGInterstitialVideoHandler getHandler(LineItem lineItem, String placementId, String adUnitId, PluginDeps deps) {
        @Nullable MTGInterstitialVideoHandler handler = _storage.tryGetAd(lineItem);
        if (handler == null) {
            handler = new MTGInterstitialVideoHandler(deps.contextReference.getAppContext(), placementId, adUnitId);

            _storage.swapAd(lineItem, handler);
        }

        return handler;
    }

    @MainThread
    @Override
    protected void fetchOnMain(String placementId, String adUnitId) {
        _interstitial = getHandler(_lineItem, placementId, adUnitId, _deps);
        // The handler may be shared with earlier instances, so its listener is pointed at this one
        // before anything else happens.
        _interstitial.setInterstitialVideoListener(MintegralInterstitial.this);
        // A handler that is already ready reports ready at once; otherwise load runs and
        // onVideoLoadSuccess or onVideoLoadFail reports the result.
        if (_interstitial.isReady()) {
            _fetchListener.itemReady();
        }
        else {
            _interstitial.load();
        }
    }

    @MainThread
    @Override
    protected void showOnMain() {
        if (_interstitial != null && _interstitial.isReady()) {
            // The listener is set again because a fetch on another instance may have moved the
            // shared handler's listener since this instance fetched.
            _interstitial.setInterstitialVideoListener(MintegralInterstitial.this);

            // The request is reported before show, so the show listener hears of it before any
            // show callback from the SDK.
            _showListener.interstitialShowRequested();

            _interstitial.show();
        }
        else {
            _showListener.interstitialShowFailed(-888,
                                                "Mintegral interstitial is " + (_interstitial == null ? "null" : "not ready"));
        }
    }
}
