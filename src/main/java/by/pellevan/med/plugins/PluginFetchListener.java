package by.pellevan.med.plugins;

/**
 * Hears how a plugin's fetch of a line item ends, and when a fetched ad expires.
 */
public interface PluginFetchListener {
    void itemReady();

    void itemNoFill();

    void itemFailed(int code, String message);

    void itemExpired();
}
