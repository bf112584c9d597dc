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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingCarAppearanceFragment;

/**
 * Hosts two tabs in one container. Index 0 is a HandingCarAppearanceFragment fixed to state "2".
 * Index 1 is a CheckCarAppearanceFragment with this fragment's own state. Each child is created
 * once and reused afterwards.
 */
public class CheckAppearanceParentFragment extends BaseBindingFragment {

    FragmentManager fragmentManager;

    HandingCarAppearanceFragment handingFragment;
    CheckCarAppearanceFragment checkFragment;
    @BindView(R.id.button_handing)
    Button buttonHanding;
    @BindView(R.id.view_handing)
    View viewHanding;
    @BindView(R.id.button_check)
    Button buttonCheck;
    @BindView(R.id.view_check)
    View viewCheck;

    private String state;

    public static CheckAppearanceParentFragment newInstance(String state) {
        CheckAppearanceParentFragment fragment = new CheckAppearanceParentFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_appearance_parent;
    }

    @Override
    protected void initViews(View rootView) {
        // Uses this fragment's child manager, so the children are held by this fragment: they are
        // laid out again in each new view of it and go when it goes.
        fragmentManager = getChildFragmentManager();
        // Opens on the check tab.
        switchTab(1);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.button_handing)
    void showHandingTab() {
        switchTab(0);
    }

    @OnClick(R.id.button_check)
    void showCheckTab() {
        switchTab(1);
    }

    /**
     * A type of 0 selects the handing tab and 1 the check tab. Any other value only passes the
     * existing children to hide.
     */
    private void switchTab(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs first, so every existing child is hidden in the same transaction as the chosen
        // tab's add or show.
        hideFragments(transaction);
        switch (type) {
            case 0:
                if (handingFragment == null) {
                    // The handing child always gets state "2", whatever state this fragment
                    // received.
                    handingFragment = HandingCarAppearanceFragment.newInstance("2");
                    transaction.add(R.id.layout_content, handingFragment);
                } else {
                    transaction.show(handingFragment);
                }
                // The selected tab uses theme_blue for text and underline. The other tab uses
                // text_black and gray_line.
                buttonHanding.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
                viewHanding.setBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));
                buttonCheck.setTextColor(getContext().getResources().getColor(R.color.text_black));
                viewCheck.setBackgroundColor(getContext().getResources().getColor(R.color.gray_line));
                break;

            case 1:
                if (checkFragment == null) {
                    checkFragment = CheckCarAppearanceFragment.newInstance(state);
                    transaction.add(R.id.layout_content, checkFragment);
                }
                // Unlike case 0, show also runs on the pass that creates the child.
                transaction.show(checkFragment);
                buttonHanding.setTextColor(getContext().getResources().getColor(R.color.text_black));
                viewHanding.setBackgroundColor(getContext().getResources().getColor(R.color.gray_line));
                buttonCheck.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
                viewCheck.setBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));
                break;
        }
        transaction.commit();
    }

    // 隐藏所有fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (handingFragment != null) {
            transaction.hide(handingFragment);
        }
        if (checkFragment != null) {
            transaction.hide(checkFragment);
        }
    }
}
