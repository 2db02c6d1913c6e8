package pellevan.saykit.core;

/**
 * Companion object of CompressionType; it holds no members.
 */
public final class CompressionTypeCompanion {
}
