/*
 * Supplies the bidding token for Mintegral. getToken builds a MintegralToken whose JSON holds the
 * buyer id from BidManager and the full SDK version string. It then wraps the token with
 * Futures.result on the deps handler. The token is built on the thread that calls getToken.
 */
package by.pellevan.med.plugins.mintegral;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import by.pellevan.med.async.Future;
import by.pellevan.med.async.Futures;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.RtbPlugin;
import by.pellevan.med.plugins.RtbPluginConfig;
import by.pellevan.med.plugins.RtbToken;

import com.google.gson.JsonObject;
import com.mintegral.msdk.mtgbid.out.BidManager;

class MintegralRtb implements RtbPlugin {
    static final Factory factory = new Factory() {
        @Override
        public RtbPlugin create(PluginDeps deps) { return new MintegralRtb(deps); }
    };

    @NonNull private final PluginDeps _deps;
    @NonNull private final RtbPluginConfig _config = new RtbPluginConfig.Builder(MintegralPlugin.pluginConfig).build();

    @AnyThread
    private MintegralRtb(@NonNull PluginDeps deps) {
        _deps = deps;
    }

    @AnyThread
    @Override
    public @NonNull RtbPluginConfig getConfig() {
        return _config;
    }

    /**
     * Its JSON is filled once in the constructor; getJsonToken returns that same object each time.
     */
    private static class MintegralToken implements RtbToken {
        @NonNull private final JsonObject _token = new JsonObject();

        @WorkerThread
        MintegralToken(@NonNull  PluginDeps deps) {
            final Context context = deps.contextReference.getAppContext();

            // The buyer id is read with the application context.
            _token.addProperty("mintegralBuyerId", BidManager.getBuyerUid(context));

            // The version keeps its "MAL_" prefix here, while the plugin config reports it without
            // that prefix.
            _token.addProperty("mintegralSDKVersion", "MAL_15.4.31");
        }

        @AnyThread
        @Override
        public @NonNull JsonObject getJsonToken() {
            return _token;
        }
    }

    @Override
    public Future<RtbToken> getToken() {
        // The constructor, including the BidManager call, runs before Futures.result receives the
        // token.
        return Futures.result(new MintegralToken(_deps), _deps.handler);
    }
}
