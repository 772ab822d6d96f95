/*
 * Covers integer ranges and their step iterator, as used from Java through their Kotlin-generated
 * classes. Equality treats every empty range alike, while non-empty ranges must match at both
 * ends. The clamp helpers in RangesKt return the bound a value crosses and reject reversed bounds.
 */
package app.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.ranges.IntProgression;

import org.junit.Test;

/** Ranges, their iterator and the clamps. */
public class RangesTest {
    @Test
    public void emptyRangesAreEqualAndNonEmptyOnesMatchAtBothEnds() {
        // 1..0 and 5..3 are both empty, so they compare equal even though their ends differ.
        assertEquals(new IntRange(1, 0), new IntRange(5, 3));
        // Every empty range hashes to -1, which keeps the hash in line with the equality above.
        assertEquals(-1, new IntRange(5, 3).hashCode());
        // 67 matches 31 * 2 + 5, so the hash depends on both ends of 2..5.
        assertEquals(67, new IntRange(2, 5).hashCode());
        assertNotEquals(new IntRange(2, 5), new IntRange(2, 6));
        // A non-empty range never equals an empty one.
        assertNotEquals(new IntRange(2, 5), new IntRange(1, 0));
        assertEquals("2..5", new IntRange(2, 5).toString());
    }

    @Test
    public void iteratorYieldsEachStepThroughTheEndThenThrows() {
        // Steps from 1 by 2, reaching the end value 5 exactly, so 5 is included.
        IntProgressionIterator it = new IntProgressionIterator(1, 5, 2);
        List<Integer> seen = new ArrayList<>();
        while (it.hasNext()) seen.add(it.nextInt());
        assertEquals(List.of(1, 3, 5), seen);
        assertThrows(NoSuchElementException.class, it::nextInt);
        // With a positive step and a start above the end, the iterator is empty from the outset.
        assertFalse(new IntProgressionIterator(5, 1, 1).hasNext());
    }

    @Test
    public void clampsKeepValuesWithinInclusiveBounds() {
        assertEquals(10, RangesKt.coerceIn(15, 0, 10));
        assertEquals(0, RangesKt.coerceIn(-3, 0, 10));
        assertEquals(7, RangesKt.coerceIn(7, 7, 7));
        // A minimum of 5 above a maximum of 3 is rejected rather than resolved either way.
        assertThrows(IllegalArgumentException.class, () -> RangesKt.coerceIn(1, 5, 3));
        assertEquals(5, RangesKt.coerceAtLeast(3, 5));
        assertEquals(9L, RangesKt.coerceAtLeast(9L, 5L));
        assertEquals(3, RangesKt.coerceAtMost(3, 5));
        assertEquals(5L, RangesKt.coerceAtMost(9L, 5L));
    }

    @Test
    public void descendingProgressionStepsDownByOne() {
        // downTo fixes the step at -1, keeping both ends as given.
        IntProgression down = RangesKt.downTo(5, 2);
        assertEquals(5, down.getFirst());
        assertEquals(2, down.getLast());
        assertEquals(-1, down.getStep());
    }
}
