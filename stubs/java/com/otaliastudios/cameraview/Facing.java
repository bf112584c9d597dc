package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView's Facing (not served by any registry): the values this app uses.
 */
public enum Facing {
    BACK, FRONT
}
