package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView's GestureAction (not served by any registry): the values this app uses.
 */
public enum GestureAction {
    ZOOM, FOCUS_WITH_MARKER
}
