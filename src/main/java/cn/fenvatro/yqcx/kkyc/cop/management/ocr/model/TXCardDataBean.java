/*
 * Base class for recognised cards. It keeps the photos of both sides, and each subclass maps the
 * recognition result onto its own fields in calculate. It is Serializable, so a filled card can be
 * passed as an extra.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr.model;

import java.io.Serializable;

/**
 * A recognised card with the photos of its two sides. calculate turns the recognised items into
 * the subclass's fields.
 */
public abstract class TXCardDataBean implements Serializable {

    private String licensePhotoFront;
    private String licensePhotoBack;

    public String getLicensePhotoFront() {
        return licensePhotoFront;
    }

    public void setLicensePhotoFront(String licensePhotoFront) {
        this.licensePhotoFront = licensePhotoFront;
    }

    public String getLicensePhotoBack() {
        return licensePhotoBack;
    }

    public void setLicensePhotoBack(String licensePhotoBack) {
        this.licensePhotoBack = licensePhotoBack;
    }

    /**
     * Subclasses whose data arrives under other names convert it here; TXIDCardDataBean leaves
     * this empty.
     */
    public abstract void calculate();
}
