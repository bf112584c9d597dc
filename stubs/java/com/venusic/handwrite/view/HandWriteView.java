package com.venusic.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for HandWriteView (not served by any registry): a signature pad. Finger strokes are
 * drawn in black; save writes them as a PNG on a transparent background.
 */
public class HandWriteView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean signed;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
            signed = true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    /**
     * Whether anything has been drawn since the last clear.
     */
    public boolean isSign() {
        return signed;
    }

    /**
     * Writes the signature as PNG to path. With clearBlank the picture is cut to the strokes plus
     * blank pixels on each side; isEncrypt is not supported and ignored.
     */
    public void save(String path, boolean clearBlank, int blank, boolean isEncrypt) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        if (clearBlank) {
            RectF bounds = new RectF();
            this.path.computeBounds(bounds, true);
            int left = Math.max(0, (int) bounds.left - blank);
            int top = Math.max(0, (int) bounds.top - blank);
            int right = Math.min(bitmap.getWidth(), (int) bounds.right + blank);
            int bottom = Math.min(bitmap.getHeight(), (int) bounds.bottom + blank);
            if (right > left && bottom > top) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
