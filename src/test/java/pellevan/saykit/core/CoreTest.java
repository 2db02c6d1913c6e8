/*
 * Checks how LocaleKeys turns a Locale into a lowercase LocaleTag and how the switch map numbers
 * the purchase providers.
 */
package pellevan.saykit.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Locale;

public class CoreTest {
    @Test
    public void fromLocaleLowercasesPartsAndDropsBlankOnes() {
        // "zh-Hant-TW" becomes zh, hant and tw, while plain "en" has no script or country, and
        // those empty parts come back as null.
        LocaleTag chinese = LocaleKeys.fromLocale(Locale.forLanguageTag("zh-Hant-TW"));
        assertEquals("zh", chinese.language);
        assertEquals("hant", chinese.script);
        assertEquals("tw", chinese.country);

        LocaleTag english = LocaleKeys.fromLocale(Locale.forLanguageTag("en"));
        assertEquals("en", english.language);
        assertNull(english.script);
        assertNull(english.country);
    }

    @Test
    public void platformSwitchMapGivesPlatformOneAndSayPayTwo() {
        // The map is indexed by ordinal and has exactly two slots: Platform gets 1 and SayPay gets
        // 2.
        int[] slots = PlatformSwitchMap.$SwitchMap$pellevan$saykit$core$PurchaseProvider;
        assertArrayEquals(new int[] { 1, 2 }, slots);
        assertEquals(1, slots[PurchaseProvider.Platform.ordinal()]);
        assertEquals(2, slots[PurchaseProvider.SayPay.ordinal()]);
    }
}
