/*
 * Shows the results of an illegal-record search. The screen has a back title bar and one
 * IllegalListFragment placed in the content container. The fragment gets an empty argument, while
 * the list screen gives its tab fragments "1", "2" and "3". IllegalSearchActivity posts the sticky
 * search criteria just before it calls start.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment.IllegalListFragment;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

/**
 * IlleaglSearchResultActivity
 * 违章 - 搜索结果列表
 */

public class IlleaglSearchResultActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_illegal_search_result;
    }

    @Override
    protected void initViews() {
        ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_illegal));
        // add fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into layout_content, so activity_illegal_search_result must hold that
        // id.
        fragmentTransaction.add(R.id.layout_content, IllegalListFragment.newInstance(""));
        fragmentTransaction.commit();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Opens the screen with no extras.
     */
    public static final void start(Context context) {
        ActivityLauncher.start(context, IlleaglSearchResultActivity.class);
    }
}
