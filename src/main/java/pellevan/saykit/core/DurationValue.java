/*
 * Wraps a packed Kotlin Duration long; ZERO wraps a zero-second duration for use as a default.
 */
package pellevan.saykit.core;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class DurationValue {
    public static final DurationValue ZERO = new DurationValue(DurationKt.toDuration(0, DurationUnit.SECONDS));
    public final long rawDuration;

    public DurationValue(long rawDuration) {
        this.rawDuration = rawDuration;
    }
}
