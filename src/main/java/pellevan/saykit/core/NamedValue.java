/*
 * Base class for values that carry one fixed name, set at construction.
 */
package pellevan.saykit.core;

public abstract class NamedValue {
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }
}
