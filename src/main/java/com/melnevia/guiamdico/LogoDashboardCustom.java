/*
 * Custom LinearLayout that shows the app logo with a smaller second image beneath the same layout.
 * The constructor has to run in order: init inflates the layout and finds both image views,
 * applyXmlAttributes then sizes and tints them, and setNomeUnimed sets the logo image.
 * applyXmlAttributes reads the tamanhoLogo and corLogo attributes. setColorCoop and
 * trocaLogoUnimed let callers change the tint or the logo afterwards.
 */
package com.melnevia.guiamdico;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.devs.vectorchildfinder.VectorChildFinder;
import com.devs.vectorchildfinder.VectorDrawableCompat;

@SuppressWarnings("ALL")
@SuppressLint("Recycle")
public class LogoDashboardCustom extends LinearLayout {

    private Context context;
    private ImageView mImgLogo;
    private ImageView mImgSomosCoop;
    private Globals mGlobals;

    public LogoDashboardCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The cast assumes the application class is Globals; any other Application type throws
        // ClassCastException here.
        mGlobals = (Globals) context.getApplicationContext();
        init();

        applyXmlAttributes(attrs);

        setNomeUnimed();

    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.layout_logo_dashboard, this, true);
        mImgLogo = mainView.findViewById(R.id.img_logo);
        mImgSomosCoop = mainView.findViewById(R.id.img_logo_somos_coop);
    }


    private void applyXmlAttributes(AttributeSet attributeSet) {

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.AttrLogoCustom);
        // The tamanhoLogo dimension is applied to the logo's width, not its height, and defaults
        // to height_100.
        float heightLogo = styledAttributes.getDimension(R.styleable.AttrLogoCustom_tamanhoLogo, this.getResources().getDimension(R.dimen.height_100));
        int colorBase = styledAttributes.getColor(R.styleable.AttrLogoCustom_corLogo, this.getResources().getColor(R.color.text_color_white));
        styledAttributes.recycle();

        ViewGroup.LayoutParams layoutParams = mImgLogo.getLayoutParams();
        layoutParams.width = (int) heightLogo;
        mImgLogo.setLayoutParams(layoutParams);

        // Reads back the width just set so that the second image is 55% of it. A 200 px logo gives
        // 110 px, and 201 px gives 110.55, truncated to 110.
        int widthLogoSomosCoop = mImgLogo.getLayoutParams().width;

        ViewGroup.LayoutParams layoutParamsCoop = mImgSomosCoop.getLayoutParams();
        layoutParamsCoop.width = (int) (widthLogoSomosCoop  * 0.55);
        mImgSomosCoop.setLayoutParams(layoutParamsCoop);

        // Loads the vector drawable into mImgSomosCoop and recolors the path named "path".
        // invalidate then redraws it with the new fill.
        VectorChildFinder vector = new VectorChildFinder(context, R.drawable.vd_somoscoop, mImgSomosCoop);
        VectorDrawableCompat.VFullPath path1 = vector.findPathByName("path");
        path1.setFillColor(colorBase);
        mImgSomosCoop.invalidate();

    }

    public void setNomeUnimed(){
        mImgLogo.setVisibility(VISIBLE);
        mImgLogo.setImageResource(R.drawable.ic_vd_logo_unimed);
    }

    public void setColorCoop(int color){
        // Repeats the attribute-time tint with a caller-chosen color, loading a fresh copy of the
        // drawable on each call.
        VectorChildFinder vector = new VectorChildFinder(context, R.drawable.vd_somoscoop, mImgSomosCoop);
        VectorDrawableCompat.VFullPath path1 = vector.findPathByName("path");
        path1.setFillColor(color);
        mImgSomosCoop.invalidate();
    }

    public void trocaLogoUnimed(){
        // Replaces the resource logo set by setNomeUnimed with the SVG asset, loaded
        // asynchronously by Glide into the same view.
        Glide.with(context)
                .load("file:///android_asset/logos_modelos.svg")
                .into(mImgLogo);
    }

}
