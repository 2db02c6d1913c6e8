/*
 * Installs one static listener for the SDK's demand-only interstitial and rewarded callbacks and
 * fans each callback out, by instance ID, to the per-instance listener registered with
 * addInterstitialListener or addRewardedListener. Shared static state records which ad type is
 * showing and whether the plugin is suspended. A show sets the showing type, and a close, a show
 * failure or a rewarded grant clears both. A load while suspended, or of the type now showing,
 * becomes a synthetic 509 load failure routed like an SDK error. init must run first, because it
 * stores the deps that logging, lifecycle forwarding and error paths dereference.
 */
package by.pellevan.med.plugins.ironsource;

import android.app.Activity;

import androidx.annotation.Nullable;

import by.pellevan.med.AdType;
import by.pellevan.med.PluginConfig;
import by.pellevan.med.PluginNetwork;
import by.pellevan.med.SayMed;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.PluginActLifecycle;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginPrivacy;
import by.pellevan.med.plugins.PluginReg;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashMap;

public final class IronSourcePlugin {
    /**
     * Its canonical version is part of the mediation type string given to the SDK in init.
     */
    public static PluginConfig pluginConfig = new PluginConfig(PluginNetwork.IronSource, 2020063001, "7.1.0.2");

    /**
     * This single instance is passed to the SDK in init as both the interstitial and the rewarded
     * listener.
     */
    private static final IronSourceListener _listener = new IronSourceListener();
    /**
     * Keyed by instance ID, with one listener per ID; a later add for the same ID replaces the
     * earlier one. Access is guarded by synchronizing on the map itself.
     */
    private static final HashMap<String, InterstitialListener> _interstitialListeners = new HashMap<>();
    private static final HashMap<String, RewardedListener> _rewardedListeners = new HashMap<>();

    /**
     * Null while nothing is showing. It is set by a successful show call and cleared by
     * resumePlugin. Volatile, so a write from an SDK callback or a plugin call on one thread is
     * seen by others.
     */
    private static volatile AdType _showingAdType = null;
    /**
     * Set whenever a load or a show is refused. While it is true, every load is refused until
     * resumePlugin clears it.
     */
    private static volatile boolean _isSuspended = false;
    /**
     * Set by init and read by logging, lifecycle forwarding and error paths.
     */
    private static volatile PluginDeps _deps;

    /**
     * Forwards activity pause and resume to the SDK, posting each call to the main handler.
     */
    private static final PluginActLifecycle.Listener _lifecycleListener = new PluginActLifecycle.Listener() {
        @Override
        public void onPause(final Activity activity) {
            _deps.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IronSource.onPause(activity);
                }
            });
        }

        @Override
        public void onResume(final Activity activity) {
            _deps.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IronSource.onResume(activity);
                }
            });
        }
    };

    /**
     * Per-instance form of the SDK callbacks without the instance ID, because routing has already
     * picked the receiver.
     */
    interface InterstitialListener {
        void onInterstitialAdClicked ();
        void onInterstitialAdClosed ();
        void onInterstitialAdLoadFailed (IronSourceError ironSourceError);
        void onInterstitialAdOpened ();
        void onInterstitialAdReady ();
        void onInterstitialAdShowFailed (IronSourceError ironSourceError);
    }

    /**
     * Rewarded counterpart, including the reward grant.
     */
    interface RewardedListener {
        void onRewardedVideoAdClicked ();
        void onRewardedVideoAdClosed ();
        void onRewardedVideoAdLoadFailed (IronSourceError ironSourceError);
        void onRewardedVideoAdLoadSuccess ();
        void onRewardedVideoAdOpened ();
        void onRewardedVideoAdRewarded ();
        void onRewardedVideoAdShowFailed (IronSourceError ironSourceError);
    }

    /**
     * A second registration for the same ID replaces the first.
     */
    static void addInterstitialListener (String instanceId, InterstitialListener interstitialListener) {
        synchronized (_interstitialListeners) {
            _interstitialListeners.put(instanceId, interstitialListener);
        }
    }

    static void addRewardedListener (String instanceId, RewardedListener rewardedListener) {
        synchronized (_rewardedListeners) {
            _rewardedListeners.put(instanceId, rewardedListener);
        }
    }

    /**
     * For example, while an interstitial is showing, rewarded loads still pass but interstitial
     * loads are refused. Any load is refused while suspended.
     */
    private static boolean canLoadAd(AdType adType) {
        return !_isSuspended && (_showingAdType != adType);
    }

    /**
     * The lookup happens under the lock, but the listener is called after the lock is released.
     * Unknown IDs are dropped silently. An exception thrown by the listener is logged with the
     * listener's class name and not rethrown.
     */
    private static void emit (String instanceId, InterstitialEvent event) {
        InterstitialListener listener;
        synchronized (_interstitialListeners) {
            listener = _interstitialListeners.get(instanceId);
            if (listener == null) return;
        }
        try {
            event.event(listener);
        }
        catch (Exception exception) {
            _deps.log.logException(PluginNetwork.IronSource, exception, listener.getClass().getSimpleName());
        }
    }

    /**
     * Same routing and error handling as the interstitial version, over the rewarded map.
     */
    private static void emit (String instanceId, RewardedEvent event) {
        RewardedListener listener;
        synchronized (_rewardedListeners) {
            listener = _rewardedListeners.get(instanceId);
            if (listener == null) return;
        }
        try {
            event.event(listener);
        }
        catch (Exception exception) {
            _deps.log.logException(PluginNetwork.IronSource, exception, listener.getClass().getSimpleName());
        }
    }

    /**
     * A missing error yields the text "null", so messages can always be built.
     */
    static String getErrorMessage (@Nullable IronSourceError error) {
        return (error == null)
                ? "null"
                : error.toString();
    }

    /**
     * Concatenates "SayMed", the plugin's canonical version, "SDK" and the mediation SDK's
     * canonical version.
     */
    private static String getMediationType() {
        return "SayMed" + pluginConfig.getCanonicalPluginVersion() + "SDK" + SayMed.SDK_CANONICAL_VERSION;
    }

    static void init (String appKey, PluginDeps deps) {
        _deps = deps;

        final PluginPrivacy privacy = deps.privacy;
        // Consent reaches the SDK only when GDPR is known to apply or consent was given; otherwise
        // the SDK is told nothing.
        PluginPrivacy.ConsentListener consentListener = new PluginPrivacy.ConsentListener() {
            @Override
            public void onConsentChanged() {
                if (privacy.isGdprApplicable() == Boolean.TRUE || privacy.hasGdprConsent()) {
                    IronSource.setConsent(privacy.canCollectPersonalInfo());
                }
            }
        };
        privacy.addConsentListener(consentListener);
        // Called once directly, so the current consent is applied before SDK init, and then again
        // on every change.
        consentListener.onConsentChanged();

        // Both callback types go to the same shared listener, set together with the mediation type
        // before initISDemandOnly.
        IronSource.setISDemandOnlyInterstitialListener(_listener);
        IronSource.setISDemandOnlyRewardedVideoListener(_listener);
        IronSource.setMediationType(getMediationType());

        IronSource.initISDemandOnly( deps.contextReference.getActivity()
                , appKey
                , IronSource.AD_UNIT.INTERSTITIAL
                , IronSource.AD_UNIT.REWARDED_VIDEO);

        // Lifecycle forwarding is registered only after the SDK has been initialized.
        deps.lifecycle.addListener(_lifecycleListener);
    }

    /**
     * The message reports which precondition failed, and the flag is read before it is set. The
     * plugin is then suspended, and a 509 failure goes through the shared listener, so the
     * instance's listener sees it like an SDK error; isNoFillError treats 509 as no fill.
     */
    private static void interstitialLoadError (String instanceId) {
        String message = (_isSuspended)
                ? "IronSourcePlugin.loadInterstitial was called while plugin is suspended"
                : "IronSourcePlugin.loadInterstitial was called while interstitial is showing";
        _isSuspended = true;
        _listener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(509, message));
    }

    /**
     * 509 and 527 always count as no fill, and 510 only with one of the three exact messages. A
     * null error never counts.
     */
    static boolean isNoFillError (@Nullable IronSourceError error) {
        if (error == null) return  false;
        if (error.getErrorCode() == 509)  return true;
        if (error.getErrorCode() == 527)  return true;
        if (error.getErrorCode() == 510) {
            if (error.getErrorMessage().equals("Load failed - Instance already exhausted")) return true ;
            if (error.getErrorMessage().equals("Load failed - Failed to load Interstitial ad")) return true ;
            if (error.getErrorMessage().equals("Load failed - Failed to load RewardedVideo ad")) return true ;
        }
        return false;
    }

    /**
     * A refused load still produces a load-failed callback, so the instance's listener hears back
     * instead of waiting.
     */
    static void loadInterstitial (String instanceId) {
        if (canLoadAd(AdType.Interstitial)) {
            IronSource.loadISDemandOnlyInterstitial(instanceId);
        }
        else {
            interstitialLoadError(instanceId);
        }
    }

    static void loadRewarded (String instanceId) {
        if (canLoadAd(AdType.Rewarded)) {
            IronSource.loadISDemandOnlyRewardedVideo(instanceId);
        }
        else {
            rewardedLoadError(instanceId);
        }
    }

    /**
     * Bidding variant that passes the ad markup, gated the same way as a plain load.
     */
    static void loadRtbInterstitial (String instanceId, String adMarkup) {
        if (canLoadAd(AdType.Interstitial)) {
            IronSource.loadISDemandOnlyInterstitialWithAdm(instanceId, adMarkup);
        }
        else {
            interstitialLoadError(instanceId);
        }
    }

    static void loadRtbRewarded (String instanceId, String adMarkup) {
        if (canLoadAd(AdType.Rewarded)) {
            IronSource.loadISDemandOnlyRewardedVideoWithAdm(instanceId, adMarkup);
        }
        else {
            rewardedLoadError(instanceId);
        }
    }

    /**
     * Banners are unsupported in both the regular and the bidding record.
     */
    public static PluginReg.Record register() {
        return new PluginReg.Record( pluginConfig
                                   , IronSourceInit.factory
                                   , BannerPlugin.NONE
                                   , IronSourceInterstitial.factory
                                   , IronSourceRewarded.factory)
                                    .withRtb(IronSourceRtb.factory
                                   , BannerPlugin.NONE
                                   , IronSourceInterstitial.factory
                                   , IronSourceRewarded.factory);
    }

    /**
     * Removes only if the ID still maps to this exact listener, so a late remove cannot drop a
     * newer listener registered under the same ID.
     */
    static void removeInterstitialListener (String instanceId, InterstitialListener interstitialListener) {
        synchronized (_interstitialListeners) {
            if (_interstitialListeners.get(instanceId) == interstitialListener)
                _interstitialListeners.remove(instanceId);
        }
    }

    static void removeRewardedListener (String instanceId, RewardedListener rewardedListener) {
        synchronized (_rewardedListeners) {
            if (_rewardedListeners.get(instanceId) == rewardedListener)
                _rewardedListeners.remove(instanceId);
        }
    }

    /**
     * Clears both flags, re-enabling loads and shows.
     */
    private static void resumePlugin() {
        _isSuspended = false;
        _showingAdType = null;
    }

    private static void rewardedLoadError (String instanceId) {
        String message = (_isSuspended)
                ? "IronSourcePlugin.loadRewarded was called while plugin is suspended"
                : "IronSourcePlugin.loadRewarded was called while rewarded is showing";
        _isSuspended = true;
        _listener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(509, message));
    }

    /**
     * Only one ad, of either type, may show at a time. The type is set before the SDK call, so a
     * load of that type arriving during the show is refused.
     */
    static void showInterstitial (String instanceId) {
        if (_showingAdType == null) {
            _showingAdType = AdType.Interstitial;
            IronSource.showISDemandOnlyInterstitial(instanceId);
        }
        else {
            // A second show suspends the plugin and fails with code 1036, which toSayErrorCode
            // maps to -900.
            _isSuspended = true;
            // Emitted past the SDK listener, whose show-failed path would clear the state of the
            // ad that is still showing.
            final IronSourceError error = new IronSourceError (1036
                    , "IronSourcePlugin.showInterstitial was called while show in process");
            emit(instanceId, new InterstitialEvent() {
                @Override public void event(InterstitialListener interstitialListener) {
                    interstitialListener.onInterstitialAdShowFailed(error);
                }
            });
        }
    }

    /**
     * Rewarded mirror of showInterstitial; a refused show fails with 1022, also mapped to -900.
     */
    static void showRewarded (String instanceId) {
        if (_showingAdType == null) {
            _showingAdType = AdType.Rewarded;
            IronSource.showISDemandOnlyRewardedVideo(instanceId);
        }
        else {
            _isSuspended = true;
            final IronSourceError error = new IronSourceError (1022
                    , "IronSourcePlugin.showRewarded was called while show in process");
            emit(instanceId, new RewardedEvent() {
                @Override public void event(RewardedListener rewardedListener) {
                    rewardedListener.onRewardedVideoAdShowFailed(error);
                }
            });
        }
    }

    /**
     * A null error or an unlisted code gives 100. For example, 1036 gives -900, 508 gives 2 and
     * 1027 gives 1.
     */
    static int toSayErrorCode (@Nullable IronSourceError ironSourceError) {
        if (ironSourceError == null) return 100;

        switch (ironSourceError.getErrorCode()) {
            case 501:
            case 505:
            case 506:
            case 527:
            case 1020:
            case 1021:                                                                          return -100;

            case 508:                                                                           return 2;

            case 520:
            case 1052:
            case 1055:                                                                          return 4;

            case 1027:                                                                          return 1;

            case 1022:
            case 1023:
            case 1036:
            case 1037:
            case 1050:
            case 1051:
            case 1053:
            case 1054:                                                                          return -900;

            default:                                                                            return 100;
        }
    }

    /**
     * Each SDK callback is forwarded through emit by instance ID. Close, show failure and reward
     * grant call resumePlugin before emitting.
     */
    private static final class IronSourceListener implements
            ISDemandOnlyRewardedVideoListener,
            ISDemandOnlyInterstitialListener {

        /**
         * Events without arguments are built once and reused; events carrying an error are created
         * per call.
         */
        private final InterstitialEvent interstitialReadyEvent = new InterstitialEvent() {
            @Override public void event(InterstitialListener interstitialListener) {
                interstitialListener.onInterstitialAdReady();
            }
        };

        private final InterstitialEvent interstitialAdOpenedEvent = new InterstitialEvent() {
            @Override public void event(InterstitialListener interstitialListener) {
                interstitialListener.onInterstitialAdOpened();
            }
        };

        private final InterstitialEvent interstitialAdClosedEvent = new InterstitialEvent() {
            @Override
            public void event(InterstitialListener interstitialListener) {
                interstitialListener.onInterstitialAdClosed();
            }
        };

        private final InterstitialEvent interstitialAdClickedEvent = new InterstitialEvent() {
            @Override
            public void event(InterstitialListener interstitialListener) {
                interstitialListener.onInterstitialAdClicked();
            }
        };

        private final RewardedEvent rewardedAdLoadSuccessEvent = new RewardedEvent() {
            @Override
            public void event(RewardedListener rewardedListener) {
                rewardedListener.onRewardedVideoAdLoadSuccess();
            }
        };

        private final RewardedEvent rewardedAdOpenedEvent = new RewardedEvent() {
            @Override
            public void event(RewardedListener rewardedListener) {
                rewardedListener.onRewardedVideoAdOpened();
            }
        };

        private final RewardedEvent rewardedAdClosedEvent = new RewardedEvent() {
            @Override
            public void event(RewardedListener rewardedListener) {
                rewardedListener.onRewardedVideoAdClosed();
            }
        };

        private final RewardedEvent rewardedAdClickedEvent = new RewardedEvent() {
            @Override
            public void event(RewardedListener rewardedListener) {
                rewardedListener.onRewardedVideoAdClicked();
            }
        };

        private final RewardedEvent rewardedAdRewardedEvent = new RewardedEvent() {
            @Override
            public void event(RewardedListener rewardedListener) {
                rewardedListener.onRewardedVideoAdRewarded();
            }
        };

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            emit(instanceId, interstitialAdClickedEvent);
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            _deps.log.logEvent(PluginNetwork.IronSource, "IronSourceListener.onInterstitialAdClosed " + instanceId);
            // State is cleared before emitting, so a listener that loads its next interstitial
            // from the close handler is not refused.
            resumePlugin();
            emit(instanceId, interstitialAdClosedEvent);
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, final IronSourceError ironSourceError) {
            emit(instanceId, new InterstitialEvent() {
                @Override public void event(InterstitialListener interstitialListener) {
                    interstitialListener.onInterstitialAdLoadFailed(ironSourceError);
                }
            });
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            _deps.log.logEvent(PluginNetwork.IronSource, "IronSourceListener.onInterstitialAdOpened " + instanceId);
            emit(instanceId, interstitialAdOpenedEvent);
        }

        @Override
        public void onInterstitialAdReady(String instanceId) {
            emit(instanceId, interstitialReadyEvent);
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, final IronSourceError ironSourceError) {
            // A genuine SDK show failure clears the showing state; the synthetic one from
            // showInterstitial deliberately bypasses this path.
            resumePlugin();
            emit(instanceId, new InterstitialEvent() {
                @Override public void event(InterstitialListener interstitialListener) {
                    interstitialListener.onInterstitialAdShowFailed(ironSourceError);
                }
            });
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            emit(instanceId, rewardedAdClickedEvent);
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            _deps.log.logEvent(PluginNetwork.IronSource, "IronSourceListener.onRewardedVideoAdClosed " + instanceId);
            // Cleared before emitting, as in the interstitial close.
            resumePlugin();
            emit(instanceId, rewardedAdClosedEvent);
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, final IronSourceError ironSourceError) {
            emit(instanceId, new RewardedEvent() {
                @Override
                public void event(RewardedListener rewardedListener) {
                    rewardedListener.onRewardedVideoAdLoadFailed(ironSourceError);
                }
            });
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            emit(instanceId, rewardedAdLoadSuccessEvent);
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            _deps.log.logEvent(PluginNetwork.IronSource, "IronSourceListener.onRewardedVideoAdOpened " + instanceId);
            emit(instanceId, rewardedAdOpenedEvent);
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            _deps.log.logEvent(PluginNetwork.IronSource, "IronSourceListener.onRewardedVideoAdRewarded " + instanceId);
            // The reward grant also clears the showing and suspended state, before the close
            // arrives.
            resumePlugin();
            emit(instanceId, rewardedAdRewardedEvent);
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, final IronSourceError ironSourceError) {
            // Show failures clear state just as closes do.
            resumePlugin();
            emit(instanceId, new RewardedEvent() {
                @Override
                public void event(RewardedListener rewardedListener) {
                    rewardedListener.onRewardedVideoAdShowFailed(ironSourceError);
                }
            });
        }
    }

    /**
     * Lets emit deliver any interstitial callback as one object.
     */
    private interface InterstitialEvent {
        void event(InterstitialListener interstitialListener);
    }

    private interface RewardedEvent {
        void event(RewardedListener rewardedListener);
    }

}
