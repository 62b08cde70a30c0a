/*
 * Custom search bar that inflates its layout into itself and disables the text field, so it cannot
 * be typed into. It exposes the field and the microphone container to callers. setImage stores the
 * icon's resource id in the icon's tag, which is how getImage returns it.
 */
package com.melnevia.guiamdico;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

@SuppressLint("Recycle")
public class PesquisaGuiaCustom extends RelativeLayout {
    
    private Context context;
    private EditText edt_pesquisa;
    private ImageView img_microfone;
    private LinearLayout ll_microfone;

    public PesquisaGuiaCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_guia_pesquisa, this, true);
        edt_pesquisa = view.findViewById(R.id.edt_pesquisa);
        // The field is disabled from the start, and nothing in this class enables it again.
        edt_pesquisa.setEnabled(false);
        img_microfone = view.findViewById(R.id.img_microfone);

        ll_microfone = view.findViewById(R.id.ll_microfone);
    }

    public void setImage(int image){
        // Ids of zero or below are ignored and leave the tag unset; getImage unboxes the tag, so
        // it needs a prior setImage call with a positive id.
        if (image > 0){
            img_microfone.setTag(image);
            img_microfone.setImageResource(image);
        }
    }

    public int getImage(){
        return (int) img_microfone.getTag();
    }

    public LinearLayout getMicrofone() {
        return ll_microfone;
    }

    public EditText getEditText() {
        return edt_pesquisa;
    }
}
