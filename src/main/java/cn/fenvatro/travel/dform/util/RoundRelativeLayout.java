/*
 * RelativeLayout whose background is rebuilt as a rounded GradientDrawable. Settings collect in
 * the inner delegate, which is non-static so update() can set the background of its own layout.
 * Nothing changes on screen until update() runs.
 */
package cn.fenvatro.travel.dform.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角背景的RelativeLayout：通过getDelegate()设置背景色和各角半径，调用update()后生效
 */
public class RoundRelativeLayout extends RelativeLayout {
    private RoundViewDelegate delegate;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour stays 0, which is transparent, unless the XML background is a plain colour.
        delegate = new RoundViewDelegate();
        // starts from the layout's own background colour
        if (getBackground() instanceof ColorDrawable) {
            delegate.setBackgroundColor(((ColorDrawable) getBackground()).getColor());
        }
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    public class RoundViewDelegate {
        private int backgroundColor;
        // top-left, top-right, bottom-right, bottom-left
        private float[] radii = new float[4];

        public RoundViewDelegate setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public RoundViewDelegate setCornerRadius(float cornerRadius) {
            // Sets all four corners to the same radius; the single-corner setters below can then
            // override any one of them.
            radii[0] = radii[1] = radii[2] = radii[3] = cornerRadius;
            return this;
        }

        public RoundViewDelegate setCornerRadius_TL(float cornerRadius) {
            radii[0] = cornerRadius;
            return this;
        }

        public RoundViewDelegate setCornerRadius_TR(float cornerRadius) {
            radii[1] = cornerRadius;
            return this;
        }

        public RoundViewDelegate setCornerRadius_BR(float cornerRadius) {
            radii[2] = cornerRadius;
            return this;
        }

        public RoundViewDelegate setCornerRadius_BL(float cornerRadius) {
            radii[3] = cornerRadius;
            return this;
        }

        public void update() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);
            // GradientDrawable takes eight values, an x and a y radius per corner, in the order
            // top-left, top-right, bottom-right, bottom-left. For example,
            // setCornerRadius(8).setCornerRadius_BL(0) gives 8,8,8,8,8,8,0,0.
            drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]});
            // A new drawable replaces whatever background was set, including the one from XML.
            setBackground(drawable);
        }
    }
}
