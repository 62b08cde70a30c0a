package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the vector child finder library, which no registry here serves. It inflates the
 * vector with the support library's own VectorDrawableCompat, shows it in the image view and finds
 * its paths by name.
 */
public class VectorChildFinder {

    private final android.support.graphics.drawable.VectorDrawableCompat mVector;

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        Resources resources = context.getResources();
        XmlResourceParser parser = resources.getXml(vectorRes);
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            // createFromXmlInner inflates the compat drawable itself; create() would hand the work
            // to the platform's VectorDrawable, whose paths cannot be looked up.
            mVector = android.support.graphics.drawable.VectorDrawableCompat.createFromXmlInner(
                    resources, parser, Xml.asAttributeSet(parser), context.getTheme());
        } catch (Exception e) {
            throw new IllegalArgumentException("not a vector drawable: " + vectorRes, e);
        } finally {
            parser.close();
        }
        imageView.setImageDrawable(mVector);
    }

    /**
     * Returns the path with that android:name, or null when the vector has none.
     */
    public VectorDrawableCompat.VFullPath findPathByName(String name) {
        Object target = VectorDrawableCompat.call(mVector, "getTargetByName", String.class, name);
        return target == null ? null : new VectorDrawableCompat.VFullPath(target);
    }
}
