/*
 * Interface supplying connectivity, logging, networking, a storage manager, a coroutine scope, an
 * event bus and a shared preferences store.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;

public interface StorageDependenciesB {
    Connectivity getConnectivity();

    Logger getLogger();

    NetworkClient getNetworkClient();

    StorageManager getStorageManager();

    CoroutineScope getScope();

    EventBus getEventBus();

    SharedPreferences getSharedPreferencesStore();
}
