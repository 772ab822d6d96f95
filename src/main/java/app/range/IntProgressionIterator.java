/*
 * Yields start, start+step and so on until a value equals end. When step points away from end,
 * hasNext starts false and next holds end, so the first nextInt throws.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int last;
    private boolean hasNext;
    private int next;
    private final int step;

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.last = end;
        boolean nonEmpty = true;
        if (step > 0 ? start > end : start < end) {
            nonEmpty = false;
        }
        this.hasNext = nonEmpty;
        this.next = nonEmpty ? start : end;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching last returns it once and clears hasNext. The next call sees last again and
        // throws.
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
