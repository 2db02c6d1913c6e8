/*
 * Adapts one IronSource demand-only interstitial instance to the mediation's plugin interface.
 * fetch posts to the main handler, registers this object with IronSourcePlugin under the instance
 * id, and starts either a waterfall or an RTB load. The ready or failure callback then reaches the
 * fetch listener through that registration. show posts likewise, checks and clears the loaded
 * flag, and asks IronSourcePlugin to show; the later SDK callbacks go to the show listener. The
 * registration is dropped on load failure, show failure and close, so each new load needs a new
 * fetch.
 */
package by.pellevan.med.plugins.ironsource;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Demand-only interstitial for one line item, waterfall or RTB. The line item's placement id is the
 * SDK's instance id, and IronSourcePlugin hands this instance's events here while it is registered.
 */
final class IronSourceInterstitial implements InterstitialPlugin, IronSourcePlugin.InterstitialListener {
    static final Factory factory = new Factory() {
        @Override
        public InterstitialPlugin create(LineItem lineItem, PluginDeps deps) { return new IronSourceInterstitial(lineItem, deps); }
    };

    @NonNull private final LineItem _lineItem;
    @NonNull private final PluginDeps _deps;
    /**
     * Copied once at construction; every register, load, show and unregister call is keyed by this
     * id.
     */
    @NonNull private final String _instanceId;

    private PluginFetchListener _fetchListener;
    private ShowListener _showListener;
    /**
     * Set by the SDK's ready callback, which may come on another thread, and cleared by show.
     */
    private volatile boolean _isLoaded;

    @AnyThread
    private IronSourceInterstitial(@NonNull LineItem lineItem, @NonNull PluginDeps deps) {
        _lineItem = lineItem;
        _deps = deps;
        _instanceId = lineItem.getPlacementId();
    }

    @MainThread
    @Override
    public void fetch(@NonNull PluginFetchListener listener) {
        _fetchListener = listener;
        // Posting defers the registration and the load, so fetch returns before any listener call,
        // even a refusal reported from inside the load.
        _deps.mainHandler.post(new Runnable() {
            @MainThread
            @Override
            public void run() {
                // Registered before the load: a refused load is reported at once, from inside it.
                IronSourcePlugin.addInterstitialListener(_instanceId, IronSourceInterstitial.this);
                if (_lineItem.isRtbLineItem()) {
                    IronSourcePlugin.loadRtbInterstitial(_instanceId, _lineItem.getAdm());
                }
                else {
                    IronSourcePlugin.loadInterstitial(_instanceId);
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
                // Only a ready callback since the last show makes this true. A second show without
                // a new fetch fails with -888.
                if (_isLoaded) {
                    _isLoaded = false;
                    // The request is reported before the show so that it precedes the SDK's show
                    // callbacks and the plugin's refusal.
                    _showListener.interstitialShowRequested();

                    // The registration is still in place here, since only failures and close
                    // remove it.
                    IronSourcePlugin.showInterstitial(_instanceId);
                }
                else {
                    _showListener.interstitialShowFailed(-888, "IronSource interstitial is not loaded");
                }
            }
        });
    }

    @AnyThread
    @Override
    public void onInterstitialAdClicked() {
        _showListener.interstitialClicked();
    }

    @AnyThread
    @Override
    public void onInterstitialAdClosed() {
        // Unregistering before the dismissal is reported means the instance needs a fresh fetch,
        // which registers again, before it can load.
        IronSourcePlugin.removeInterstitialListener(_instanceId, this);
        _showListener.interstitialDismissed();
    }

    @AnyThread
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        IronSourcePlugin.removeInterstitialListener(_instanceId, this);
        // No fill is told apart from other failures, which are passed on with the code and message
        // that IronSourcePlugin derives from the SDK error.
        if (IronSourcePlugin.isNoFillError(ironSourceError)) {
            _fetchListener.itemNoFill();
        }
        else {
            _fetchListener.itemFailed(IronSourcePlugin.toSayErrorCode(ironSourceError), IronSourcePlugin.getErrorMessage(ironSourceError));
        }
    }

    @AnyThread
    @Override
    public void onInterstitialAdOpened() {
        _showListener.interstitialShowStarted();
    }

    @AnyThread
    @Override
    public void onInterstitialAdReady() {
        // Set before itemReady, so a show started by the listener after hearing ready finds the
        // flag true.
        _isLoaded = true;
        _fetchListener.itemReady();
    }

    @AnyThread
    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // show has already cleared the loaded flag, so after this failure another attempt needs a
        // new fetch.
        IronSourcePlugin.removeInterstitialListener(_instanceId, this);
        _showListener.interstitialShowFailed(IronSourcePlugin.toSayErrorCode(ironSourceError), IronSourcePlugin.getErrorMessage(ironSourceError));
    }
}
