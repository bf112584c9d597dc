/*
 * Shows illegal records in three tabs: unprocessed, pending review and processed. Each tab is an
 * IllegalListFragment created with status "1", "2" or "3". The title shows the running total
 * reported through TabLayoutHelper. The right title button opens a one-item menu, and its search
 * entry opens IllegalSearchActivity through searchListener. That listener is assigned in
 * initListeners and is read only when the button is pressed.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalListFragment;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;
import cn.fenvatro.yqcx.kkyc.copbase.util.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * IllegalListActivity
 * 违章列表
 */

public class IllegalListActivity extends BaseActivity {
    @BindView(R.id.slidingTabLayout) SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    /**
     * Order matches the fragments built in initViews with status codes "1" to "3".
     */
    private String[] tabTitles = {"未处理", "待审核", "已处理"};
    /**
     * onRightClick reads this field at click time, not when the click handler is created. So it
     * only has to be set by initListeners before the user taps the button.
     */
    private DialogHelper.MenuItemClickListener searchListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_illegal_list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent returns it instead of the one that first
        // created the activity.
        setIntent(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(IllegalListFragment.newInstance("1"));
        fragments.add(IllegalListFragment.newInstance("2"));
        fragments.add(IllegalListFragment.newInstance("3"));
        TabLayoutHelper.setupTabs(tabLayout, viewPager, this, tabTitles, fragments);
        // A limit equal to the tab count, 3, keeps every tab's fragment alive instead of
        // rebuilding it on a swipe.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        ActionBarHelper.setTitleBar(this, getString(R.string.ui_text_illegal),
                R.mipmap.ic_title_more, new ActionBarHelper.ActionBarClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        finish();
                    }

                    @Override
                    public void onRightClick(View view) {
                        String search = getResources().getString(R.string.ui_text_search);
                        DialogHelper dialogHelper = DialogHelper.newInstance();
                        List<SelectableItem> selectableItems = new ArrayList<>();
                        // searchListener checks this item's id, 1.
                        selectableItems.add(new SelectableItem(search, R.mipmap.ic_car_search, 1));
                        dialogHelper.showMenu(currentActivity, currentActivity.getResources().getString(R
                                        .string.ui_text_operation),
                                selectableItems, true, searchListener);
                    }
                });
    }

    @Override
    protected void initListeners() {
        TabLayoutHelper.bindTotalCounter(tabLayout, tabTitles, new TabLayoutHelper
                .OnTotalChangedListener() {
            @Override
            public void onTotalChanged(int total) {
                // Appends the total to the title: a total of 12 gives the illegal title text
                // followed by "(12)".
                ActionBarHelper.setTitle(currentActivity, String.format(getString(R.string
                        .ui_text_illegal) + "(%d)", total));
            }
        });
        searchListener = new DialogHelper.MenuItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position, SelectableItem selectableItem) {
                // Matches the id 1 given to the search menu item.
                if (selectableItem.getId() == 1) {
                    // The menu is closed before the search screen starts, so it is not left open
                    // on return.
                    dialog.dismiss();
                    IllegalSearchActivity.start(IllegalListActivity.this);
                }
            }
        };
    }
}
