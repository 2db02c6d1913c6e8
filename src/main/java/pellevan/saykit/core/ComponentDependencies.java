/*
 * Interface listing the services a component needs: a session store, ads and purchase managers,
 * logging, networking, a clock, time helpers, preferences and settings.
 */
package pellevan.saykit.core;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

public interface ComponentDependencies {
    SessionStore getSessionStore();

    AdsManager getAdsManager();

    Logger getLogger();

    NetworkClient getNetworkClient();

    Clock getClock();

    PurchaseManager getPurchaseManager();

    CurrentDuration getCurrentDuration();

    TimeDiffer getTimeDiffer();

    AppPreferences getPreferences();

    Settings getSettings();
}
