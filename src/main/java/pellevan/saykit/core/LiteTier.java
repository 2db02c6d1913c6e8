/*
 * Singleton tier with no priority and the label lite. Every LiteTier instance equals every other
 * and all share one fixed hash code, which keeps equals and hashCode consistent.
 */
package pellevan.saykit.core;

public final class LiteTier extends AdTier {
    public static final LiteTier INSTANCE = new LiteTier();

    @Override
    public final Integer getPriorityOrNull() {
        return null;
    }

    @Override
    public final String getLabel() {
        return "lite";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof LiteTier;
    }

    public final int hashCode() {
        return 1896850195;
    }

    public final String toString() {
        return "Lite";
    }
}
