/*
 * Hosts two child fragments in one container and switches between them with two tab buttons.
 * showTab hides whichever children exist, adds the chosen one on first use or shows it again,
 * recolors both buttons and their indicator views, and commits it all in one transaction. Tab 1
 * holds a CheckUpholsteryFragment built with this fragment's own state, and tab 0 holds a
 * HandingUpholsteryFragment fixed to "2". Tab 1 is shown when the views are first built.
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
import cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar.HandingUpholsteryFragment;

public class CheckUpholsteryParentFragment extends BaseBindingFragment {
    @BindView(R.id.button_handing)
    Button buttonHanding;

    @BindView(R.id.button_check)
    Button buttonCheck;

    @BindView(R.id.view_handing)
    View viewHanding;

    @BindView(R.id.view_check)
    View viewCheck;

    /**
     * This is the child manager, so the tab fragments belong to this fragment rather than to the
     * host activity.
     */
    FragmentManager fragmentManager;

    /**
     * Each tab fragment is created lazily by showTab and reused afterwards, and stays null until
     * its tab is first shown.
     */
    HandingUpholsteryFragment handingFragment;

    CheckUpholsteryFragment checkFragment;

    private String state;//1,创建交车单页面，2，详情页面

    public CheckUpholsteryParentFragment() {
    }


    public static CheckUpholsteryParentFragment newInstance(String state) {
        CheckUpholsteryParentFragment myFragment = new CheckUpholsteryParentFragment();

        Bundle args = new Bundle();
        args.putString("state", state);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getString("state");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_upholstery_parent;
    }

    @Override
    protected void initViews(View view) {
        // This must be set before showTab, which uses it to begin the transaction.
        fragmentManager = getChildFragmentManager();
        showTab(1);

    }

    @Override
    protected void initData() {

    }

    private void showTab(int idx) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding every existing child first leaves only the chosen tab visible once the
        // transaction commits.
        hideFragments(transaction);   //隐藏所有的fragment

        switch (idx) {
            case 0:
                if (handingFragment == null) {
                    handingFragment = HandingUpholsteryFragment.newInstance("2");
                    transaction.add(R.id.layout_content_upholstery, handingFragment);
                } else {
                    transaction.show(handingFragment);   //显示出来
                }
                buttonHanding.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
                viewHanding.setBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));

                buttonCheck.setTextColor(getContext().getResources().getColor(R.color.text_black));
                viewCheck.setBackgroundColor(getContext().getResources().getColor(R.color.gray_line));
                break;
            case 1:
                // Unlike case 0, this case calls show even right after add. A newly added fragment
                // is not hidden, so both cases end with the chosen tab visible.
                if (checkFragment == null) {
                    checkFragment = CheckUpholsteryFragment.newInstance(state);
                    transaction.add(R.id.layout_content_upholstery, checkFragment);
                }
                transaction.show(checkFragment);   //显示出来

                buttonHanding.setTextColor(getContext().getResources().getColor(R.color.text_black));
                viewHanding.setBackgroundColor(getContext().getResources().getColor(R.color.gray_line));
                buttonCheck.setTextColor(getContext().getResources().getColor(R.color.theme_blue));
                viewCheck.setBackgroundColor(getContext().getResources().getColor(R.color.theme_blue));
                break;

        }

        // commit() is asynchronous, so the child changes take effect on a later pass of the main
        // thread.
        transaction.commit();
    }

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
        showTab(0);
    }

    @OnClick(R.id.button_check)
    void showCheckTab() {
        showTab(1);
    }
}
