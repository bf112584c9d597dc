package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView's Gesture (not served by any registry): the values this app uses.
 */
public enum Gesture {
    PINCH, TAP
}
