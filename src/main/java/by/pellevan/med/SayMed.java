package by.pellevan.med;

/**
 * The mediation SDK itself.
 */
public final class SayMed {
    /**
     * The SDK version as digits only, for networks that take it in an identifier.
     */
    public static final String SDK_CANONICAL_VERSION = "1222";

    private SayMed() { }
}
