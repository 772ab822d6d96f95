/*
 * Shows an about screen in which each app entry opens that app's store listing, a blog entry opens
 * a web page, and a text field shows the installed version code and name. onCreateView inflates
 * the binding, attaches the click listeners and fills the version text before returning the root
 * view. Each store tap goes through openStore, which tries the market scheme first and then the
 * https store page.
 */
package com.milaren.gastofacil.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;

import com.milaren.gastofacil.R;

import databinding.AboutBinding;

public final class AboutFragment extends Fragment {

    private AboutBinding binding;
    @NonNull
    private AboutBinding getBinding() {return binding;}

    /**
     * The argument is used as the package id in both URIs; when no installed app handles the
     * market scheme, startActivity throws ActivityNotFoundException and the same id is opened
     * through the https store page instead.
     */
    private void openStore(String versionApp){
        String urlStoreApp="market://details?id="+versionApp;
        try{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStoreApp)));
        }
        catch(ActivityNotFoundException ex){
            String urlPlayStore="https://play.google.com/store/apps/details?id="+versionApp;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlPlayStore)));
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AboutBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        getBinding().gastoFacil.setOnClickListener(v -> openStore("com.example.gastofacil"));
        getBinding().bolsa.setOnClickListener(v -> openStore("com.example.bolsa"));
        getBinding().notaFacil.setOnClickListener(v -> openStore("app.example.notafacil"));
        getBinding().lecturaAgil.setOnClickListener(v -> openStore("com.example.lecturaagil"));
        getBinding().pvpcFacil.setOnClickListener(v -> openStore("com.example.pvpcfacil"));

        getBinding().blog.setOnClickListener(v->{
            String urlBolsaAhorro="https://blog.example";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlBolsaAhorro)));
        });


        try {
            PackageManager packageManager = requireActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(requireActivity().getPackageName(), 0);
            // The version_info format takes the numeric version code first and the version name
            // second. PackageInfoCompat gives the code as a long on every API level, so it is
            // converted with Long.toString to fill a string slot.
            getBinding().version.setText(
                    String.format(getString(R.string.version_info),
                            Long.toString(PackageInfoCompat.getLongVersionCode(packageInfo)),
                            packageInfo.versionName)
            );
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the version text keeps whatever the layout
            // sets.
            e.printStackTrace();
        }

        return view;
    }
}
