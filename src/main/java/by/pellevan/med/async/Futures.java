package by.pellevan.med.async;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Makes futures.
 */
public final class Futures {
    private Futures() { }

    /**
     * A future that already holds value. Its listeners receive the value on handler's thread.
     */
    public static <T> Future<T> result(final T value, @NonNull final Handler handler) {
        return new Future<T>() {
            @Override
            public void addListener(@NonNull final Listener<T> listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(value);
                    }
                });
            }
        };
    }
}
