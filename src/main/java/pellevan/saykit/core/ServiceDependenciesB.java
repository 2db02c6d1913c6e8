/*
 * Interface supplying ads config, purchase state, logging, networking, a clock, a coroutine scope,
 * time helpers, a token store, a user repository and app lifecycle. It has every
 * SessionDependencies getter plus purchase state and app lifecycle.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface ServiceDependenciesB {
    AdsConfig getAdsConfig();

    PurchaseState getPurchaseState();

    Logger getLogger();

    NetworkClient getNetworkClient();

    Clock getClock();

    CoroutineScope getScope();

    CurrentDuration getCurrentDuration();

    TimeDiffer getTimeDiffer();

    TokenStore getTokenStore();

    UserRepository getUserRepository();

    AppLifecycle getAppLifecycle();
}
