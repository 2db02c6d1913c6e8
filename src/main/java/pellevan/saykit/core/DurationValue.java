package pellevan.saykit.core;

import kotlin.time.Duration;

/**
 * Wraps a raw Kotlin Duration value. ZERO holds Duration.ZERO.
 */
public final class DurationValue {
    public static final DurationValue ZERO = new DurationValue(Duration.Companion.getZERO_UwyO8pc());
    public final long rawDuration;

    public DurationValue(long j) {
        this.rawDuration = j;
    }
}
