/*
 * Interface supplying shared preferences, logging, an event bus and a duration source.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

import pellevan.shared.platform.CurrentDuration;

public interface StorageDependencies {
    SharedPreferences getSharedPreferences();

    Logger getLogger();

    EventBus getEventBus();

    CurrentDuration getCurrentDuration();
}
