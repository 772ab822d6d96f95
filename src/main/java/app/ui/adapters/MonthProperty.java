/*
 * Kotlin property reference that returns MonthlySummary.getMes as a boxed Int, used by
 * SummaryAdapter as the second sort key after year.
 */
package app.ui.adapters;

import model.MonthlySummary;

import kotlin.jvm.internal.PropertyReference1Impl;

final class MonthProperty extends PropertyReference1Impl {
    public static final MonthProperty INSTANCE = new MonthProperty();

    MonthProperty() {
        super(MonthlySummary.class, "Mes", "getMes()I", 0);
    }

    @Override
    public Object get(Object receiver) {
        return ((MonthlySummary) receiver).getMes();
    }
}
