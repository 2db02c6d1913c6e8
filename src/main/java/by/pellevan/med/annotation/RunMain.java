package by.pellevan.med.annotation;

/**
 * Marks a plugin method that the mediation calls on the main thread.
 */
public @interface RunMain {
}
