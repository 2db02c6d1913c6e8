/*
 * Same shape as the interstitial contract: created per line item by its Factory, fetched, then
 * shown. Its ShowListener has one callback more, rewardedGot.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.LineItem;

/**
 * A network's rewarded ad for one line item.
 */
public interface RewardedPlugin {
    void fetch(PluginFetchListener listener);

    void show(ShowListener listener);

    interface Factory {
        RewardedPlugin create(LineItem lineItem, PluginDeps deps);
    }

    interface ShowListener {
        void rewardedShowRequested();

        void rewardedShowStarted();

        void rewardedShowFailed(int code, String message);

        void rewardedDismissed();

        void rewardedClicked();

        void rewardedGot();
    }
}
