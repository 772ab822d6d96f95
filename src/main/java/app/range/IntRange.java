/*
 * Closed int range with step 1 whose emptiness, equality, hash and text all come from first and
 * last. Every empty range equals every other empty range and hashes to -1, which keeps equals and
 * hashCode consistent.
 */
package app.range;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {
    static {
        new Companion(null);
        new IntRange(1, 0);
    }

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // Bounds are compared only when at least one side is non-empty, so 5..3 equals 2..1
        // because both are empty.
        if (!isEmpty() || !((IntRange) other).isEmpty()) {
            IntProgression intRange = (IntRange) other;
            if (getFirst() != intRange.getFirst() || getLast() != intRange.getLast()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..4 the hash is 2*31+4 = 66.
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
