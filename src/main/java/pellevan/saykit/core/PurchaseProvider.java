package pellevan.saykit.core;

/**
 * Who handles a purchase. Declaration order fixes each ordinal.
 */
public enum PurchaseProvider {
    Platform,
    SayPay;

    public static PurchaseProvider[] constants() {
        return values();
    }
}
