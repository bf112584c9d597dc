/*
 * Builds a GradientDrawable from four layout attributes and sets it as the text view's background,
 * so fill, corner radius and border come from XML rather than from a drawable resource.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

/**
 * TextView on a rounded, filled background: rv_backgroundColor, rv_cornerRadius, rv_strokeColor
 * and rv_strokeWidth in the layout.
 */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every attribute falls back to 0: a missing colour is transparent, a missing radius gives
        // square corners and a missing stroke width draws no border.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0));
        background.setCornerRadius(ta.getDimension(R.styleable.RoundTextView_rv_cornerRadius, 0));
        background.setStroke(ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0),
                ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0));
        ta.recycle();
        setBackground(background);
    }
}
