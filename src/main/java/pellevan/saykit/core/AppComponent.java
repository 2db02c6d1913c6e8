/*
 * Interface exposing the app's shared services as getters, from ads, analytics and offers to
 * storage, clocks, a coroutine scope and platform state. An implementation supplies each instance,
 * and consumers call only the getters they need. No getter takes parameters, so each returns
 * whatever the implementation holds.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

import pellevan.shared.common.CurrentDateTime;
import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface AppComponent {
    OfferManager getOfferManager();

    NotificationScheduler getNotificationScheduler();

    AdsRepository getAdsRepository();

    Telemetry getTelemetry();

    SessionStore getSessionStore();

    AnalyticsClient getAnalyticsClient();

    Identity getIdentity();

    CacheStore getCacheStore();

    StorageLayer getStorageLayer();

    LocaleProvider getLocaleProvider();

    ChannelStore getNotificationChannel();

    SignalTag getBillingDelegate();

    RemoteConfig getRemoteConfig();

    AdsManager getAdsManager();

    Logger getLogger();

    NetworkClient getNetworkClient();

    Clock getClock();

    CoroutineScope getScope();

    /**
     * Returns the same StorageLayer type as getStorageLayer, so the two are told apart only by
     * getter name.
     */
    StorageLayer getLocalCache();

    EventBus getEventBus();

    ChannelStore getAuthStore();

    CurrentDateTime getCurrentDateTime();

    CurrentDuration getCurrentDuration();

    TimeDiffer getTimeDiffer();

    TokenStore getTokenStore();

    AppLifecycle getAppLifecycle();

    NetworkMonitor getNetworkMonitor();

    SecurityPolicy getSecurityPolicy();

    CrashReporter getCrashReporter();

    AssetLoader getAssetLoader();

    Permissions getPermissions();

    Settings getSettings();
}
