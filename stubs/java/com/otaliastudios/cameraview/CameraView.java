package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraView 1.x (not served by any registry). A camera is a device, so this plain
 * stand-in shows no preview: a capture while started hands the listeners a small grey JPEG, so
 * the screens built on it run. Only the members this app calls.
 */
public class CameraView extends FrameLayout {

    private final List<CameraListener> listeners = new ArrayList<>();
    private boolean started;
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.AUTO;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setFacing(Facing facing) {
        // The facing is only stored and no camera is switched, unlike CameraView, which reopens
        // the preview on the chosen lens.
        this.facing = facing;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public boolean mapGesture(Gesture gesture, GestureAction action) {
        // This always returns true and maps nothing, unlike CameraView, where the gesture then
        // runs the action on the preview.
        return true;
    }

    public void capturePicture() {
        if (!started) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] jpeg = out.toByteArray();
        post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }
}
