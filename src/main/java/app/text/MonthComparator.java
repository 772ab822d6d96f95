/*
 * Orders MonthlySummary objects by getSortKey through compareValues, which ranks a null key before
 * any non-null key.
 */
package app.text;

import model.MonthlySummary;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class MonthComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((MonthlySummary) a).getSortKey(), ((MonthlySummary) b).getSortKey());
    }
}
