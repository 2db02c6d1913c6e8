/*
 * Interface supplying ads config, logging, networking, a clock, a coroutine scope, duration and
 * time-difference helpers, a token store and a user repository.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface SessionDependencies {
    AdsConfig getAdsConfig();

    Logger getLogger();

    NetworkClient getNetworkClient();

    Clock getClock();

    CoroutineScope getScope();

    CurrentDuration getCurrentDuration();

    TimeDiffer getTimeDiffer();

    TokenStore getTokenStore();

    UserRepository getUserRepository();
}
