package by.pellevan.med.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.pellevan.med.LineItem;
import by.pellevan.med.PluginNetwork;

/**
 * What the mediation hands every plugin.
 */
public final class PluginDeps {
    /**
     * Runs on the main looper.
     */
    @NonNull public final Handler mainHandler;
    /**
     * Runs on a worker looper of its own.
     */
    @NonNull public final Handler handler;
    @NonNull public final ContextReference contextReference;
    @NonNull public final PluginPrivacy privacy;
    @NonNull public final PluginActLifecycle lifecycle;
    @NonNull public final Logger log = new Logger();

    /**
     * context is the app's or an activity; an activity is the current one until another takes its
     * place or it is destroyed.
     */
    public PluginDeps(@NonNull Context context) {
        final Application application = (Application) context.getApplicationContext();
        final HandlerThread worker = new HandlerThread("PluginDeps");
        worker.start();
        mainHandler = new Handler(Looper.getMainLooper());
        handler = new Handler(worker.getLooper());
        privacy = new PluginPrivacy();
        lifecycle = new PluginActLifecycle(application, context instanceof Activity ? (Activity) context : null);
        contextReference = new ContextReference(application, lifecycle);
    }

    public static final class ContextReference {
        @NonNull private final Context _appContext;
        @NonNull private final PluginActLifecycle _lifecycle;

        ContextReference(@NonNull Context appContext, @NonNull PluginActLifecycle lifecycle) {
            _appContext = appContext;
            _lifecycle = lifecycle;
        }

        public @NonNull Context getAppContext() {
            return _appContext;
        }

        /**
         * The current activity, or null when there is none.
         */
        public @Nullable Activity getActivity() {
            return _lifecycle.getActivity();
        }
    }

    /**
     * Writes plugin events to the Android log.
     */
    public static final class Logger {
        private static final String TAG = "SayMedPlugin";

        public void logEvent(LineItem lineItem, String event) {
            Log.i(TAG, lineItem + ": " + event);
        }

        public void logEvent(PluginNetwork network, String event) {
            Log.i(TAG, network + ": " + event);
        }

        public void logException(PluginNetwork network, Exception exception, String where) {
            Log.e(TAG, network + ": " + where, exception);
        }
    }
}
