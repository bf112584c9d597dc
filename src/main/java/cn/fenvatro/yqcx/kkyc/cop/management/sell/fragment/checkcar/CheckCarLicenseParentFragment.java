/*
 * Hosts two child fragments as tabs in one container. The handing tab is a
 * HandingCarLicenseFragment created with state "2"; the check tab is a CheckCarLicenseFragment
 * created with this fragment's own state. switchTab hides whichever children exist, adds the
 * chosen child on first use or shows it again later, and recolors both tab buttons and their
 * underline views. initViews opens the check tab first, and the two buttons call switchTab on
 * click.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarLicenseFragment;

/**
 * 验车牌照的父页面，有交车验车两个标签页
 */
public class CheckCarLicenseParentFragment extends BaseBindingFragment {

    @BindView(R.id.button_handing)
    Button buttonHanding;
    @BindView(R.id.button_check)
    Button buttonCheck;
    @BindView(R.id.view_handing)
    View viewHanding;
    @BindView(R.id.view_check)
    View viewCheck;

    HandingCarLicenseFragment handingFragment;
    CheckCarLicenseFragment checkFragment;
    FragmentManager fragmentManager;
    private String pageState;

    public static CheckCarLicenseParentFragment newInstance(String state) {
        CheckCarLicenseParentFragment fragment = new CheckCarLicenseParentFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageState = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_license_parent;
    }

    @Override
    protected void initViews(View view) {
        // Children go in the child fragment manager, so they follow this fragment's lifecycle.
        fragmentManager = getChildFragmentManager();
        // Index 1 is the check tab, so it is created and shown on first display. The handing tab
        // is built only when first chosen.
        switchTab(1);
    }

    /**
     * 切换标签页逻辑
     */
    private void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                // Children are created once and then kept. Later switches only hide and show them,
                // so each keeps its list and entries.
                if (handingFragment == null) {
                    handingFragment = HandingCarLicenseFragment.newInstance("2");
                    transaction.add(R.id.layout_content_license, handingFragment);
                } else {
                    transaction.show(handingFragment);
                }

                buttonHanding.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
                viewHanding.setBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));
                buttonCheck.setTextColor(getContext().getResources().getColor(R.color.text_black));
                viewCheck.setBackgroundColor(getContext().getResources().getColor(R.color.gray_line));
                break;
            case 1:
                if (checkFragment == null) {
                    // The parent's state is passed on, so "2" hides the check tab's submit button.
                    // The handing tab always gets "2".
                    checkFragment = CheckCarLicenseFragment.newInstance(pageState);
                    transaction.add(R.id.layout_content_license, checkFragment);
                }
                transaction.show(checkFragment);

                buttonHanding.setTextColor(getContext().getResources().getColor(R.color.text_black));
                viewHanding.setBackgroundColor(getContext().getResources().getColor(R.color.gray_line));
                buttonCheck.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
                viewCheck.setBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));
                break;
            default:
                break;
        }
        // The hides and the show are committed together, so after the transaction runs only the
        // chosen child is visible.
        transaction.commit();
    }

    /**
     * Runs before the chosen child is added or shown. A child not yet created is skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (handingFragment != null) {
            transaction.hide(handingFragment);
        }
        if (checkFragment != null) {
            transaction.hide(checkFragment);
        }
    }

    @OnClick(R.id.button_handing)
    void showHandingTab() {
        switchTab(0);
    }

    @OnClick(R.id.button_check)
    void showCheckTab() {
        switchTab(1);
    }

    @Override
    protected void initData() {

    }
}
