package app.range;

import kotlin.ranges.IntProgression;

/**
 * Short-named forwards: e clamps, a and b raise to a minimum, c and d cap at a maximum, and f
 * builds a descending progression.
 */
public final class RangesKt extends RangeUtils {

    public static int e(int value, int minimumValue, int maximumValue) {
        return RangeUtils.clampInt(value, minimumValue, maximumValue);
    }

    public static int a(int value, int minimumValue) {
        return RangeUtils.atLeastInt(value, minimumValue);
    }

    public static long b(long value, long minimumValue) {
        return RangeUtils.atLeastLong(value, minimumValue);
    }

    public static int c(int value, int maximumValue) {
        return RangeUtils.atMostInt(value, maximumValue);
    }

    public static long d(long value, long maximumValue) {
        return RangeUtils.atMostLong(value, maximumValue);
    }

    public static IntProgression f(int start, int end) {
        return RangeUtils.downToRange(start, end);
    }
}
