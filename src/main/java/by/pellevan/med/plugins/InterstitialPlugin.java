/*
 * A Factory creates one plugin per line item with its dependencies. The plugin is fetched with a
 * PluginFetchListener and shown with a separate ShowListener that hears each step of the show.
 */
package by.pellevan.med.plugins;

import by.pellevan.med.LineItem;

/**
 * A network's interstitial for one line item.
 */
public interface InterstitialPlugin {
    void fetch(PluginFetchListener listener);

    void show(ShowListener listener);

    interface Factory {
        InterstitialPlugin create(LineItem lineItem, PluginDeps deps);
    }

    interface ShowListener {
        void interstitialShowRequested();

        void interstitialShowStarted();

        void interstitialShowFailed(int code, String message);

        void interstitialDismissed();

        void interstitialClicked();
    }
}
