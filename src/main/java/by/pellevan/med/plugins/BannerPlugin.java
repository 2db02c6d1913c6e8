package by.pellevan.med.plugins;

import by.pellevan.med.LineItem;
import by.pellevan.med.view.AdViewContainer;

/**
 * A network's banner for one line item.
 */
public interface BannerPlugin {
    /**
     * Stands for the banner factory of a network that serves no banner.
     */
    Factory NONE = null;

    void fetch(PluginFetchListener listener);

    void show(AdViewContainer container, ShowListener listener);

    void destroy();

    interface Factory {
        BannerPlugin create(LineItem lineItem, PluginDeps deps);
    }

    interface ShowListener {
        void bannerShown(int width, int height);

        void bannerClicked();

        void bannerShowFailed(int code, String message);
    }
}
