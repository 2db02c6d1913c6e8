/*
 * Interface that supplies one Connectivity instance to its users.
 */
package pellevan.saykit.core;

public interface ConnectivityDependencies {
    Connectivity getConnectivity();
}
