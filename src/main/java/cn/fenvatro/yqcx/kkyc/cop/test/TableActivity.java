/*
 * Test screen with a sliding tab bar over a ViewPager, plus buttons for a menu dialog and the
 * signature screen. onCreate sets the layout, binds views, builds four fragments and passes them
 * with the titles to TabLayoutHelper. showMenu builds three SelectableItem entries, shows them
 * through DialogHelper and toasts the label of the one picked. signature starts SignatureActivity.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.TabLayoutHelper;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TableActivity extends AppCompatActivity {
    /**
     * Four titles; onCreate adds four fragments in the same order, DFormFragment first and then
     * three TextFragment instances.
     */
    private String[] tabTitles = {"首页", "消息", "联系人", "更多"};
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding runs after setContentView because it looks views up in the content just set;
        // binding earlier would fail on the required views.
        ButterKnife.bind(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(DFormFragment.newInstance());
        fragments.add(TextFragment.newInstance());
        fragments.add(TextFragment.newInstance());
        fragments.add(TextFragment.newInstance());
        TabLayoutHelper.setupTabs(
                tabLayout,
                viewPager,
                this,
                tabTitles,
                fragments);
    }

    @OnClick(R.id.button_operat)
    void showMenu() {
        List<SelectableItem> items = new ArrayList<>();
        items.add(new SelectableItem("测试1", R.mipmap.ic_drawer_about_app, 1));
        items.add(new SelectableItem("测试2", R.mipmap.ic_drawer_quit_app, 2));
        // The third item uses the no-arg constructor and setters, so it gets a label and id 4 but
        // no icon; the three ids are 1, 2 and 4.
        SelectableItem item3 = new SelectableItem();
        item3.setLabel("ceshi3");
        item3.setId(4);
        items.add(item3);
        DialogHelper.newInstance().showMenu(this, "TEST", items, true,
                new DialogHelper.MenuItemClickListener() {
                    @Override
                    public void onItemClick(Dialog dialog, int position, SelectableItem selectableItem) {
                        // Shows the label of the chosen item, for example ceshi3 for the third
                        // entry.
                        Toast.makeText(TableActivity.this, selectableItem.getLabel(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @OnClick(R.id.button_signature)
    void signature() {
        SignatureActivity.start(this);
    }

    /**
     * Static entry point that passes this class to ActivityLauncher.
     */
    public static void start(Context context) {
        ActivityLauncher.start(context, TableActivity.class);
    }

}
