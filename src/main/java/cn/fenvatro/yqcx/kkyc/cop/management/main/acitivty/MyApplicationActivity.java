/*
 * Shows the "my application" grid menu, built from text read from the asset
 * menu_main_my_application.json. initViews sets up a title bar with a back button and creates the
 * shared items list. It then hands that list to a HomeMenuAdapter and fills it with each section
 * header followed by that section's entries. Headers span the full four-column row, while entries
 * take one cell. Tapping an entry launches the activity class named in its data, loaded by
 * reflection, and the back button finishes the screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.main.adapter.HomeMenuAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.HomeMenuInfo;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyApplicationActivity extends BaseActivity implements ActionBarHelper.ActionBarClickListener {


    @BindView(R.id.scrollView_menu)
    RecyclerView mRecyclerView;

    /**
     * A flat list that mixes HomeMenuInfo headers with HomeItemInfo entries; the span lookup
     * indexes this same instance by adapter position.
     */
    private List<Object> items;

    /**
     * Entry point that other screens use to open this activity.
     */
    public static void start(Context context) {
        ActivityLauncher.start(context, MyApplicationActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_application;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        // The return arrow is the left icon and this activity is the click listener, so a left tap
        // reaches onLeftClick; the null and 0 arguments pass no right-side text or icon.
        ActionBarHelper.setTitleBarWithButtons(
                this,
                getString(R.string.ui_text_my_application),
                R.mipmap.ic_nav_btn_return_normal,
                null,
                0,
                null, this);

        items = new ArrayList<>();
        HomeMenuAdapter menuAdapter = new HomeMenuAdapter(
                items, this,
                "item_my_application_header",
                "item_my_application");
        menuAdapter.setItemClickListener(new HomeMenuAdapter.OnHomeItemClickListener() {
            @Override
            public void onItemClick(HomeMenuInfo.HomeItemInfo homeItemInfo) {
                // getClassName must hold a fully qualified class name; if no such class exists,
                // the stack trace is printed and nothing opens.
                Class<?> clazz = null;
                try {
                    clazz = Class.forName(homeItemInfo.getClassName());
                    ActivityLauncher.start(MyApplicationActivity.this, clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Four columns per row; getSpanSize below decides how many columns each position takes.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(menuAdapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = items.get(position);
                // Example: items [header, entry, entry, header, entry] give spans 4, 1, 1, 4, 1,
                // so each header fills its own row and entries pack four to a row under it.
                if (item instanceof HomeMenuInfo
                        || item instanceof HomeMenuInfo.CarTotalInfo) { //如果是标题或车辆数据细项占四列
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        // The TypeToken keeps the generic List<HomeMenuInfo> type, so Gson builds HomeMenuInfo
        // objects instead of generic maps.
        List<HomeMenuInfo> menus = new Gson().fromJson(
                PhotoPickerHelper.readAssetText(this, "menu_main_my_application.json"),
                new TypeToken<List<HomeMenuInfo>>() {
                }.getType());
        // Each header is added before its items, so the grid shows every section's entries under
        // its title, in file order.
        for (HomeMenuInfo home : menus) {
            items.add(home);
            for (HomeMenuInfo.HomeItemInfo menu : home.getItems()) {
                items.add(menu);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
    }
}
