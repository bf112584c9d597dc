/*
 * Horizontal ruler-style progress bar that draws five tick marks with a baseline and three text
 * labels, and covers them with a translucent rectangle up to a touch position. fingerTouchX is the
 * shared state: setProgress and touch events write it, getProgress turns it into a fraction
 * snapped down to tenths, and drawCover uses it as the cover's right edge. Tick heights and text
 * size are set from the view height on the first draw.
 */
package cn.fenvatro.travel.dform.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 进度条控件
 */
public class DividingRuleView extends View {

    private Paint mBackgroundPaint;
    private Paint mCoverPaint;

    /**
     * Number of intervals between ticks, so there are mSection + 1 ticks.
     */
    private int mSection = 4;

    /**
     * These four sizes are defaults; onDraw replaces the first three from the view height.
     */
    private int lineHeightM = 70;
    private int lineHeightL = 50;
    private int mBaseMargin = 32;
    private int mTextSize = 30;

    /**
     * X position in pixels of the cover's right edge, measured from the view's left edge.
     */
    private float fingerTouchX;
    private float fingerTouchY;
    private float mProgress = 0;
    private int textMargin = 10;

    private boolean isEnable = true;

    /**
     * Sizes are computed only on the first draw, so a later height change keeps the first values.
     */
    private boolean isInit = true;

    public DividingRuleView(Context context) {
        super(context);
        init();
    }

    public DividingRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DividingRuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.BLACK);
        mBackgroundPaint.setStrokeWidth(6);
        mBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        mCoverPaint = new Paint();
        mCoverPaint.setColor(Color.parseColor("#aaf7931e"));

    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        mProgress = progress;
        // Uses the current width, so before layout (width 0) the position becomes 0.
        fingerTouchX = mProgress * getWidth();


    }

    /**
     * 设置进度条点击可用性控制
     */
    public void setEnableTouch(boolean enable) {
        isEnable = enable;
    }

    /**
     * 获取进度
     */
    public float getProgress() {
        // Truncates to one decimal: x 437 on width 600 gives 0.728, times 10 is 7.28, cast to 7,
        // so 0.7.
        float progress = (int) (fingerTouchX / getWidth() * 10f) / 10f;
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        //初始化尺寸
        if (isInit) {
            // Height 100 gives tall ticks of 50, short ticks of 35 and text size 25.
            lineHeightM = (int) (getHeight() * 0.5);
            lineHeightL = (int) (lineHeightM * 0.7);
            mTextSize = (int) (lineHeightM * 0.5);
            isInit = false;
        }

        drawBackground(canvas);

        drawCover(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When disabled, touches are still consumed but change nothing.
        if (!isEnable) return true;

        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                fingerTouchX = eventX;
                fingerTouchY = eventY;
                // The raw x is snapped down to a tenth of the width: a touch at 437 on width 600
                // becomes 420.
                fingerTouchX = getProgress() * getWidth();
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                fingerTouchX = eventX;
                fingerTouchY = eventY;
                fingerTouchX = getProgress() * getWidth();
                invalidate();
                break;
        }

        return true;
    }

    /**
     * 绘制点击盖层
     */
    private void drawCover(Canvas canvas) {


        float l = mBaseMargin;
        // The cover's top sits above the tallest tick plus the label height and margin.
        float t = getHeight() - lineHeightM - mTextSize - textMargin;
        // The right edge is clamped between the left margin and width minus textMargin, so zero
        // progress draws a zero-width cover.
        float r = fingerTouchX > getWidth() - textMargin ? getWidth() - textMargin : fingerTouchX;
        float b = getHeight();
        r = r < mBaseMargin ? mBaseMargin : r;

        canvas.drawRect(l, t, r, b, mCoverPaint);
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {

        // Each tick needs four floats (startX, startY, stopX, stopY) for drawLines.
        float[] linesDrawArray = new float[(mSection + 1) * 4];

        //计算短线的坐标
        float section = (getWidth() - mBaseMargin * 2) / mSection;
        // section comes from integer division: width 600 gives (600 - 64) / 4 = 134 pixels.
        for (int i = 0; i <= mSection; i++) {

            linesDrawArray[i * 4 + 0] = mBaseMargin + i * section;

            // Even-numbered ticks are tall and odd ones short, so with four sections ticks 0, 2
            // and 4 are tall.
            if (i % 2 == 0) {
                linesDrawArray[i * 4 + 1] = getHeight() - lineHeightM;
            } else {
                linesDrawArray[i * 4 + 1] = getHeight() - lineHeightL;
            }

            linesDrawArray[i * 4 + 2] = mBaseMargin + i * section;
            linesDrawArray[i * 4 + 3] = getHeight();

        }

        mBackgroundPaint.setStrokeWidth(6);
        canvas.drawLines(linesDrawArray, mBackgroundPaint);
        // Baseline joins the bottoms of the first and last ticks, raised 3 pixels so the 6-pixel
        // stroke stays inside the view.
        canvas.drawLine(linesDrawArray[2],
                linesDrawArray[3] - 3,
                linesDrawArray[linesDrawArray.length - 2],
                linesDrawArray[linesDrawArray.length - 1] - 3,
                mBackgroundPaint);

        //绘制文本
        mBackgroundPaint.setTextSize(mTextSize);
        mBackgroundPaint.setStrokeWidth(10);
        // With CENTER alignment each label is centred on its tick's x, textMargin above the tick's
        // top.
        canvas.drawText("E",
                linesDrawArray[0],
                linesDrawArray[1] - textMargin,
                mBackgroundPaint);
        // With mSection 4 the array holds 20 floats, so index 8 is tick 2's x and index 9 its top,
        // the middle tick.
        canvas.drawText("1/2",
                linesDrawArray[linesDrawArray.length / 2 - 2],
                linesDrawArray[linesDrawArray.length / 2 - 1] - textMargin,
                mBackgroundPaint);
        // Index length - 4 is the last tick's start x and length - 3 its top.
        canvas.drawText("F",
                linesDrawArray[linesDrawArray.length - 4],
                linesDrawArray[linesDrawArray.length - 3] - textMargin,
                mBackgroundPaint);

    }
}
