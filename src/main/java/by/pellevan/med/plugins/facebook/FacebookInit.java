/*
 * Starts the Audience Network SDK and relays its asynchronous answer. init stores the listener in
 * a field and registers this object as the SDK's init listener. onInitialized later reads that
 * field to report the outcome. So init must run before the SDK can answer, and each instance keeps
 * only the most recently passed listener.
 */
package by.pellevan.med.plugins.facebook;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.annotation.RunMain;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InitPluginConfig;
import by.pellevan.med.plugins.PluginDeps;

import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.JsonObject;

/**
 * Init plugin. The SDK needs only the app's context, so the network config is not read.
 */
final class FacebookInit implements InitPlugin, AudienceNetworkAds.InitListener {
    static final Factory factory = new Factory() {
        @Override
        public InitPlugin create(PluginDeps deps) { return new FacebookInit(deps); }
    };

    @NonNull private final PluginDeps _deps;
    /**
     * The builder's defaults are kept here, with no needsAppStarted setting, unlike the APS and
     * IronSource inits.
     */
    @NonNull private final InitPluginConfig _config = new InitPluginConfig.Builder(FacebookPlugin.pluginConfig).build();
    private Listener _listener;

    @AnyThread
    private FacebookInit(@NonNull PluginDeps deps) {
        _deps = deps;
    }

    @AnyThread
    @Override
    public @NonNull InitPluginConfig getConfig() {
        return _config;
    }

    @RunMain
    @MainThread
    @Override
    public void init(@NonNull JsonObject config, @NonNull Listener listener) {
        // Stored before initialize, so the field is already set whenever the SDK answers through
        // onInitialized.
        _listener = listener;
        // The SDK answers later, through onInitialized.
        AudienceNetworkAds.buildInitSettings(_deps.contextReference.getAppContext())
                .withInitListener(this)
                .initialize();
    }

    /**
     * This callback has no thread annotation; it reports to the stored listener on whatever thread
     * the SDK uses.
     */
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // A failed init is reported as error 2 with the SDK's message.
        if (result.isSuccess()) {
            _listener.onInitialized();
        }
        else {
            _listener.onError(2, "Facebook init failed: " + result.getMessage(), null);
        }
    }
}
