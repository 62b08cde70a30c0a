/*
 * Text view that swaps its typeface for a custom font family loaded from the app's assets. Every
 * constructor ends in init, which keeps the style the current typeface already has: bold becomes
 * the bold file, italic the italic file and anything else the regular file. setTypeface(int) lets
 * callers pick regular or bold directly after construction. The fonts are read from assets each
 * time a typeface is set.
 */
package com.melnevia.guiamdico;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

@SuppressLint("Recycle")
public class TextViewCustom extends AppCompatTextView {
    private Context mContext;

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public TextViewCustom(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public TextViewCustom(Context context, String text, int style) {
        super(context);
        mContext = context;
        setText(text);
        init(null);
    }

    /**
     * attrs is not read here; any textStyle from XML has already been applied by the superclass
     * constructor, and setTypeface() reads it back through getTypeface().
     */
    private void init(AttributeSet attrs) {
        setTypeface();
    }

    /**
     * A style of 0 picks regular and 1 picks bold; any other value passes null to setTypeface.
     */
    public void setTypeface(int style){
        Typeface typeface = null;
        if (style == 0) {
            typeface =  Typeface.createFromAsset(mContext.getAssets(), "fonts/UnimedSans-Regular.otf");
        }else if (style == 1){
            typeface =  Typeface.createFromAsset(mContext.getAssets(), "fonts/UnimedSans-Bold.otf");
        }
        setTypeface(typeface);
    }

    public void setTypeface(){
        Typeface typeface = getTypeface();
        if (typeface == null){
            setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/UnimedSans-Regular.otf"));
        }else {
            // Bold is checked before italic, so a bold italic typeface gets the bold file.
            if (typeface.isBold()) {
                setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/UnimedSans-Bold.otf"));
            } else if (typeface.isItalic()) {
                setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/UnimedSans-RegularItalic.otf"));
            } else {
                setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/UnimedSans-Regular.otf"));
            }
        }
    }
}
