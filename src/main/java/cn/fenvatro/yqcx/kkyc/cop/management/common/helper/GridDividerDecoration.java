/*
 * Draws thin filled divider bars between the cells of a RecyclerView grid and reserves the space
 * for them. getItemOffsets works out each cell's share of the gap from its column (position modulo
 * the span count) and from whether it sits in the first row. onDraw then paints one bar under and
 * one bar to the right of every attached child, using a single Paint for all of them. The span
 * count, first-row and last-row checks all read the RecyclerView's current layout manager, so the
 * same instance adapts to Grid, StaggeredGrid or plain linear lists.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

//  Grid Divider Decoration.
/**
 * 设置GridDecoration.
 * 默认构造使用默认的分割线大小和颜色，也可传入像素值和颜色值绘制分割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels of every bar and of every gap reserved in getItemOffsets.
     */
    private int dividerSize;
    private Paint dividerPaint;
    /**
     * Set by no code here, so it stays 0 and onDraw leaves the list's background alone.
     */
    private int backgroundColor;


    /**
     * @param context used to obtain the Resources.
     */
    public GridDividerDecoration(Context context) {
        Resources r = context.getResources();
        // Converts 0.8 dp to pixels, truncated by the int cast; at density 3.0 this is 2.4, so the
        // bar is 2 px.
        dividerSize = (int) (0.8 * r.getDisplayMetrics().density);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#dddddd"));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param dividerSize Unit=px.
     */
    public GridDividerDecoration(int dividerSize, int color) {
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Starting from the superclass result keeps outRect defined before it is overwritten
        // below.
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        // Uses the adapter's full item count rather than the attached children, so an adapter must
        // already be set.
        int childCount = parent.getAdapter().getItemCount();

        boolean isLastRow = isLastRow(parent, itemPosition, spanCount, childCount);
        // Only isFirstRow changes the offsets below.
        boolean isFirstRow = isFirstRow(parent, itemPosition, spanCount, childCount);

        // Gaps are split so every cell loses the same width: with spanCount 3 and dividerSize 3,
        // share = 2*3/3 = 2, so columns 0, 1, 2 get left/right 0/2, 1/1, 2/0, and each inner gap
        // is 2+1 or 1+2 = 3 px; the first row also gets 2 px on top, and every row gets
        // dividerSize below.
        if (isFirstRow) {
            outRect.set((itemPosition % spanCount) * (dividerSize - (spanCount - 1) * dividerSize / spanCount),
                    (spanCount - 1) * dividerSize / spanCount,
                    (spanCount - 1) * dividerSize / spanCount - (itemPosition % spanCount) * (dividerSize - (spanCount - 1) * dividerSize / spanCount),
                    dividerSize);
        } else {
            outRect.set((itemPosition % spanCount) * (dividerSize - (spanCount - 1) * dividerSize / spanCount),
                    0,
                    (spanCount - 1) * dividerSize / spanCount - (itemPosition % spanCount) * (dividerSize - (spanCount - 1) * dividerSize / spanCount),
                    dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw paints beneath the item views, so each cell covers any part of a
        // bar under it.
        super.onDraw(c, parent, state);
        drawDividers(c, parent);
        // 0 (not set) leaves the list its own background.
        if (backgroundColor != 0) {
            parent.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * 绘制分隔条
     */
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            //横向的直线的坐标
            int left = view.getLeft();
            int right = view.getRight();
            int top = view.getBottom() + params.bottomMargin;
            // Horizontal bar spans the child's own width and starts just under its bottom margin.
            int bottom = top + dividerSize;
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }

            //竖向的直线的坐标
            top = view.getTop();
            // Vertical bar runs dividerSize past the child's bottom so it also fills the corner
            // where it meets the horizontal bar.
            bottom = view.getBottom() + dividerSize;
            left = view.getRight() + params.rightMargin;
            right = left + dividerSize;
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }


    /**
     * @return if the view is on the last row
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 总行数，不能整除时多出一行
            int rowCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            if (pos / spanCount + 1 == rowCount) {
                return true;
            } else {
                return false;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Trims the count to a multiple of the span: 7 items in 3 columns gives 6, so only
                // position 6 returns true.
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // For a horizontal staggered grid, the last position of each spanCount-sized group
                // counts as the last row.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Any other layout manager has no rows to test.
        return false;
    }

    /**
     * @return if the view is on the first row
     */
    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Row number from 1: positions below spanCount give 1 and are the first row.
            int childIndex = pos / spanCount + 1;
            return childIndex == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // 第一行的位置小于列数
                if (pos < spanCount) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Horizontal staggered grids use the same end-of-group test as isLastRow.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    // 获取列数
    private int getSpanCount(RecyclerView parent) {
        // Returned unchanged when the layout manager is none of the three checked types.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;
        }
        return spanCount;
    }
}
