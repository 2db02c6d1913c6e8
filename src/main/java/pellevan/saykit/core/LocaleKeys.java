/*
 * Turns a Locale into a lowercase language, script and country tag, using the root locale for case
 * so the result doesn't depend on device language.
 */
package pellevan.saykit.core;

import java.util.Locale;

import kotlin.text.StringsKt;

public abstract class LocaleKeys {
    public static final LocaleTag fromLocale(Locale locale) {
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);

        String lowerScript = null;
        
        String script = locale.getScript();
        // A blank script or country becomes null rather than empty, so en-US gives (en, null, us)
        // and sr-Latn-RS gives (sr, latn, rs).
        if (StringsKt.isBlank(script)) {
            script = null;
        }
        if (script != null) {
            lowerScript = script.toLowerCase(Locale.ROOT);
        }

        String country = locale.getCountry();
        String lowerCountry = null;
        if (StringsKt.isBlank(country)) {
            country = null;
        }
        if (country != null) {
            lowerCountry = country.toLowerCase(Locale.ROOT);
        }

        return new LocaleTag(language, lowerScript, lowerCountry);
    }
}
