/*
 * Strategy implementation with no members or behaviour of its own.
 */
package pellevan.saykit.core;

public final class NoOpImplementation implements Strategy {
    public NoOpImplementation() {
    }
}
