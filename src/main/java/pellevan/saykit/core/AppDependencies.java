/*
 * Interface supplying a data store, logger, HTTP client, coroutine contexts, purchase DAO and a
 * Gson instance to the code that needs them.
 */
package pellevan.saykit.core;

import androidx.datastore.core.DataStore;

import com.google.gson.Gson;

import pellevan.saykit.feature.purchase.data.db.dao.SayPayPurchaseDao;

public interface AppDependencies {
    DataStore getDataStore();

    Logger getLogger();

    HttpClient getHttpClient();

    CoroutineContexts getCoroutineContexts();

    SayPayPurchaseDao getPurchaseDao();

    Gson getGson();
}
