/*
 * Shows the About screen: after the layout is bound, the version label is filled from the
 * installed version name, and a title bar with only a return button is set up to close the screen.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ActionBarHelper;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.AppSettingsHelper;

/**
 * Description: 关于页面
 */

public class AboutAppActivity extends AppCompatActivity {

    @BindView(R.id.txt_version)
    TextView textVersion;

    /**
     * 进入关于界面
     *
     * @param context 上下文环境
     */
    public static void start(Context context) {
        // Launches this screen through ActivityLauncher from any Context.
        ActivityLauncher.start(context, AboutAppActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // Must follow setContentView, since binding looks up txt_version in the inflated layout;
        // textVersion stays null until then.
        ButterKnife.bind(this);

        // For a version name of 2.1.0 the label reads V2.1.0.
        textVersion.setText("V" + AppSettingsHelper.getVersionName(this));

        // Only the left slot gets an icon; the right slot gets null text and icon 0, so
        // onRightClick does nothing.
        ActionBarHelper.setTitleBarWithButtons(this, getString(R.string.ui_text_nav_item_about),
                R.mipmap.ic_nav_btn_return_normal, null, 0, null, new ActionBarHelper.ActionBarClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onRightClick(View v) {

                    }
                });
    }
}
