/*
 * Application startup: stores a database helper in a Kotlin not-null delegate, loads categories
 * into a singleton, enables vector resources, and initialises the period-filter preferences and
 * the activity helper.
 */
package com.milaren.gastofacil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import app.text.CategoryManager;

import kotlin.reflect.KProperty;

import app.data.AppDatabaseHelper;

import prefs.PeriodFilterPrefs;

import app.ads.ActivityHelper;

public final class GastoApplication extends MultiDexApplication {

    /**
     * Property metadata handed to the delegate; index 0 describes dbHelper.
     */
    static final KProperty[] delegatedProperties = {
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(GastoApplication.class, "dbHelper", "getDbHelper()Lcom/milaren/gastofacil/dal/GastoFacilSQLLiteOpenHelper;", 0))
    };

    /**
     * Reading the value before setDbHelper runs throws IllegalStateException.
     */
    private final ReadWriteProperty dbHelperDelegate = Delegates.INSTANCE.notNull();

    public final void setDbHelper(AppDatabaseHelper appDatabaseHelper) {
        Intrinsics.checkNotNullParameter(appDatabaseHelper, "<set-?>");
        this.dbHelperDelegate.setValue(this, delegatedProperties[0], appDatabaseHelper);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setDbHelper(new AppDatabaseHelper(this, "gastofacil.db", null, 3));
        CategoryManager categoryManager = CategoryManager.INSTANCE;
        // Categories are loaded once here and kept in the shared CategoryManager for the rest of
        // the process.
        categoryManager.setCategories(categoryManager.loadCategories(this));
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        PeriodFilterPrefs prefs = PeriodFilterPrefs.INSTANCE;
        // Private preferences file shared by the period filter; it is initialised before the
        // activity helper.
        SharedPreferences sharedPreferences = getSharedPreferences("GASTOPREF", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(Set\u2026me, Context.MODE_PRIVATE)");
        prefs.init(sharedPreferences);
        ActivityHelper.INSTANCE.initialize(this);
    }
}
