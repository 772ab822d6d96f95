/*
 * Formats the chart's amount axis labels by delegating to the shared
 * `GraphicFragment.amountFormat`, so every amount reads with digit grouping and exactly two
 * decimals.
 */
package com.milaren.gastofacil.view.fragment

import java.text.FieldPosition
import java.text.NumberFormat
import java.text.ParsePosition

internal class AmountFormat : NumberFormat() {
    /**
     * Ignores `toAppendTo` and `pos` and returns a new buffer. For example, 1234.5 becomes
     * "1,234.50", with separators taken from the default locale.
     */
    override fun format(d: Double, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
        return StringBuffer(GraphicFragment.amountFormat.format(d))
    }

    override fun format(l: Long, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
        return StringBuffer(GraphicFragment.amountFormat.format(l))
    }

    override fun parse(string: String, parsePosition: ParsePosition): Number {
        throw UnsupportedOperationException("Not yet implemented.")
    }
}
