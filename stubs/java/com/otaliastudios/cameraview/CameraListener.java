package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView 1.x's CameraListener (not served by any registry): callbacks the app
 * overrides, run on the main thread.
 */
public abstract class CameraListener {

    public void onPictureTaken(byte[] jpeg) {
    }

    public void onCameraError(CameraException exception) {
    }
}
