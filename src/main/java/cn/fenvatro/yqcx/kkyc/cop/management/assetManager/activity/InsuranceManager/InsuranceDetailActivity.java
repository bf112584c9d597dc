/*
 * Shows one insurance record's detail screen as two swipeable tabs, basic info and detail info,
 * each backed by its own fragment. Callers open it through start, which hands the InsuranceBean to
 * ActivityLauncher under the key "insurance". initViews then binds the views, sets a back title
 * bar and wires the titles and fragments to the tab layout and pager.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.InsuranceManager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment.InsuranceDetailFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment.InsuranceDetailMoreFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model.InsuranceBean;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class InsuranceDetailActivity extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] titles;

    public static final void start(Context context, InsuranceBean bean) {
        ActivityLauncher.start(context, InsuranceDetailActivity.class,
                ActivityLauncher.params().put("insurance", bean));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(currentActivity, getString(R.string.ui_text_insurance_detail));
        // Titles and fragments are paired by index, so the first title labels the first fragment;
        // both lists must keep the same length and order.
        titles = new String[]{getString(R.string.asset_car_manager_basic_info), getString(R.string.asset_insurance_manager_detail_info)};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(InsuranceDetailFragment.newInstance());
        fragments.add(InsuranceDetailMoreFragment.newInstance());
        TabLayoutHelper.setupWithPager(tabLayout, viewPager, this, titles, fragments);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the slidingTabLayout and viewPager ids, because the view
        // binding requires both.
        return R.layout.activity_car_detail;
    }


}
