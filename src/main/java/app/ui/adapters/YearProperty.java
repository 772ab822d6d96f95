/*
 * Kotlin property reference that returns MonthlySummary.getAnno as a boxed Int, used by
 * SummaryAdapter as the first sort key.
 */
package app.ui.adapters;

import model.MonthlySummary;

import kotlin.jvm.internal.PropertyReference1Impl;

final class YearProperty extends PropertyReference1Impl {
    public static final YearProperty INSTANCE = new YearProperty();

    YearProperty() {
        super(MonthlySummary.class, "Anno", "getAnno()I", 0);
    }

    @Override
    public Object get(Object receiver) {
        return ((MonthlySummary) receiver).getAnno();
    }
}
