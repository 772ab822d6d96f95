/*
 * Static helpers that pin an int or long to a lower bound, an upper bound or both, and build a
 * descending int progression with step -1.
 */
package app.range;

import kotlin.ranges.IntProgression;

class RangeUtils {
    public static int atLeastInt(int value, int minimumValue) {
        return ((value >= minimumValue) ? value : minimumValue);
    }

    public static long atLeastLong(long value, long minimumValue) {
        return (value < minimumValue ? minimumValue : value);
    }


    public static int atMostInt(int value, int maximumValue) {
        return ((value <= maximumValue) ? value : maximumValue);
    }

    public static long atMostLong(long value, long maximumValue) {
        return (value > maximumValue ? maximumValue : value);
    }


    public static int clampInt(int value, int minimumValue, int maximumValue) {
        // Clamping needs a non-empty interval: clampInt(15, 0, 10) returns 10 and clampInt(-3, 0,
        // 10) returns 0, while a minimum above the maximum throws IllegalArgumentException.
        if (minimumValue <= maximumValue) {
            return (value < minimumValue) ? minimumValue : (value > maximumValue ? maximumValue : value);
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
    }

    // Descending progression from start down to end with step -1.
    public static IntProgression downToRange(int start, int end) {
        // For start 5 and end 2 this yields 5, 4, 3, 2, and an end above start gives an empty
        // progression.
        return IntProgression.Companion.fromClosedRange(start, end, -1);
    }
}
