/*
 * Empty marker interface with no members or behaviour.
 */
package pellevan.saykit.core;

public interface ReservedMarker {
}
