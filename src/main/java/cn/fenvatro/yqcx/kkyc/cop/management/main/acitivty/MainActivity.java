/*
 * Hosts the home screen: a toolbar wired to a drawer toggle and then hidden, a navigation drawer
 * whose RecyclerView lists five menu entries built here, a header with the logged-in manager's
 * name and an avatar, and a HomeFragment in the main content container. initViews binds views
 * first, because setupToolbar, setupNavMenu and setupUserInfo each use bound fields. It then
 * starts an update check and adds the fragment only when none is already in the container.
 * openDrawer is public so other code can open the drawer from the left edge.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import agency.tango.android.avatarview.views.AvatarView;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.main.adapter.NavMenuAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.main.fragment.HomeFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.ManagerInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.NavMenuBean;
import cn.fenvatro.yqcx.kkyc.copbase.update.AppUpdater;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Receives two listeners: the ActionBarDrawerToggle from setupToolbar and the empty listener
     * from setupNavMenu.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.list_menu)
    RecyclerView recycleMenu;
    /**
     * Its XML layout params are replaced by setNavWidth, which sets the drawer panel's width and
     * gravity.
     */
    @BindView(R.id.nav_view)
    NavigationView mNavView;
    @BindView(R.id.text_user_name)
    TextView userName;
    @BindView(R.id.avatar_imageview)
    AvatarView userIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Must come before the setup calls, since each of them dereferences a bound view and would
        // fail on a null field.
        ButterKnife.bind(this);
        setupToolbar();
        setupNavMenu();
        setupUserInfo();

        // 检测更新
        AppUpdater.checkForUpdate(this);

        // The home content is a HomeFragment in R.id.ll_main_content. A recreated activity keeps
        // the one its fragment manager restored.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_main_content) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.ll_main_content, new HomeFragment());
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only delegates; the superclass call saves fragment state, which is what lets a recreated
        // activity find its restored HomeFragment in the content container.
        super.onSaveInstanceState(outState);
    }

    public void openDrawer() {
        // Opens the drawer attached to the left edge; it stays reachable this way even though the
        // action bar and its toggle icon are hidden.
        drawer.openDrawer(Gravity.LEFT);
    }

    private void setupNavMenu() {

        // Passes a width of 230 dp; setNavWidth builds new layout params from it before the menu
        // list is attached.
        setNavWidth(mNavView, 230);
        // Only entries added to this list reach the adapter, and the drawer shows them in
        // insertion order: my application, change user info, modify password, about, logout. The
        // int third argument is passed to the adapter as given.
        ArrayList<NavMenuBean> navMenuBeanList = new ArrayList<>();

        // 我的申请
        navMenuBeanList.add(new NavMenuBean(
                R.mipmap.ic_my_application,
                getString(R.string.ui_text_my_application),
                4));

        // 更改头像
        navMenuBeanList.add(new NavMenuBean(
                R.mipmap.ic_change_user,
                getString(R.string.ui_text_change_user_info),
                3));

        // 更改密码
        navMenuBeanList.add(new NavMenuBean(
                R.mipmap.ic_drawer_modify_pass,
                getString(R.string.ui_text_nav_item_modify_pass),
                2));

        // 关于APP
        navMenuBeanList.add(new NavMenuBean(
                R.mipmap.ic_drawer_about_app,
                getString(R.string.ui_text_nav_item_about),
                5));

        // 退出登陆
        navMenuBeanList.add(new NavMenuBean(
                R.mipmap.ic_drawer_quit_app,
                getString(R.string.ui_text_nav_item_modify_logout),
                6));

        // 以下菜单项只创建，不加入列表
        // 维保工单
        NavMenuBean navMenuBean = new NavMenuBean(
                R.mipmap.ic_maintain,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 商业险工单
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_commercial_insurance,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 交强险工单
        navMenuBean = new NavMenuBean(
                R.mipmap.icon_compulsory_insurance,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 运输风险
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_carrier_risk,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 年检
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_annual_inspection,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 违章处理
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_peccancy,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 行驶证
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_vehicle_license,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 关联车辆
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_associate_car,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 验车查验
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_check_car,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 车辆信息
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_car_message,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 保险核查
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_insurance,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 资质审核
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_license,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);

        // 维保工单
        navMenuBean = new NavMenuBean(
                R.mipmap.ic_upkeep,
                getString(R.string.ui_text_nav_item_ocr_car_card),
                7);


        // The adapter receives the five-entry list, and the vertical LinearLayoutManager shows one
        // row per entry from top to bottom.
        NavMenuAdapter navAdapter = new NavMenuAdapter(this, navMenuBeanList);
        recycleMenu.setLayoutManager(new LinearLayoutManager(this));
        recycleMenu.setAdapter(navAdapter);

        // Every callback of this second listener is empty; addDrawerListener keeps it alongside
        // the toggle added in setupToolbar, so the toggle still runs.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
        });
    }

    private void setupToolbar() {
        // Installing the toolbar first gives getSupportActionBar a bar to return for the title,
        // toggle and hide calls below.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("首页");
        // The toggle listens to the drawer and draws its open/close indicator on mToolbar; the two
        // string resources are its accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the indicator with the drawer's current open or closed state.
        toggle.syncState();
        // Hidden right after setup, so neither the title nor the toggle icon appears.
        getSupportActionBar().hide();
    }

    private void setupUserInfo() {
        // With no session info, the name view keeps the text the layout gives it; the avatar below
        // is loaded either way.
        final ManagerInfo info = ManagerSession.getInfo();
        if (info != null) {
            userName.setText(info.getUserInfo().getUserName());
        }


        // The avatar always loads the bundled ic_user_icon resource rather than a per-user image,
        // with ic_main_user_header shown as the placeholder until Glide finishes.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_main_user_header);
        Glide.with(userIcon.getContext())
                .load(R.mipmap.ic_user_icon)
                .apply(options)
                .into(userIcon);
    }


    /**
     * widthDp is in dp. These params replace the view's layout params from XML. The height
     * matches the parent, and START gravity is what makes DrawerLayout treat the view as the
     * start-side drawer.
     */
    private void setNavWidth(NavigationView navigationView, int widthDp) {
        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(DimenUtils.dpToPx(this, widthDp),
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        navigationView.setLayoutParams(layoutParams);
    }
}
