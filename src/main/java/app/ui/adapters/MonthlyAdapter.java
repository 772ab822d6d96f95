/*
 * Lays out a month as a grid of CalendarDay entries of three kinds: day-of-week labels, blank
 * cells and day cells that carry an amount. All kinds share one layout, and onBindViewHolder shows
 * or hides its three texts and sets the cell background by type. updateItem finds a day cell by
 * its day number and copies only the new amount into it before notifying that position. Cell
 * clicks pass through the adapter to the listener set with setOnItemClickListener.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import model.CalendarDay;

import com.milaren.gastofacil.R;

import java.text.DecimalFormat;
import java.util.List;

public final class MonthlyAdapter
        extends RecyclerView.Adapter<MonthlyAdapter.MonthlyHolder>
        implements View.OnClickListener {
    private final List<CalendarDay> items;
    /**
     * Used only to load the background drawables of day cells.
     */
    private final Context context;
    private final DecimalFormat amountFormat;
    private View.OnClickListener clickListener;

    public MonthlyAdapter(List<CalendarDay> elements, Context ctx) {
        this.items = elements;
        this.context = ctx;
        // Two decimals with grouping, so 1234.5 shows as 1,234.50.
        this.amountFormat = new DecimalFormat("#,##0.00");
    }

    /**
     * Only the amount changes; the day, type and label of the existing cell stay as they were.
     */
    private final void updateAmount(CalendarDay source, CalendarDay target) {
        target.setAmount(source.getAmount());
    }

    /**
     * Returns null at once for entries that are not day cells (type 3). Otherwise it returns the
     * index of the first item with the same day number, whatever that item's type, or null when
     * none matches.
     */
    private final Integer indexOfDay(CalendarDay entry) {
        if (entry.getType() != 3) {
            return null;
        }
        int index = 0;
        for (CalendarDay item : this.items) {
            if (item.getDay() == entry.getDay()) {
                return index;
            }
            index++;
        }
        return null;
    }

    /**
     * An entry with no matching cell is ignored, because this adapter never adds or removes cells.
     */
    public final void updateItem(CalendarDay element) {
        Integer index = indexOfDay(element);
        if (index != null) {
            CalendarDay existing = this.items.get(index);
            updateAmount(element, existing);
            notifyItemChanged(index);
        }
    }

    /**
     * Positions outside 0 to getItemCount()-1 throw, as List.get does.
     */
    public final CalendarDay getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(MonthlyHolder holder, int position) {
        CalendarDay item = this.items.get(position);
        // type 1 shows only the day-of-week label, type 2 nothing, type 3 a day with its amount.
        // Holders are recycled across types, so each branch sets every view it relies on.
        switch (item.getType()) {
            case 1: {
                TextView tvDayOfWeek = holder.getDayOfWeekText();
                tvDayOfWeek.setText(item.getLabel());
                tvDayOfWeek.setVisibility(View.VISIBLE);
                holder.getDayText().setVisibility(View.GONE);
                holder.getAmountText().setVisibility(View.GONE);
                // Clearing the background keeps a recycled day cell's selector from showing behind
                // a label.
                holder.getRootView().setBackground(null);
                break;
            }
            case 2: {
                holder.getDayOfWeekText().setVisibility(View.GONE);
                holder.getDayText().setVisibility(View.GONE);
                holder.getAmountText().setVisibility(View.GONE);
                holder.getRootView().setBackground(null);
                break;
            }
            case 3: {
                TextView day = holder.getDayText();
                day.setText(String.valueOf(item.getDay()));
                day.setVisibility(View.VISIBLE);
                TextView amount = holder.getAmountText();
                amount.setText(this.amountFormat.format(item.getAmount()));
                amount.setVisibility(View.VISIBLE);
                holder.getDayOfWeekText().setVisibility(View.GONE);
                // Only an amount of exactly 0.0 picks the dark-light selector. Any other amount,
                // such as 12.5 or -3.0, picks the normal selector.
                boolean empty = item.getAmount() == 0.0;
                holder.getRootView().setBackground(ContextCompat.getDrawable(this.context,
                        empty ? R.drawable.rv_selector_item_dark_light : R.drawable.rv_selector_item));
                break;
            }
        }
    }

    @Override
    public MonthlyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, inflated without attaching it to
        // the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Every cell, labels and blanks included, sends its click to the adapter, and the listener
        // receives only the view.
        v.setOnClickListener(this);
        return new MonthlyHolder(v);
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
        // A single layout serves every entry type; onBindViewHolder shows and hides views per type.
        return R.layout.gasto_mensual_item;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * rootView is found by the id root inside the inflated view, and it is the view whose
     * background binding changes.
     */
    public final class MonthlyHolder extends RecyclerView.ViewHolder {
        private final TextView dayOfWeekText;
        private final TextView dayText;
        private final TextView amountText;
        private final View rootView;

        public MonthlyHolder(View view) {
            super(view);
            this.dayOfWeekText = view.findViewById(R.id.txtDayOfWeek);
            this.dayText = view.findViewById(R.id.txtDay);
            this.amountText = view.findViewById(R.id.txtImporte);
            this.rootView = view.findViewById(R.id.root);
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final TextView getDayText() {
            return this.dayText;
        }

        public final TextView getDayOfWeekText() {
            return this.dayOfWeekText;
        }

        public final TextView getAmountText() {
            return this.amountText;
        }
    }
}
