package pellevan.saykit.core;

/**
 * Where a purchase is made. Declaration order fixes each ordinal; Platform is second.
 */
public enum StoreType {
    Direct,
    Platform;

    public static StoreType[] constants() {
        return values();
    }
}
