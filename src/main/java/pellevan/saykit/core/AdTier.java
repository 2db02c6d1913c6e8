package pellevan.saykit.core;

/**
 * Base type of an ad tier: an optional priority and a label.
 */
public abstract class AdTier {
    public abstract Integer getPriorityOrNull();

    public abstract String getLabel();
}
