/*
 * Shows one day's expense items as RecyclerView rows, each with the category display name, the
 * concept and the formatted amount. addOrUpdate and removeById find a row by createdId through
 * indexOfId and edit the caller's list in place. They then send the matching change, insert or
 * remove notification, so only that row is redrawn. Row clicks reach the adapter's onClick, which
 * passes the tapped view to the listener last set.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.DayExpenseItem;
import app.text.CategoryManager;

import com.milaren.gastofacil.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Editable list of a day's expenses, matched by createdId; the adapter changes the list passed in.
 */
public final class DayDetailAdapter
        extends RecyclerView.Adapter<DayDetailAdapter.DayDetailHolder>
        implements View.OnClickListener {
    /**
     * Holds the caller's list by reference, so rows added or removed here also appear in the
     * caller's list. Changes the caller makes need a notify call before they show.
     */
    private final List<DayExpenseItem> items;
    /**
     * Two decimals with grouping, so 1234.5 becomes 1,234.50. The separator symbols follow the
     * default locale.
     */
    private final DecimalFormat amountFormat;
    /**
     * Null until setOnItemClickListener is called, and until then onClick does nothing.
     */
    private View.OnClickListener clickListener;

    public DayDetailAdapter(List<DayExpenseItem> elements) {
        this.items = elements;
        this.amountFormat = new DecimalFormat("#,##0.00");
    }

    /**
     * Copies date, category, concept and amount but not createdId, so the target keeps its
     * identity and its place in the list.
     */
    private final void copyFields(DayExpenseItem source, DayExpenseItem target) {
        target.setDate(source.getDate());
        target.setCategory(source.getCategory());
        target.setConcept(source.getConcept());
        target.setAmount(source.getAmount());
    }

    /**
     * Linear search by createdId; null means not found, and the first match wins if ids repeat.
     */
    private final Integer indexOfId(long id) {
        int index = 0;
        for (DayExpenseItem item : this.items) {
            if (item.getCreatedId() == id) {
                return index;
            }
            index++;
        }
        return null;
    }

    public final void addOrUpdate(DayExpenseItem element) {
        Integer index = indexOfId(element.getCreatedId());
        if (index != null) {
            DayExpenseItem existing = this.items.get(index);
            // The existing object is updated rather than replaced, so other references to that
            // entry see the new values.
            copyFields(element, existing);
            notifyItemChanged(index);
        } else {
            // New items always go to the end of the list and are announced as an insertion.
            this.items.add(this.items.size(), element);
            // No earlier item had this createdId, so the search finds the new entry at the last
            // index. For example, a list that held 3 items reports position 3.
            Integer inserted = indexOfId(element.getCreatedId());
            if (inserted != null) {
                notifyItemInserted(inserted);
            }
        }
    }

    public final void removeById(long id) {
        // An unknown id is ignored without error.
        Integer index = indexOfId(id);
        if (index != null) {
            notifyItemRemoved(index);
            this.items.remove(index.intValue());
        }
    }

    /**
     * Positions outside 0 to getItemCount()-1 throw, as List.get does.
     */
    public final DayExpenseItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(DayDetailHolder holder, int position) {
        // The stored category code is shown through its CategoryManager display name; the concept
        // is shown as stored.
        DayExpenseItem item = this.items.get(position);
        TextView tvCategoria = holder.getCategoryText();
        tvCategoria.setText(
                CategoryManager.INSTANCE.getDisplayName(item.getCategory()));
        TextView tvConcepto = holder.getConceptText();
        tvConcepto.setText(item.getConcept());
        TextView tvImporte = holder.getAmountText();
        tvImporte.setText(this.amountFormat.format(item.getAmount()));
    }

    @Override
    public DayDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so it is inflated directly. Passing
        // false leaves attaching the row to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Every row shares this one listener, which receives the row view but no position.
        v.setOnClickListener(this);
        return new DayDetailHolder(v);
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
        // Every row uses this one layout, and its resource id doubles as the view type that
        // onCreateViewHolder inflates.
        return R.layout.gasto_dia_detalle_item;
    }

    @Override
    public void onClick(View view) {
        // Reads the field once, so the null check and the call use the same listener.
        View.OnClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * Looks up the three row TextViews once at creation, so binding needs no findViewById calls.
     */
    public final class DayDetailHolder extends RecyclerView.ViewHolder {
        private final TextView categoryText;
        private final TextView conceptText;
        private final TextView amountText;

        public DayDetailHolder(View view) {
            super(view);
            this.categoryText = view.findViewById(R.id.txtCategoria);
            this.conceptText = view.findViewById(R.id.txtConcepto);
            this.amountText = view.findViewById(R.id.txtImporte);
        }

        public final TextView getCategoryText() {
            return this.categoryText;
        }

        public final TextView getConceptText() {
            return this.conceptText;
        }

        public final TextView getAmountText() {
            return this.amountText;
        }
    }
}
