package pellevan.saykit.core;

/**
 * A locale as lowercase parts; script and country are null when the locale has none.
 */
public final class LocaleTag {
    public final String language;
    public final String script;
    public final String country;

    public LocaleTag(String language, String script, String country) {
        this.language = language;
        this.script = script;
        this.country = country;
    }
}
