/*
 * Reads appId and zoneIds from the mediation config and passes them, with the Application, to
 * AdColony.configure. The boolean that configure returns picks between onInitialized and onError
 * with code 2. Its InitPluginConfig is built once from AdColonyPlugin's config, with
 * needsAppStarted left false.
 */
package by.pellevan.med.plugins.adcolony;

import android.app.Application;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.annotation.RunMain;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InitPluginConfig;
import by.pellevan.med.plugins.PluginDeps;

import com.adcolony.sdk.AdColony;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Init plugin. AdColony is configured with the Application, so init does not wait for the app to
 * start.
 */
final class AdColonyInit implements InitPlugin {
    /**
     * Shared factory that AdColonyPlugin's record hands out. Each create makes a new instance
     * bound to the given deps.
     */
    static final Factory factory = new Factory() {
        @Override
        public InitPlugin create(PluginDeps deps) { return new AdColonyInit(deps); }
    };

    @NonNull private final PluginDeps _deps;
    @NonNull private final InitPluginConfig _config = new InitPluginConfig.Builder(AdColonyPlugin.pluginConfig).build();

    @AnyThread
    private AdColonyInit(@NonNull PluginDeps deps) {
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
        // A missing or empty "appId" fails with -100 without touching the SDK.
        final JsonElement appIdElement = config.get("appId");
        final String appId = appIdElement == null ? null : appIdElement.getAsString();

        if (appId != null && !appId.isEmpty()) {
            // AdColony serves only the zones it was configured with. A missing "zoneIds" is none.
            final JsonArray zones = config.has("zoneIds") ? config.getAsJsonArray("zoneIds") : new JsonArray();
            // Copies the zones in order, so ["z1","z2"] becomes {"z1","z2"}. An empty array passes
            // a zero-length array to configure.
            final String[] zoneIds = new String[zones.size()];
            for (int i = 0; i < zoneIds.length; i++) {
                zoneIds[i] = zones.get(i).getAsString();
            }

            // The cast holds because PluginDeps stores getApplicationContext() cast to
            // Application.
            final Application application = (Application) _deps.contextReference.getAppContext();
            if (AdColony.configure(application, appId, zoneIds)) {
                listener.onInitialized();
            }
            else {
                // Code 2 separates an SDK refusal from the -100 config error. No exception is
                // passed, because configure reports failure only through its boolean.
                listener.onError(2, "AdColony configure failed", null);
            }
        }
        else {
            listener.onError(-100, "AdColony appId is empty", null);
        }
    }
}
