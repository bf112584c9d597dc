package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView's Flash (not served by any registry): the values this app uses.
 */
public enum Flash {
    AUTO, ON
}
