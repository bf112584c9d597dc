/*
 * Static helper that unpacks a pointer index from a MotionEvent action by masking its index bits
 * and then shifting them down.
 */
package app.zoom.view.touch;

import android.view.MotionEvent;

public class PointerCompat {

    /**
     * Index of the pointer that went down or up, from a pointer action.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
