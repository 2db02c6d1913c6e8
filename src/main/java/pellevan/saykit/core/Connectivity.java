package pellevan.saykit.core;

/**
 * Marker interface of the connectivity collaborator; it declares no behavior.
 */
public interface Connectivity {
}
