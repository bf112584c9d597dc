/*
 * Zoomable photo page. With only a Context constructor, it is created in code and cannot be
 * inflated from XML.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.widget;

import android.content.Context;

import cn.fenvatro.yqcx.kkyc.copbase.views.widget.ZoomImageView;

/**
 * A page of the photo viewer: an image that zooms with two fingers.
 */
public class PhotoView extends ZoomImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
