/*
 * Enum of three compression formats with ids 1 to 3, plus a companion object created at class
 * load.
 */
package pellevan.saykit.core;

import kotlin.enums.EnumEntriesKt;

public enum CompressionType {
    GZip(1),
    Brotli(2),
    ZStd(3);
    
    public static final CompressionTypeCompanion Companion;

    static {
        EnumEntriesKt.enumEntries(values());
        Companion = new CompressionTypeCompanion();
    }

    CompressionType(int id) {
    }
}
