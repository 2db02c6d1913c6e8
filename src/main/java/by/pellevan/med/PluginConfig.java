package by.pellevan.med;

import androidx.annotation.NonNull;

/**
 * Identifies a network plugin: its network, the plugin's own version and the network SDK's version.
 */
public final class PluginConfig {
    @NonNull private final PluginNetwork _network;
    private final int _pluginVersion;
    @NonNull private final String _sdkVersion;

    public PluginConfig(@NonNull PluginNetwork network, int pluginVersion, @NonNull String sdkVersion) {
        _network = network;
        _pluginVersion = pluginVersion;
        _sdkVersion = sdkVersion;
    }

    public @NonNull PluginNetwork getNetwork() {
        return _network;
    }

    /**
     * The plugin version as digits only.
     */
    public @NonNull String getCanonicalPluginVersion() {
        return Integer.toString(_pluginVersion);
    }

    @Override
    public String toString() {
        return _network + " plugin " + _pluginVersion + ", SDK " + _sdkVersion;
    }
}
