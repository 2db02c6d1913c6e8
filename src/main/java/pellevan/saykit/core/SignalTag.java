/*
 * Empty marker interface; AppComponent returns it from getBillingDelegate.
 */
package pellevan.saykit.core;

public interface SignalTag {
}
