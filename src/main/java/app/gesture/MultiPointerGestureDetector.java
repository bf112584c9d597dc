/*
 * Tracks which finger is the active pointer in a multi-touch stream so the base detector reads
 * coordinates from that one finger. handleTouchEvent updates activePointerId on down, up, cancel
 * and secondary-pointer-up, then resolves its index for the current event before passing the event
 * to the base class. getActiveX and getActiveY read at that index. When the active finger lifts
 * while others stay down, the remaining finger takes over and the last touch position is moved to
 * it.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import app.zoom.view.touch.PointerCompat;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {

    /**
     * -1 means no pointer is down; any other value is the id of the active pointer.
     */
    private int activePointerId = -1;
    /**
     * Recomputed on every event, because a pointer's index can change between events while its id
     * stays fixed.
     */
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent event) {
        // Falls back to the primary pointer when the stored index is out of range, for example -1
        // from findPointerIndex.
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerCompat.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // Moving the last touch to the new pointer keeps the next move from measuring
                    // a jump between two different fingers.
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
        }

        // With no active pointer, id 0 is looked up; if it is absent, the index is -1 and the
        // getters use their fallback.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.handleTouchEvent(event);
    }
}
