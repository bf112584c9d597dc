/*
 * Holds the state of one cell in an image grid: where its image lives and how that path is read,
 * whether the image is still to be taken, whether it may be deleted and whether it is clicked.
 * Every field can be changed after construction through its setter, and the class implements
 * Serializable, so whole instances can be written out by Java serialization.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;

public class ImageGridBean implements INoProguard, Serializable {

    /**
     * Values for pathType: IMG_PATH_TYPE_URI marks imageUri as a local URI and IMG_PATH_TYPE_URL
     * as a URL; neither the constructor nor setPathType checks the value.
     */
    public static final int IMG_PATH_TYPE_URI = 0;
    public static final int IMG_PATH_TYPE_URL = 1;
    private boolean isTakeBitmap;
    private boolean isClick;
    private String imageUri;
    private int pathType;
    private boolean isCanDelete;

    public ImageGridBean(boolean isTakeBitmap, String imageUri, int pathType, boolean isCanDelete, boolean isClick) {
        this.isTakeBitmap = isTakeBitmap;
        this.imageUri = imageUri;
        this.pathType = pathType;
        this.isCanDelete = isCanDelete;
        this.isClick = isClick;
    }

    public boolean isTakeBitmap() {
        return isTakeBitmap;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setTakeBitmap(boolean takeBitmap) {
        isTakeBitmap = takeBitmap;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
    }
}
