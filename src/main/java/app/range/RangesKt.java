package app.range;

import kotlin.ranges.IntProgression;

/**
 * Forwards under Kotlin's range names: coerceIn clamps, coerceAtLeast raises to a minimum,
 * coerceAtMost caps at a maximum, and downTo builds a descending progression.
 */
public final class RangesKt extends RangeUtils {

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return RangeUtils.clampInt(value, minimumValue, maximumValue);
    }

    public static int coerceAtLeast(int value, int minimumValue) {
        return RangeUtils.atLeastInt(value, minimumValue);
    }

    public static long coerceAtLeast(long value, long minimumValue) {
        return RangeUtils.atLeastLong(value, minimumValue);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return RangeUtils.atMostInt(value, maximumValue);
    }

    public static long coerceAtMost(long value, long maximumValue) {
        return RangeUtils.atMostLong(value, maximumValue);
    }

    public static IntProgression downTo(int start, int end) {
        return RangeUtils.downToRange(start, end);
    }
}
