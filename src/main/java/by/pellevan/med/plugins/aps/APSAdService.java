package by.pellevan.med.plugins.aps;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the loaded APS bids. A bid that is not shown within its lifetime can no longer be shown,
 * so its plugin hears onExpired. State is kept per line item, so equal line items share it.
 */
final class APSAdService {
    interface ExpirationListener {
        @MainThread
        void onExpired();
    }

    /**
     * How long a loaded bid may wait to be shown.
     */
    static final long BID_LIFETIME_MILLIS = 10 * 60 * 1000;

    /**
     * The render map's key for the bid's ad markup; the bid's extra fields sit beside it.
     */
    static final String ADM_KEY = "adm";

    @NonNull private final Handler _mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The expiry of each loaded line item until it is consumed or expires. Only touched on the
     * main thread.
     */
    @NonNull private final Map<LineItem, Runnable> _expirations = new HashMap<>();

    /**
     * The render data that the SDK's fetchAd takes: the bid's extra fields (strings as they are,
     * other values as their JSON text) and its ad markup.
     */
    static @NonNull Map<String, Object> getRenderMap(@NonNull LineItem lineItem) {
        final Map<String, Object> renderMap = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : lineItem.getExtra().entrySet()) {
            final JsonElement value = entry.getValue();
            renderMap.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        renderMap.put(ADM_KEY, lineItem.getAdm());
        return renderMap;
    }

    @MainThread
    void onLineItemLoaded(@NonNull final LineItem lineItem, @NonNull final ExpirationListener listener) {
        // A new load starts a new bid lifetime, replacing the expiry of an earlier load of an
        // equal line item.
        onLineItemConsumed(lineItem);
        final Runnable expiration = new Runnable() {
            @MainThread
            @Override
            public void run() {
                _expirations.remove(lineItem);
                listener.onExpired();
            }
        };
        _expirations.put(lineItem, expiration);
        _mainHandler.postDelayed(expiration, BID_LIFETIME_MILLIS);
    }

    @MainThread
    void onLineItemShown(@NonNull LineItem lineItem) {
        // A shown bid is spent, not expired; the line item is kept until it is consumed.
        @Nullable final Runnable expiration = _expirations.get(lineItem);
        if (expiration != null) {
            _mainHandler.removeCallbacks(expiration);
        }
    }

    @MainThread
    void onLineItemConsumed(@NonNull LineItem lineItem) {
        // A line item may be consumed without being shown (a show failure), so its expiry is
        // stopped here too.
        @Nullable final Runnable expiration = _expirations.remove(lineItem);
        if (expiration != null) {
            _mainHandler.removeCallbacks(expiration);
        }
    }
}
