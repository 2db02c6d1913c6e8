/*
 * Immutable settings made through the nested Builder. The builder takes the plugin config up front
 * and leaves needsAppStarted false until it is set.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.PluginConfig;

/**
 * How the mediation runs an init plugin.
 */
public final class InitPluginConfig {
    public final PluginConfig pluginConfig;
    /**
     * Init waits until the app has started.
     */
    public final boolean needsAppStarted;

    private InitPluginConfig(Builder builder) {
        pluginConfig = builder._pluginConfig;
        needsAppStarted = builder._needsAppStarted;
    }

    public static final class Builder {
        private final PluginConfig _pluginConfig;
        private boolean _needsAppStarted;

        public Builder(PluginConfig pluginConfig) {
            _pluginConfig = pluginConfig;
        }

        /**
         * Returns the same builder so calls can be chained. A builder that never calls this keeps
         * false, as AdColonyInit's does.
         */
        public Builder needsAppStarted(boolean needsAppStarted) {
            _needsAppStarted = needsAppStarted;
            return this;
        }

        public InitPluginConfig build() {
            return new InitPluginConfig(this);
        }
    }
}
