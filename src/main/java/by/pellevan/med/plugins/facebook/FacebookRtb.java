package by.pellevan.med.plugins.facebook;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import by.pellevan.med.async.Future;
import by.pellevan.med.async.Futures;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.RtbPlugin;
import by.pellevan.med.plugins.RtbPluginConfig;
import by.pellevan.med.plugins.RtbToken;

import com.facebook.ads.BidderTokenProvider;
import com.google.gson.JsonObject;

/**
 * Supplies the bidder token for Facebook RTB requests.
 */
final class FacebookRtb implements RtbPlugin {
    static final Factory factory = new Factory() {
        @Override
        public RtbPlugin create(PluginDeps deps) { return new FacebookRtb(deps); }
    };

    @NonNull private final PluginDeps _deps;
    @NonNull private final RtbPluginConfig _config = new RtbPluginConfig.Builder(FacebookPlugin.pluginConfig).build();

    @AnyThread
    private FacebookRtb(@NonNull PluginDeps deps) {
        _deps = deps;
    }

    @AnyThread
    @Override
    public @NonNull RtbPluginConfig getConfig() {
        return _config;
    }

    private static final class FacebookToken implements RtbToken {
        @NonNull private final JsonObject _token = new JsonObject();

        /**
         * The SDK builds its bidder token off the main thread, so the token is built on the
         * constructing worker thread.
         */
        @WorkerThread
        FacebookToken(@NonNull PluginDeps deps) {
            _token.addProperty("facebookBidderToken", BidderTokenProvider.getBidderToken(deps.contextReference.getAppContext()));
        }

        @AnyThread
        @Override
        public @NonNull JsonObject getJsonToken() {
            return _token;
        }
    }

    @WorkerThread
    @Override
    public Future<RtbToken> getToken() {
        // The token is built here, before the future exists; listeners receive it on the worker
        // handler.
        return Futures.result(new FacebookToken(_deps), _deps.handler);
    }
}
