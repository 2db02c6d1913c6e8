/*
 * Immutable holder of a PluginConfig, made only through its Builder. The builder has no other
 * setting and passes the config straight through.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.PluginConfig;

/**
 * How the mediation runs an RTB token plugin.
 */
public final class RtbPluginConfig {
    public final PluginConfig pluginConfig;

    private RtbPluginConfig(PluginConfig pluginConfig) {
        this.pluginConfig = pluginConfig;
    }

    public static final class Builder {
        private final PluginConfig _pluginConfig;

        public Builder(PluginConfig pluginConfig) {
            _pluginConfig = pluginConfig;
        }

        public RtbPluginConfig build() {
            // Each build returns a new instance holding the same config.
            return new RtbPluginConfig(_pluginConfig);
        }
    }
}
