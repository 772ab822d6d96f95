package com.milaren.gastofacil.view;

import a1.d_2;

import a7.g_2;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.milaren.gastofacil.R;

import databinding.ActivityMainGastoBinding;

import e.c_2;

import java.util.Set;

import navigation.NavigateUpListenerAdapter;

import q6.b0_2;

public final class MainGastoActivity extends c_2 {

    public ActivityMainGastoBinding binding;
    private d_2 appBarConfiguration;

    @Override
    public boolean L() {
        NavController $this$findNavController = androidx.navigation.a_2.a(this, R.id.nav_host_fragment);
        d_2 configuration = this.appBarConfiguration;
        if (configuration == null) {
            g_2.p("appBarConfiguration");
            configuration = null;
        }
        // Lets the navigation controller handle up first, using the drawer-aware configuration,
        // and falls back to the default only when it declines.
        return a1.e_2.a($this$findNavController, configuration) || super.L();
    }

    public final ActivityMainGastoBinding getBinding() {
        ActivityMainGastoBinding currentBinding = this.binding;
        if (currentBinding != null) {
            return currentBinding;
        }
        // Reading the binding before onCreate sets it fails here rather than returning null.
        g_2.p("binding");
        return null;
    }

    public final void setBinding(ActivityMainGastoBinding newBinding) {
        g_2.e(newBinding, "<set-?>");
        this.binding = newBinding;
    }

    public final void showMessage(String str) {
        g_2.e(str, "str");
        Snackbar.a0(getBinding().getRoot(), str, 0).Q();
    }

    @Override
    public void onBackPressed() {
        // 8388611 is Gravity.START
        if (getBinding().drawerLayout.D(8388611)) {
            // An open drawer is closed first, so back only leaves the screen when the drawer is
            // shut.
            getBinding().drawerLayout.e(8388611);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the night mode setting to the follow-system value before the layout is inflated.
        e.e_2.H(-1);
        ActivityMainGastoBinding inflatedBinding = ActivityMainGastoBinding.inflate(getLayoutInflater());
        g_2.d(inflatedBinding, "inflate(layoutInflater)");
        setBinding(inflatedBinding);
        setContentView(getBinding().getRoot());
        N(getBinding().appBarMain.toolbar);
        View findViewById = findViewById(R.id.nav_view);
        g_2.d(findViewById, "findViewById(R.id.nav_view)");
        NavigationView nav_view = (NavigationView) findViewById;
        NavController navController = androidx.navigation.a_2.a(this, R.id.nav_host_fragment);
        // Only the home destination is top level, so the toolbar shows the drawer icon there and
        // an up arrow elsewhere.
        Set topLevelDestinationIds = b0_2.a(R.id.nav_home);
        DrawerLayout it = getBinding().drawerLayout;
        // When navigating up fails, the fallback reports the event as not handled.
        d_2 build = new d_2.b_2(topLevelDestinationIds).c(it).b(new NavigateUpListenerAdapter(NavigateUpDisabled.INSTANCE)).a();
        g_2.b(build, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
        this.appBarConfiguration = build;
        if (build == null) {
            g_2.p("appBarConfiguration");
            build = null;
        }
        // The action bar set from the toolbar above must be in place before it is wired to the
        // controller.
        a1.c_2.a(this, navController, build);
        a1.g_2.a(nav_view, navController);
    }
}
