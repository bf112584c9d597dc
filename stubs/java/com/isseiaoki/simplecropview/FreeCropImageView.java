package com.isseiaoki.simplecropview;

/**
 * Stand-in for simplecropview's FreeCropImageView as the ImagePicker fork uses it (not served by
 * any registry): only its crop mode, which ImagePicker.setFreeCrop takes.
 */
public class FreeCropImageView {

    public enum CropMode {
        FREE
    }
}
