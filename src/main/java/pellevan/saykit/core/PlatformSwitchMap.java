/*
 * Builds ordinal lookup tables that map enum constants to switch case numbers. Only the
 * PurchaseProvider table is published: it maps Platform to 1 and SayPay to 2 and leaves every
 * other ordinal at 0.
 */
package pellevan.saykit.core;

public abstract class PlatformSwitchMap {
    public static final int[] $SwitchMap$pellevan$saykit$core$PurchaseProvider;

    static {
        int[] storeTypeMap = new int[StoreType.constants().length];
        // Each NoSuchFieldError is caught so the table still builds if a constant is absent at
        // runtime.
        try {
            storeTypeMap[StoreType.Direct.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            storeTypeMap[StoreType.Platform.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        int[] purchaseProviderMap = new int[PurchaseProvider.constants().length];
        try {
            purchaseProviderMap[PurchaseProvider.Platform.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            purchaseProviderMap[PurchaseProvider.SayPay.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$pellevan$saykit$core$PurchaseProvider = purchaseProviderMap;
    }
}
