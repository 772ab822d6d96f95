/*
 * Main activity: inflates the view binding, installs the toolbar and ties both the action bar and
 * the drawer's navigation view to one NavController. Only nav_home is a top-level destination. Up
 * navigation goes through NavigationUI with a fallback that never handles the event. Back first
 * closes an open drawer, and showMessage displays long snackbars on the binding root.
 */
package com.milaren.gastofacil.view;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.milaren.gastofacil.R;

import databinding.ActivityMainGastoBinding;

import java.util.Set;

import navigation.NavigateUpListenerAdapter;

import kotlin.collections.SetsKt;

public final class MainGastoActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; getBinding throws if it is read before then.
     */
    public ActivityMainGastoBinding binding;
    /**
     * Built in onCreate and reused by onSupportNavigateUp, so it must exist before up navigation
     * happens.
     */
    private AppBarConfiguration appBarConfiguration;

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        AppBarConfiguration configuration = this.appBarConfiguration;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // is never reached.
        if (configuration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
            configuration = null;
        }
        // Tries the NavController first and falls back to the default behaviour only when it does
        // not navigate.
        return NavigationUI.navigateUp(navController, configuration) || super.onSupportNavigateUp();
    }

    public final ActivityMainGastoBinding getBinding() {
        ActivityMainGastoBinding currentBinding = this.binding;
        if (currentBinding != null) {
            return currentBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(ActivityMainGastoBinding newBinding) {
        Intrinsics.checkNotNullParameter(newBinding, "<set-?>");
        this.binding = newBinding;
    }

    public final void showMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        Snackbar.make(getBinding().getRoot(), str, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open start drawer instead of leaving the screen.
        if (getBinding().drawerLayout.isDrawerOpen(Gravity.START)) {
            getBinding().drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before inflating so the layout uses the system's day/night setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ActivityMainGastoBinding inflatedBinding = ActivityMainGastoBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater)");
        setBinding(inflatedBinding);
        // The content view must be set before the toolbar inside it becomes the action bar.
        setContentView(getBinding().getRoot());
        setSupportActionBar(getBinding().appBarMain.toolbar);
        NavigationView navView = findViewById(R.id.nav_view);
        Intrinsics.checkNotNullExpressionValue(navView, "findViewById(R.id.nav_view)");
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Only the home destination counts as top level, so it shows the drawer icon while all
        // other destinations show an up arrow.
        Set topLevelDestinationIds = SetsKt.setOf(R.id.nav_home);
        DrawerLayout drawerLayout = getBinding().drawerLayout;
        // The drawer opens from the up button, and if navigation can't go up the fallback listener
        // reports the event as unhandled.
        AppBarConfiguration configuration = new AppBarConfiguration.Builder(topLevelDestinationIds).setOpenableLayout(drawerLayout).setFallbackOnNavigateUpListener(new NavigateUpListenerAdapter(NavigateUpDisabled.INSTANCE)).build();
        Intrinsics.checkNotNullExpressionValue(configuration, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
        this.appBarConfiguration = configuration;
        if (configuration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
            configuration = null;
        }
        // The action bar title and up icon follow the destination, and the drawer menu selects
        // destinations.
        NavigationUI.setupActionBarWithNavController(this, navController, configuration);
        NavigationUI.setupWithNavController(navView, navController);
    }
}
