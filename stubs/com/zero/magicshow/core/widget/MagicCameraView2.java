// Stand-in for the magicshow MagicCameraView2 (plain, no preview): a grey area whose colour tells the
// camera side; photos are bitmaps of the view's size in that colour. The chosen filter's colour matrix
// (FilterMatrices, as in MagicImageView) tints the preview and is rendered into the photo.
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.zero.magicshow.core.camera.CameraEngine2;

public class MagicCameraView2 extends SurfaceView {
    private final CameraEngine2 engine = new CameraEngine2() {
        @Override
        protected boolean isBackCamera() {
            return back;
        }

        @Override
        protected void takePicture() {
            Bitmap photo = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                    Bitmap.Config.ARGB_8888);
            photo.eraseColor(color());
            if (filter != g.e.a.h.b.c.b.NONE) {
                photo = FilterMatrices.apply(photo, filter);
            }
            if (takePhotoListener != null) {
                takePhotoListener.a(photo);
            }
        }
    };
    private boolean back = true;
    private g.e.a.h.b.c.b filter = g.e.a.h.b.c.b.NONE;
    private b initFilterListener;
    private c takePhotoListener;

    public MagicCameraView2(Context context) {
        this(context, null);
    }

    public MagicCameraView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPreview();
    }

    /** The frame's size comes from the layout that holds the view. */
    public void setRatio(float heightOverWidth) {
    }

    public void setIsBackCamera(boolean back) {
        this.back = back;
        showPreview();
    }

    /** Switches the camera side; returns whether the back camera was active before. */
    public boolean p() {
        setIsBackCamera(!back);
        return !back;
    }

    public void setFilter(g.e.a.h.b.c.b filter) {
        this.filter = filter;
        showPreview();
    }

    /** The listener is called once, when the view is (or already was) attached to a window. */
    public void setInitFilterListener(b listener) {
        if (isAttachedToWindow()) {
            listener.a();
        } else {
            initFilterListener = listener;
        }
    }

    public void setTakePhotoListener(c listener) {
        takePhotoListener = listener;
    }

    public CameraEngine2 getCameraEngine2() {
        return engine;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (initFilterListener != null) {
            initFilterListener.a();
            initFilterListener = null;
        }
    }

    private void showPreview() {
        ColorDrawable preview = new ColorDrawable(color());
        preview.setColorFilter(FilterMatrices.colorFilter(filter));
        setBackground(preview);
    }

    private int color() {
        return back ? 0xFF46505A : 0xFF5A4B46;
    }

    public interface b {
        void a();
    }

    public interface c {
        void a(Bitmap bitmap);
    }
}
