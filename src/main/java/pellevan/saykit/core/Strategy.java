package pellevan.saykit.core;

/**
 * Marker interface of a strategy; it declares no behavior.
 */
public interface Strategy {
}
