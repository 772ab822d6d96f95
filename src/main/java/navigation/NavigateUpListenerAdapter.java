package navigation;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

/**
 * Runs the given function when navigating up finds nothing to go back to.
 */
public final class NavigateUpListenerAdapter implements AppBarConfiguration.OnNavigateUpListener {
    private final Function0<Boolean> listener;

    public NavigateUpListenerAdapter(Function0<Boolean> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onNavigateUp() {
        // The function's result is reported as whether navigating up was handled.
        return listener.invoke();
    }
}
