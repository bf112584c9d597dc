package com.flyco.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served by any registry): tabs over a
 * ViewPager of fragments, handed on to the support design TabLayout; each tab's title is a
 * TextView reachable through getTitleView. Only the members this app calls.
 */
public class SlidingTabLayout extends TabLayout {

    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;
    private final ArrayList<TextView> titleViews = new ArrayList<>();
    private final Paint underlinePaint = new Paint();
    private float underlineHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One page per fragment, titled by the title of the same index; pages are never destroyed.
     */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa,
                             final ArrayList<Fragment> fragments) {
        // No argument is checked here, while the library's setViewPager throws
        // IllegalStateException for a null pager or null or empty titles; titles shorter than the
        // tab count fail with an index error in the title loop below.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages keep their views: the tab fragments set themselves up (and subscribe) once.
            }
        });
        setupWithViewPager(vp);
        titleViews.clear();
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = new TextView(getContext());
            title.setId(android.R.id.text1);
            title.setGravity(Gravity.CENTER);
            title.setText(titles[i]);
            titleViews.add(title);
            getTabAt(i).setCustomView(title);
        }
        updateTitleColors();
    }

    public TextView getTitleView(int tab) {
        return titleViews.get(tab);
    }

    public void setCurrentTab(int currentTab) {
        getTabAt(currentTab).select();
    }

    public void setIndicatorColor(int indicatorColor) {
        setSelectedTabIndicatorColor(indicatorColor);
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTitleColors();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTitleColors();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        setTabMode(tabSpaceEqual ? MODE_FIXED : MODE_SCROLLABLE);
        setTabGravity(GRAVITY_FILL);
    }

    /** Height of the line under the whole bar, in dp. */
    public void setUnderlineHeight(float underlineHeight) {
        this.underlineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight,
                getResources().getDisplayMetrics());
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        underlinePaint.setColor(underlineColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (underlineHeight > 0) {
            canvas.drawRect(getScrollX(), getHeight() - underlineHeight, getScrollX() + getWidth(), getHeight(), underlinePaint);
        }
    }

    private void updateTitleColors() {
        setTabTextColors(textUnselectColor, textSelectColor);
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{textSelectColor, textUnselectColor});
        for (TextView title : titleViews) {
            title.setTextColor(colors);
        }
    }
}
