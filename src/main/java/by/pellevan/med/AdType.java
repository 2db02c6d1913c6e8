package by.pellevan.med;

/**
 * The ad formats that line items are fetched and shown for.
 */
public enum AdType {
    Interstitial,
    Rewarded,
    Banner
}
