/*
 * Lets an image be pinched to between 1 and 4 times its size and panned while enlarged, by scaling
 * and translating the view itself. Each touch event goes to both the ScaleGestureDetector and the
 * drag detector, and either one marks the touch as a gesture. onTouchEvent then turns the final
 * lift of such a touch into a cancel, so the click handler does not fire.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.gesture.BaseGestureDetector;
import app.gesture.MultiPointerGestureDetector;

/**
 * ImageView that zooms with two fingers (1 to 4 times) and moves while zoomed; a tap still
 * clicks.
 */
public class ZoomImageView extends AppCompatImageView implements BaseGestureDetector.OnGestureListener {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final MultiPointerGestureDetector dragDetector;
    private float scale = 1f;
    /** A zoom or drag happened in the current touch, so lifting the finger is no click. */
    private boolean gestured;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        dragDetector = new MultiPointerGestureDetector(context);
        dragDetector.setOnGestureListener(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                gestured = true;
                // The scale is multiplied first and clamped after: at 3.5 with a factor of 1.5 the
                // product 5.25 becomes 4.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                // Back at scale 1 the offset is cleared, since onDrag no longer pans and the image
                // would otherwise stay shifted.
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public void onDrag(float dx, float dy) {
        gestured = true;
        if (scale > 1f) {
            // Scaling about the default centre pivot overhangs each side by size times (scale - 1)
            // / 2, so a 400-pixel-wide view at scale 2 may move 200 pixels either way; the drag
            // offsets are multiplied by the scale before they are added.
            float maxX = getWidth() * (scale - 1) / 2;
            float maxY = getHeight() * (scale - 1) / 2;
            setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx * scale)));
            setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy * scale)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestured = false;
        }
        scaleDetector.onTouchEvent(event);
        dragDetector.handleTouchEvent(event);
        // While zoomed the pager must not take the drag as a page swipe.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        if (gestured && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A copy of the event with ACTION_CANCEL resets the base class's pressed state without
            // performing a click, and the copy is recycled once used.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
