/*
 * Lists monthly expense totals, one row per year and month, newest first, each showing the month
 * number, the year and the formatted amount. addOrUpdate and removeByMonth find a row by year and
 * month through indexOfMonth and change the caller's list in place before sending the matching
 * notification. A new month is placed by re-sorting the whole list with YearProperty and
 * MonthProperty as keys and then reversing it.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.MonthlySummary;

import com.milaren.gastofacil.R;

import java.text.DecimalFormat;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class SummaryAdapter
        extends RecyclerView.Adapter<SummaryAdapter.SummaryHolder>
        implements View.OnClickListener {
    /**
     * Holds the caller's list by reference, and addOrUpdate reorders that same list.
     */
    private final List<MonthlySummary> items;
    private final DecimalFormat amountFormat;
    private View.OnClickListener clickListener;

    public SummaryAdapter(List<MonthlySummary> elements) {
        this.items = elements;
        this.amountFormat = new DecimalFormat("#,##0.00");
    }

    /**
     * Year and month form the row's key and stay as they are; only the amount is replaced.
     */
    private final void updateAmount(MonthlySummary source, MonthlySummary target) {
        target.setAmount(source.getAmount());
    }

    /**
     * Linear search in which the first row whose year and month both match wins, and null means
     * that month is absent.
     */
    private final Integer indexOfMonth(int year, int month) {
        int index = 0;
        for (MonthlySummary summary : this.items) {
            if (summary.getAnno() == year && summary.getMes() == month) {
                return index;
            }
            index++;
        }
        return null;
    }

    private final Integer indexOfSummary(MonthlySummary summary) {
        return indexOfMonth(summary.getAnno(), summary.getMes());
    }

    public final void addOrUpdate(MonthlySummary element) {
        Integer index = indexOfSummary(element);
        if (index != null) {
            MonthlySummary existing = this.items.get(index);
            updateAmount(element, existing);
            notifyItemChanged(index);
        } else {
            // The list gets the new entry at the front, is sorted ascending by year then month,
            // and is then reversed. For example, (Y,3),(Y-1,12) plus (Y,1) sorts to
            // (Y-1,12),(Y,1),(Y,3) and reverses to (Y,3),(Y,1),(Y-1,12).
            this.items.add(0, element);
            List<MonthlySummary> summaryList = this.items;
            // sorted by year and month, newest first
            CollectionsKt.sortWith(
                    summaryList,
                    ComparisonsKt.<MonthlySummary>compareBy(
                            YearProperty.INSTANCE, MonthProperty.INSTANCE));
            CollectionsKt.reverse(summaryList);
            // Only this one insertion is announced, so the other rows must already be newest first
            // for the display to match the list. In the example above, position 1 is announced.
            Integer inserted = indexOfSummary(element);
            if (inserted != null) {
                notifyItemInserted(inserted);
            }
        }
    }

    public final void removeByMonth(int year, int month) {
        // A year and month pair that is not in the list is ignored.
        Integer index = indexOfMonth(year, month);
        if (index != null) {
            this.items.remove(index.intValue());
            notifyItemRemoved(index);
        }
    }

    public final MonthlySummary getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(SummaryHolder holder, int position) {
        MonthlySummary item = this.items.get(position);
        TextView tvMes = holder.getMonthText();
        // Month and year are shown as plain numbers, for example 3 and not a month name.
        tvMes.setText(String.valueOf(item.getMes()));
        TextView tvAnno = holder.getYearText();
        tvAnno.setText(String.valueOf(item.getAnno()));
        TextView tvImporte = holder.getAmountText();
        tvImporte.setText(this.amountFormat.format(item.getAmount()));
    }

    @Override
    public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType; every row sends its clicks to the
        // adapter's onClick.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        v.setOnClickListener(this);
        return new SummaryHolder(v);
    }

    public final void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.resumen_gasto_item;
    }

    @Override
    public void onClick(View view) {
        // Reads the field once, so a null listener makes the click a no-op.
        View.OnClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Looks up the month, year and amount TextViews once per created row.
     */
    public final class SummaryHolder extends RecyclerView.ViewHolder {
        private final TextView monthText;
        private final TextView yearText;
        private final TextView amountText;

        public SummaryHolder(View view) {
            super(view);
            this.monthText = view.findViewById(R.id.txtMes);
            this.yearText = view.findViewById(R.id.txtAnno);
            this.amountText = view.findViewById(R.id.txtImporte);
        }

        public final TextView getYearText() {
            return this.yearText;
        }

        public final TextView getAmountText() {
            return this.amountText;
        }

        public final TextView getMonthText() {
            return this.monthText;
        }
    }
}
