package com.milaren.gastofacil;

import a7.g_2;
import a7.j_2;
import a7.p_2;

import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import b7.a_2;
import b7.c_2;

import e.e_2;

import app.text.CategoryManager;

import f7.f_2;

import app.data.AppDatabaseHelper;

import prefs.PeriodFilterPrefs;

import util.ActivityHelper;

public final class GastoApplication extends MultiDexApplication {

    static final f_2[] $$delegatedProperties = {
        p_2.c(new j_2(GastoApplication.class, "dbHelper", "getDbHelper()Lcom/milaren/gastofacil/dal/GastoFacilSQLLiteOpenHelper;", 0))
    };

    private final c_2 dbHelperDelegate = a_2.a.a();

    public final void setDbHelper(AppDatabaseHelper appDatabaseHelper) {
        g_2.e(appDatabaseHelper, "<set-?>");
        this.dbHelperDelegate.a(this, $$delegatedProperties[0], appDatabaseHelper);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The database helper has to exist before anything that reads expenses, so it is created
        // first with schema version 3.
        setDbHelper(new AppDatabaseHelper(this, "gastofacil.db", null, 3));
        CategoryManager categoryManager = CategoryManager.instance;
        categoryManager.setCategories(categoryManager.loadCategories(this));
        // Global setting applied once at startup, before any activity is created.
        e_2.D(true);
        PeriodFilterPrefs prefs = PeriodFilterPrefs.instance;
        SharedPreferences sharedPreferences = getSharedPreferences("GASTOPREF", 0);
        g_2.d(sharedPreferences, "getSharedPreferences(Set\u2026me, Context.MODE_PRIVATE)");
        // Period filter preferences read from the private "GASTOPREF" file and must be initialised
        // before screens query them.
        prefs.init(sharedPreferences);
        ActivityHelper.instance.init(this);
    }
}
