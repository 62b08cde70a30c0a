/*
 * Shows a dialog with a banner image; tapping it opens another app through its package's launch
 * intent, or that package's store page when the intent is null, and then ends this app's process.
 * The close icon has a listener that dismisses the dialog, but the icon is hidden as soon as the
 * view is built.
 */
package com.melnevia.guiamdico;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BannerFragment extends DialogFragment {

    /**
     * Fragments are re-created through this public no-argument constructor, so it must stay.
     */
    public BannerFragment() {
    }

    /**
     * Takes no arguments because the dialog holds no state of its own.
     */
    public static BannerFragment newInstance() {
        return new BannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_banner, container, false);

        ImageView imgBanner = mView.findViewById(R.id.img_banner);
        // Either path starts an activity before the process is killed, so the other app or the
        // store page is what comes to front.
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onClickAppCliente();

                } catch (PackageManager.NameNotFoundException e) {
                    String uriStr = "https://play.google.com/store/apps/details?id=br.coop.unimed.cliente";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
                    startActivity(intent);
                }

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        ImageView imgClear = mView.findViewById(R.id.img_clear);
        // Hidden at creation, so the dialog shows no close control; the dismiss listener below
        // runs only if the icon is made visible again.
        imgClear.setVisibility(View.GONE);
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return mView;
    }


    /**
     * Asks the package manager for the package's launcher intent, which is null when the package
     * isn't installed or has no launcher activity; the store URL is then built from the same
     * package name. getActivity() must be non-null, which holds while the fragment is attached.
     */
    private void onClickAppCliente() throws PackageManager.NameNotFoundException {
        String myPackage = "br.coop.unimed.cliente";
        PackageManager manager = getActivity().getPackageManager();
        Intent myIntent = manager.getLaunchIntentForPackage(myPackage);
        if (myIntent != null) {
            myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(myIntent);
        } else {
            String uriStr = "https://play.google.com/store/apps/details?id=" + myPackage;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
