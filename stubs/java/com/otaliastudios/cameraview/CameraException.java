package com.otaliastudios.cameraview;

/**
 * Stand-in for CameraView's CameraException (not served by any registry).
 */
public class CameraException extends RuntimeException {
}
