// Stand-in for the magicshow CameraEngine2 (plain, no camera device): focus succeeds at once, the
// camera view makes the photo, the flash is only on for the back camera.
package com.zero.magicshow.core.camera;

public abstract class CameraEngine2 {

    protected CameraEngine2() {
    }

    protected abstract boolean isBackCamera();

    protected abstract void takePicture();

    public void l(int w, int h, float x, float y, a callback) {
        if (callback != null) {
            callback.a();
        }
    }

    public void y() {
        takePicture();
    }

    public boolean x(boolean on) {
        return on && isBackCamera();
    }

    public interface a {
        void a();
    }
}
