package by.pellevan.med.plugins;

import com.google.gson.JsonObject;

/**
 * Initialises a network's SDK with the network's part of the mediation config.
 */
public interface InitPlugin {
    InitPluginConfig getConfig();

    void init(JsonObject config, Listener listener);

    interface Factory {
        InitPlugin create(PluginDeps deps);
    }

    interface Listener {
        void onInitialized();

        void onError(int code, String message, Exception exception);
    }
}
