package by.pellevan.med;

/**
 * The ad networks that have a plugin.
 */
public enum PluginNetwork {
    AdColony,
    APS,
    Facebook,
    IronSource,
    Mintegral
}
