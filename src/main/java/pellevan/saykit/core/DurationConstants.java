/*
 * Holds shared timing constants: a zero int and timeouts of one and ten seconds.
 */
package pellevan.saykit.core;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class DurationConstants {

    public static final int ZERO_VALUE;

    public static final long SHORT_TIMEOUT;

    public static final long LONG_TIMEOUT;

    static {
        ZERO_VALUE = 0;
        // Stored as the packed Kotlin Duration long, not as a count of seconds.
        SHORT_TIMEOUT = DurationKt.toDuration(1, DurationUnit.SECONDS);
        LONG_TIMEOUT = DurationKt.toDuration(10, DurationUnit.SECONDS);
    }

}
