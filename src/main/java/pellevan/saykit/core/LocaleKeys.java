package pellevan.saykit.core;

import java.util.Locale;

import kotlin.text.StringsKt;

public abstract class LocaleKeys {
    /**
     * Builds a LocaleTag with every part lowercased under Locale.ROOT, so the result does not
     * depend on the device locale.
     */
    public static final LocaleTag fromLocale(Locale locale) {
        Locale root = Locale.ROOT;

        String lowerCase = locale.getLanguage().toLowerCase(root);
        lowerCase.getClass();
        
        String lowerCase2 = null;
        
        // A blank script or country becomes null. For example, zh-Hant-TW gives (zh, hant, tw) and
        // plain en gives (en, null, null).
        String script = locale.getScript();
        if (StringsKt.isBlank(script)) {
            script = null;
        }
        if (script != null) {
            lowerCase2 = script.toLowerCase(root);
            lowerCase2.getClass();
        } else {
            lowerCase2 = null;
        }

        String country = locale.getCountry();
        String lowerCase3 = null;
        if (StringsKt.isBlank(country)) {
            country = null;
        }
        if (country != null) {
            lowerCase3 = country.toLowerCase(root);
            lowerCase3.getClass();
        }

        return new LocaleTag(lowerCase, lowerCase2, lowerCase3);
    }
}
