/*
 * Hosts two tabs in a ViewPager: a handing-car upload fragment first and a check-car upload
 * fragment second, titled in the same order. The screen opens on the second tab. initViews reads
 * the check record passed by start into the public detailInfo field. Back press runs the default
 * handling and then finish.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar.CheckCarUploadFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarUploadFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.model.CheckCarDetailInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class CheckCarUploadActivity extends BaseActivity {

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Public, and replaced in initViews with the record from the detailItems extra; it becomes
     * null if the extra is absent.
     */
    public CheckCarDetailInfo detailInfo = new CheckCarDetailInfo();

    /**
     * Titles pair with the fragments by index, so both lists must keep the same order and length.
     */
    private String[] tabTitles = new String[]{"交车验车", "还车验车"};
    /**
     * override this method to bind listener
     */
    @Override
    protected void initListeners() {

    }

    /**
     * override this method to get layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_car_upload;
    }

    /**
     * override this method to init yours view
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ActionBarHelper.showBackTitleBar(this, getString(R.string.ui_text_check_car_message));
        detailInfo = (CheckCarDetailInfo) getIntent().getSerializableExtra("detailItems");
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HandingCarUploadFragment.newInstance("2"));
        fragmentList.add(new CheckCarUploadFragment());
        // Titles and fragments are handed over together: index 0 goes with the handing-car
        // fragment and index 1 with the check-car fragment.
        TabLayoutHelper.setupTabs(tabLayout, viewPager, this, tabTitles, fragmentList);
        // Index 1 selects the second tab, the check-car upload fragment, instead of the first.
        tabLayout.setCurrentTab(1);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onBackPressed() {
        // Calling finish after the default back handling ends the screen in any case.
        super.onBackPressed();
        finish();
    }

    public static final void start(Context context, CheckCarDetailInfo detailInfo) {
        // Passes the record under detailItems, the key initViews reads.
        ActivityLauncher.start(context, CheckCarUploadActivity.class, ActivityLauncher.params().put("detailItems", detailInfo));
    }
}
