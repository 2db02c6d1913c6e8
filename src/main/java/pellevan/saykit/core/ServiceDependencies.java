/*
 * Interface supplying billing, Base64 handling, a service coroutine scope, logging, networking, a
 * clock, coroutine contexts, request headers, lifecycle state, SDK config and a remote store.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

import pellevan.shared.manager.Base64Manager;

public interface ServiceDependencies {
    BillingConnector getBillingClient();

    Base64Manager getBase64Manager();

    CoroutineScope getServiceScope();

    Logger getLogger();

    NetworkClient getNetworkClient();

    Clock getClock();

    CoroutineContexts getCoroutineContexts();

    RequestHeaders getHeaders();

    LifecycleState getLifecycle();

    SdkConfig getConfig();

    RemoteStore getRemoteStore();
}
