/*
 * Each spinner selection stores the selected position in ExpenseRepository as the period filter;
 * clearing the selection does nothing.
 */
package com.milaren.gastofacil.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.text.ExpenseRepository;

public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    ItemSelectedListener() {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int itemPos, long id) {
        ExpenseRepository repository = ExpenseRepository.INSTANCE;
        repository.editPeriodFilter(itemPos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
