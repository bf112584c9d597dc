/*
 * Callback for the photo grid; only image taps must be handled, and deletes are optional.
 */
package cn.fenvatro.travel.dform.base;

import android.view.View;

public abstract class OnPhotoListener {
    public OnPhotoListener() {
    }


    protected abstract void onImageClick(HPhotoHolder holder, int position, boolean isAdd, View view);
    /**
     * Empty by default, so a subclass overrides it only if it needs delete notices.
     */
    protected void onDeleteClick(HPhotoHolder holder, int position, View view){

    }
}
