/*
 * Shows per-category totals for a day as rows of category display name and formatted total. The
 * adapter only reads its list and never changes it. getItemViewType supplies the row layout id
 * that onCreateViewHolder inflates, and every created row sends its clicks to the adapter's
 * onClick.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.CategoryTotal;
import app.text.CategoryManager;

import com.milaren.gastofacil.R;

import java.text.DecimalFormat;
import java.util.List;

public final class DayExpenseAdapter
        extends RecyclerView.Adapter<DayExpenseAdapter.DayExpenseHolder>
        implements View.OnClickListener {
    /**
     * Holds the caller's list by reference, so changes the caller makes need a notify call before
     * they show.
     */
    private final List<CategoryTotal> items;
    private final DecimalFormat amountFormat;
    private View.OnClickListener clickListener;

    public DayExpenseAdapter(List<CategoryTotal> elements) {
        this.items = elements;
        // Two decimals with grouping, so 1234.5 shows as 1,234.50 with default-locale separators.
        this.amountFormat = new DecimalFormat("#,##0.00");
    }

    @Override
    public void onBindViewHolder(DayExpenseHolder holder, int position) {
        CategoryTotal item = this.items.get(position);
        TextView tvCategoria = holder.getCategoryText();
        // The category code is turned into display text through CategoryManager; the total is
        // shown unchanged apart from formatting.
        tvCategoria.setText(
                CategoryManager.INSTANCE.getDisplayName(item.getCategory()));
        TextView tvImporte = holder.getAmountText();
        tvImporte.setText(this.amountFormat.format(item.getTotal()));
    }

    @Override
    public DayExpenseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, inflated without attaching so the
        // RecyclerView can add the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        v.setOnClickListener(this);
        return new DayExpenseHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the day-detail row layout. Only its category and amount views are bound here, and
        // any other view in it stays as inflated.
        return R.layout.gasto_dia_detalle_item;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Looks up only the category and amount TextViews, once per created row.
     */
    public final class DayExpenseHolder extends RecyclerView.ViewHolder {
        private final TextView categoryText;
        private final TextView amountText;

        public DayExpenseHolder(View view) {
            super(view);
            this.categoryText = view.findViewById(R.id.txtCategoria);
            this.amountText = view.findViewById(R.id.txtImporte);
        }

        public final TextView getCategoryText() {
            return this.categoryText;
        }

        public final TextView getAmountText() {
            return this.amountText;
        }
    }
}
