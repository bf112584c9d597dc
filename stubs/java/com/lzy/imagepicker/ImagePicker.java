package com.lzy.imagepicker;

import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Stand-in for ImagePicker (the fork with setFreeCrop; not served by any registry): the picker's
 * settings. The stand-in ImageGridActivity picks one image from the system gallery and neither
 * crops nor resizes it, so the settings are only kept.
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker instance = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    private boolean freeCrop;
    private FreeCropImageView.CropMode cropMode;
    private boolean saveRectangle;
    private int selectLimit;
    private CropImageView.Style style;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static ImagePicker getInstance() {
        return instance;
    }

    /**
     * The loader is only kept and never called here, unlike ImagePicker, whose grid and preview
     * draw each image through it.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setFreeCrop(boolean freeCrop, FreeCropImageView.CropMode cropMode) {
        this.freeCrop = freeCrop;
        this.cropMode = cropMode;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
