package com.lzy.imagepicker.view;

/**
 * Stand-in for ImagePicker's CropImageView (not served by any registry): only its crop frame
 * style, which ImagePicker.setStyle takes.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
