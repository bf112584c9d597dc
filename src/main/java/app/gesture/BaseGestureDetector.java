/*
 * Tracks one pointer through down, move, up and cancel events and turns its movement into drag
 * deltas for an optional listener. handleTouchEvent must receive ACTION_DOWN first to set the
 * reference point. A move that arrives before any down is measured from 0,0, or from wherever the
 * previous gesture left off.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns one finger's moves into drags once it has moved past the touch slop.
 */
public class BaseGestureDetector {

    public interface OnGestureListener {
        void onDrag(float dx, float dy);
    }

    /**
     * Reference point for deltas: the down position until the slop is crossed, then the point of
     * the last reported drag. Moves below the slop leave it unchanged.
     */
    float lastTouchX;
    float lastTouchY;
    private final float touchSlop;
    private boolean isDragging;
    private OnGestureListener listener;

    public BaseGestureDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    float getActiveX(MotionEvent event) {
        return event.getX();
    }

    float getActiveY(MotionEvent event) {
        return event.getY();
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = getActiveX(event);
                lastTouchY = getActiveY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastTouchX, dy = y - lastTouchY;
                if (!isDragging) {
                    // Slop is measured from the down point, so the first drag carries the whole
                    // distance. With slop 8, a move to 3,4 (length 5) reports nothing, then a move
                    // to 6,8 (length 10) reports dx 6, dy 8.
                    isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (isDragging) {
                    if (listener != null) {
                        listener.onDrag(dx, dy);
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        return true;
    }
}
