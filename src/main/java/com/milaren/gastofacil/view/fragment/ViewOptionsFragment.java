/*
 * Shows a spinner preset to the repository's stored period filter, and ItemSelectedListener writes
 * each new selection back to the repository. On pause it posts an empty bundle under the
 * view-options key, so the bare arrival of that result is the only signal.
 */
package com.milaren.gastofacil.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;

import app.text.ExpenseRepository;

import databinding.ViewOptionsBinding;

import result.ResultKeys;

public final class ViewOptionsFragment extends Fragment {

    private ViewOptionsBinding binding;

    private void sendResult(){
        String fragmentResultRequestKey= ResultKeys.INSTANCE.getViewOptionsKey();
        Bundle bundle=new Bundle();
        FragmentKt.setFragmentResult(this,fragmentResultRequestKey,bundle);
    }

    @NonNull
    private ViewOptionsBinding getBinding() {return binding;}


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = ViewOptionsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        ExpenseRepository repository = ExpenseRepository.INSTANCE;
        // The position is restored before the listener is attached. Any initial selection callback
        // the spinner delivers writes the same index back to the repository.
        getBinding().optionsSpinner.setSelection(repository.getPeriodFilter());
        getBinding().optionsSpinner.setOnItemSelectedListener(new ItemSelectedListener());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sent on every pause, whether or not the selection changed.
        sendResult();
    }
}
