/*
 * Draws one bar per monthly total from `ExpenseRepository` with androidplot. The left axis uses
 * `AmountFormat`, backed by the companion's `amountFormat`. Bottom labels turn a bar index back
 * into a month and year by reading `result`. For this reason `onCreateView` loads `result` before
 * configuring the formats and drawing the series.
 */
package com.milaren.gastofacil.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.androidplot.util.PixelUtils
import com.androidplot.util.SeriesUtils
import com.androidplot.xy.BarFormatter
import com.androidplot.xy.BarRenderer
import com.androidplot.xy.BoundaryMode
import com.androidplot.xy.SimpleXYSeries
import com.androidplot.xy.StepMode
import com.androidplot.xy.XYGraphWidget
import com.milaren.gastofacil.R
import app.text.ExpenseRepository
import databinding.GraphicBinding
import model.MonthlySummary
import app.ads.ActivityHelper
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.FieldPosition
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Calendar

class GraphicFragment : Fragment() {
    /**
     * Read lazily by the bottom-axis formatter every time labels are drawn, not just while
     * building the chart.
     */
    private lateinit var result: List<MonthlySummary>
    private var _binding: GraphicBinding? = null
    private val binding: GraphicBinding get() = _binding!!

    private fun drawBarChart() {
        // Keeps `result` order. With `Y_VALS_ONLY` each bar's x value is its index, from 0 to
        // size−1, which is what the bottom formatter indexes with.
        val list = ArrayList<Double>(result.size)
        for (item in result) {
            list.add(item.amount)
        }
        val series1 = SimpleXYSeries(
            list, SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, getString(R.string.importe)
        )
        // One domain step per index gives one label per bar.
        this.binding.plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0)
        // The top of the range is fixed at the largest amount. If the biggest monthly total is
        // 850.0, the chart tops out at 850.0.
        this.binding.plot.setRangeUpperBoundary(
            SeriesUtils.minMax(series1).maxY.toDouble(), BoundaryMode.FIXED
        )
        // Leaves 35dp on the left for the formatted amount labels.
        this.binding.plot.graph.setMarginLeft(PixelUtils.dpToPix(35f))
        // Bars are filled with the accent color and outlined in light gray.
        val formatter1 = BarFormatter(ContextCompat.getColor(requireContext(), R.color.colorAccent), Color.LTGRAY)
        this.binding.plot.addSeries(series1, formatter1)
        val renderer = this.binding.plot.getRenderer(
            BarRenderer::class.java
        ) as BarRenderer<*>
        // Multiplies the renderer's current bar-group width by six, keeping its width mode. A
        // width of 10 becomes 60 in that mode's units.
        renderer.setBarGroupWidth(
            renderer.barGroupWidthMode,
            6.0f * renderer.barGroupWidth
        )
    }

    private fun configureAxisFormats() {
        this.binding.plot.graph.getLineLabelStyle(XYGraphWidget.Edge.LEFT)
            .setFormat(AmountFormat())
        this.binding.plot.graph.getLineLabelStyle(XYGraphWidget.Edge.BOTTOM)
            .setFormat(object : NumberFormat() {
            override fun format(d: Double, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
                // Values 0 and 13 get an empty label.
                if (d == 0.0 || d == 13.0) {
                    return StringBuffer("")
                }
                val calendar = Calendar.getInstance()
                // Uses the label value as an index into `result`; for example, d = 2.0 reads
                // `result[2]`.
                calendar.timeInMillis = result[d.toInt()].timeMillis
                // `Calendar.MONTH` is zero-based, like `shortMonths`. The label is the locale's
                // short month name, a dash and the four-digit year.
                val months =
                    DateFormatSymbols.getInstance().shortMonths[calendar[Calendar.MONTH]]
                return StringBuffer(
                    months + "-" + calendar[Calendar.YEAR]
                )
            }

            // Whole-number values are printed as plain digits, without month lookup.
            override fun format(l: Long, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
                return StringBuffer(l.toString())
            }

            override fun parse(string: String, parsePosition: ParsePosition): Number {
                throw UnsupportedOperationException("Not yet implemented.")
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        _binding = GraphicBinding.inflate(inflater, group, false)
        val view = binding.root
        // Loaded before the formatters and the series are set up, since both read it.
        result = ExpenseRepository.INSTANCE.getMonthlyTotals()

        // Runs only while the fragment is attached to an activity.
        activity?.let { ActivityHelper.showInterstitial(it, false) }
        configureAxisFormats()
        drawBarChart()

        return view
    }

    companion object {
        /**
         * A single shared pattern: grouped thousands and always two decimals, e.g. 5 becomes
         * "5.00".
         */
        internal val amountFormat: DecimalFormat = DecimalFormat("#,##0.00")
    }
}
