/*
 * Binds the new expense form: a save button, a category spinner, and text fields for description,
 * date and amount. bind casts the root to LinearLayout, and the private constructor resolves each
 * field by id. A binding can therefore be obtained only through inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import com.milaren.gastofacil.R;

/**
 * View binding of layout/fragment_new_expense.xml, in the form the view binding generator writes.
 */
public final class FragmentNewExpenseBinding {
    private final LinearLayout rootView;
    public final Button btnGuardar;
    public final Spinner spinnerCategoria;
    public final EditText txtDescripcion;
    public final EditText txtFecha;
    public final EditText txtValor;

    private FragmentNewExpenseBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnGuardar = rootView.findViewById(R.id.btnGuardar);
        this.spinnerCategoria = rootView.findViewById(R.id.spinnerCategoria);
        this.txtDescripcion = rootView.findViewById(R.id.txtDescripcion);
        this.txtFecha = rootView.findViewById(R.id.txtFecha);
        this.txtValor = rootView.findViewById(R.id.txtValor);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * During inflation the parent lends layout params to the root without receiving it. addView
     * runs only when attachToParent is true, and then parent must not be null.
     */
    public static FragmentNewExpenseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_expense, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNewExpenseBinding bind(View rootView) {
        return new FragmentNewExpenseBinding((LinearLayout) rootView);
    }
}
