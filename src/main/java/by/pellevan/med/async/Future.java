package by.pellevan.med.async;

import androidx.annotation.NonNull;

/**
 * A value that arrives later. Each listener receives it once it is there.
 */
public interface Future<T> {
    void addListener(@NonNull Listener<T> listener);

    interface Listener<T> {
        void onResult(T value);
    }
}
