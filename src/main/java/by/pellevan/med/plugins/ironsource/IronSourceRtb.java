/*
 * Builds the ironSource RTB token. The factory makes one plugin per dependency set. getToken reads
 * the SDK's demand-only bidding data from the app context into a JSON object under
 * "ironSourceToken". It returns that token in a future that is already complete and delivers
 * through the deps handler. The config is built once per instance from IronSourcePlugin's shared
 * plugin config.
 */
package by.pellevan.med.plugins.ironsource;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import by.pellevan.med.async.Future;
import by.pellevan.med.async.Futures;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.RtbPlugin;
import by.pellevan.med.plugins.RtbPluginConfig;
import by.pellevan.med.plugins.RtbToken;

import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.IronSource;

/**
 * Supplies the SDK's bidding data as the token for ironSource RTB requests.
 */
final class IronSourceRtb implements RtbPlugin {
    /**
     * Registration holds this factory, and each create call returns a new instance bound to the
     * given deps.
     */
    static final Factory factory = new Factory() {
        @Override
        public RtbPlugin create(PluginDeps deps) { return new IronSourceRtb(deps); }
    };

    @NonNull private final PluginDeps _deps;
    /**
     * Built once at construction, so every getConfig call on this instance returns the same
     * object.
     */
    @NonNull private final RtbPluginConfig _config = new RtbPluginConfig.Builder(IronSourcePlugin.pluginConfig).build();

    @AnyThread
    private IronSourceRtb(@NonNull PluginDeps deps) {
        _deps = deps;
    }

    @AnyThread
    @Override
    public @NonNull RtbPluginConfig getConfig() {
        return _config;
    }

    private static final class IronSourceToken implements RtbToken {
        @NonNull private final JsonObject _token = new JsonObject();

        IronSourceToken(@NonNull PluginDeps deps) {
            // The bidding data is read when the token is constructed, so each getToken call
            // fetches it afresh; the tests read it back under this exact key.
            _token.addProperty("ironSourceToken", IronSource.getISDemandOnlyBiddingData(deps.contextReference.getAppContext()));
        }

        @AnyThread
        @Override
        public @NonNull JsonObject getJsonToken() {
            return _token;
        }
    }

    @Override
    public Future<RtbToken> getToken() {
        // The bidding data is read here, on the caller's thread; the future only hands it on.
        return Futures.result(new IronSourceToken(_deps), _deps.handler);
    }
}
