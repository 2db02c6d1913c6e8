/*
 * Keeps the current activity in a weak reference. The reference is replaced on create and resume,
 * and cleared on destroy only when the destroyed activity is the tracked one. Pause and resume are
 * forwarded to every listener. The constructor seeds the reference with the activity given,
 * possibly null, and registers with the application, so tracking continues from the next lifecycle
 * event.
 */
package by.pellevan.med.plugins;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fed from the application's activity callbacks: tells its listeners of each activity's pause and
 * resume, and keeps the activity in front.
 */
public final class PluginActLifecycle implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onPause(Activity activity);

        void onResume(Activity activity);
    }

    /**
     * Copy-on-write lets callbacks iterate while another thread adds a listener, without any lock.
     */
    private final CopyOnWriteArrayList<Listener> _listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so getActivity on another thread sees the latest replacement. Weak so the reference
     * alone does not keep a finished activity in memory.
     */
    private volatile WeakReference<Activity> _activity;

    PluginActLifecycle(@NonNull Application application, @Nullable Activity activity) {
        _activity = new WeakReference<>(activity);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        _listeners.add(listener);
    }

    @Nullable Activity getActivity() {
        return _activity.get();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Creation already makes an activity current, before it resumes.
        _activity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) { }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        _activity = new WeakReference<>(activity);
        for (Listener listener : _listeners) {
            listener.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (Listener listener : _listeners) {
            listener.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Another activity may already have taken its place. For example, if A is created and then
        // B is created, B is current, and A's later destroy leaves B in place.
        if (_activity.get() == activity) {
            _activity = new WeakReference<>(null);
        }
    }
}
