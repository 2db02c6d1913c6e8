package by.pellevan.med.plugins.ironsource;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.annotation.RunMain;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InitPluginConfig;
import by.pellevan.med.plugins.PluginDeps;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Init plugin; the SDK is initialised with the current activity, so its config requires the app to
 * have started before init runs.
 */
final class IronSourceInit implements InitPlugin {
    static final Factory factory = new Factory() {
        @Override
        public InitPlugin create(PluginDeps deps) { return new IronSourceInit(deps); }
    };

    @NonNull private final PluginDeps _deps;
    @NonNull private final InitPluginConfig _config = new InitPluginConfig.Builder(IronSourcePlugin.pluginConfig).needsAppStarted(true).build();

    @AnyThread
    private IronSourceInit(@NonNull PluginDeps deps) {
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
        final String appKey = appKeyElement == null ? null : appKeyElement.getAsString();

        if (appKey != null && !appKey.isEmpty()) {
            // IronSourcePlugin applies consent, sets the SDK listeners and forwards the lifecycle.
            IronSourcePlugin.init(appKey, _deps);
            listener.onInitialized();
        }
        else {
            listener.onError(-100, "IronSource appKey is empty", null);
        }
    }
}
