// Stand-in for the magicshow MagicImageView (plain, no GPU): shows the filter as a ColorMatrix colour
// filter (FilterMatrices) and renders it into a bitmap on demand.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import g.e.a.h.b.c.b;

public class MagicImageView extends ImageView {
    private volatile Bitmap current;
    private volatile Bitmap rendered;
    private volatile b filter = b.NONE;

    public MagicImageView(Context context) {
        this(context, null);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        current = bm;
        rendered = null;
        super.setImageBitmap(bm);
    }

    public void setFilter(b type) {
        filter = type == null ? b.NONE : type;
        rendered = null;
        setColorFilter(FilterMatrices.colorFilter(filter));
    }

    public b getFilterType() {
        return filter;
    }

    /** Renders the current bitmap through the filter into a new bitmap (any thread). */
    public void h() {
        Bitmap src = current;
        if (src != null) {
            rendered = FilterMatrices.apply(src, filter);
        }
    }

    public Bitmap getBitmap() {
        Bitmap r = rendered;
        return r != null ? r : current;
    }

    public void g() {
        setFilter(b.NONE);
    }
}
