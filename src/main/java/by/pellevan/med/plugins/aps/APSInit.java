/*
 * Registers the APS SDK for the mediation layer. The factory wraps the shared plugin dependencies
 * in one instance, and getConfig returns a config derived from APSPlugin's shared PluginConfig.
 * init reads the key from the network's JSON config, hands it to the SDK with the app context, and
 * answers the listener exactly once before returning.
 */
package by.pellevan.med.plugins.aps;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.annotation.RunMain;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InitPluginConfig;
import by.pellevan.med.plugins.PluginDeps;

import com.amazon.device.ads.AdRegistration;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Init plugin; registering the app key needs only the app context, so init need not wait for the
 * app to start.
 */
final class APSInit implements InitPlugin {
    static final Factory factory = new Factory() {
        @Override
        public InitPlugin create(PluginDeps deps) { return new APSInit(deps); }
    };

    @NonNull private final PluginDeps _deps;
    /**
     * Built once per instance; every getConfig call returns this same object.
     */
    @NonNull private final InitPluginConfig _config = new InitPluginConfig.Builder(APSPlugin.pluginConfig).needsAppStarted(false).build();

    @AnyThread
    private APSInit(@NonNull PluginDeps deps) {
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
        // A missing or empty "appKey" fails with -100 without touching the SDK.
        final JsonElement appKeyElement = config.get("appKey");
        // Gson returns a JSON number's text form here, so a key of 123 becomes "123" and passes
        // the check below.
        final String appKey = appKeyElement == null ? null : appKeyElement.getAsString();

        if (appKey != null && !appKey.isEmpty()) {
            AdRegistration.getInstance(appKey, _deps.contextReference.getAppContext());
            // Success is reported synchronously, inside init, right after registration returns.
            listener.onInitialized();
        }
        else {
            listener.onError(-100, "APS appKey is empty", null);
        }
    }
}
