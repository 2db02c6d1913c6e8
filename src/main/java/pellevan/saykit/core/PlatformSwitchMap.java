package pellevan.saykit.core;

/**
 * Maps a PurchaseProvider ordinal to a switch branch number. Platform is 1 and SayPay is 2; any
 * other constant stays 0.
 */
public abstract class PlatformSwitchMap {
    public static final int[] $SwitchMap$pellevan$saykit$core$StoreType;

    static {
        int[] iArr = new int[StoreType.constants().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        // A constant missing at runtime throws NoSuchFieldError, which is caught so its slot stays
        // 0 and class initialization still succeeds.
        try {
            StoreType platform = StoreType.Platform;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        int[] iArr2 = new int[PurchaseProvider.constants().length];
        try {
            iArr2[PurchaseProvider.Platform.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[PurchaseProvider.SayPay.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$pellevan$saykit$core$StoreType = iArr2;
    }
}
