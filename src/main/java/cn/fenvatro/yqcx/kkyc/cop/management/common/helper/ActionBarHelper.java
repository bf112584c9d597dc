/*
 * Builds a custom title bar inside an AppCompatActivity's support action bar and wires its buttons
 * to a two-method click callback. The convenience methods fill in defaults, such as the return
 * icon on the left and one kind of right button, and all pass through setTitleBarWithButtons into
 * initActionBar with zero padding. initActionBar inflates action_bar_layout and installs it as the
 * custom view. It then looks up the title and four buttons by id and shows only those whose icon
 * id or text was supplied. setTitle only rewrites the text of a bar that initActionBar has already
 * installed.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class ActionBarHelper {

    /**
     * 绑定返回按钮的ActionBar
     *
     * @param activity Activity
     * @param text     标题
     */
    public static void showBackTitleBar(final AppCompatActivity activity, String text) {
        // Right icon id 0 means no right button is shown, so the empty onRightClick is never
        // reached through this bar; the left return button closes the activity.
        setTitleBar(activity, text, 0, new ActionBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                activity.finish();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
    }

    /**
     * 设置带有返回按钮和一个图标按钮的标题（默认只显示图标）
     *
     * @param activity       Activity
     * @param text           标题
     * @param rightIconResID 右侧图标
     */
    public static void setTitleBar(final AppCompatActivity activity, String text,
                                   int rightIconResID, ActionBarClickListener listener) {
        // Left text and right text are null, so only the return icon shows on the left; passing 0
        // for rightIconResID leaves the right side empty.
        setTitleBarWithButtons(activity, text, R.mipmap.ic_nav_btn_return_normal, null,
                rightIconResID, null, listener);
    }

    /**
     * 设置带有返回按钮和一个文字按钮的标题（默认显示文字）
     *
     * @param activity    Activity
     * @param text        标题
     * @param rightButton 右侧按钮文字
     */
    public static void setTitleBarWithText(final AppCompatActivity activity, String text, String rightButton,
                                           ActionBarClickListener listener) {
        // Right icon id 0 with a non-empty rightButton gives a text-only right button; an empty or
        // null string shows nothing on the right.
        setTitleBarWithButtons(activity, text, R.mipmap.ic_nav_btn_return_normal, null,
                0, rightButton, listener);
    }

    /**
     * 设置带有左右按钮的标题
     *
     * @param activity        Activity
     * @param text            标题
     * @param leftIconResId   左边按钮图标
     * @param leftButtonText  左边按钮文字
     * @param rightIconResID  右侧图标
     * @param rightButtonText 右侧按钮文字
     * @param listener        左边或右边按钮监听
     */
    public static void setTitleBarWithButtons(final AppCompatActivity activity, String text,
                                              int leftIconResId, String leftButtonText,
                                              int rightIconResID, String rightButtonText, ActionBarClickListener listener) {
        // Padding 0 places the bar's content flush with the toolbar edges.
        initActionBar(activity, text, leftIconResId, leftButtonText, rightIconResID, rightButtonText,
                0, listener);
    }

    /**
     * 初始化 ActionBar
     *
     * @param activity        Activity
     * @param text            标题栏文字
     * @param leftIconResId   左侧按钮图标Id，为 0 则不显示
     * @param leftButtonText  左侧按钮文字，为空则不显示
     * @param rightIconResId  右侧按钮图标Id，为0则不显示
     * @param rightButtonText 右侧按钮的文字，不为空则显示文字
     * @param padding         actionBar的左右padding
     * @param listener        左边或右边按钮监听
     */
    @SuppressLint("ResourceType")
    public static void initActionBar(final AppCompatActivity activity, String text,
                                     int leftIconResId, String leftButtonText,
                                     int rightIconResId, String rightButtonText,
                                     int padding, final ActionBarClickListener listener) {
        // 配置 v7 的ActionBar
        ActionBar actionBar = activity.getSupportActionBar();
        // Requires the activity to have a support action bar, since getSupportActionBar() is used
        // without a null check; title, home-as-up and shadow are turned off so the inflated layout
        // supplies the title and navigation buttons instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setElevation(0.0F);//取消阴影
        // 设置展示格式
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // 设置actionbar样式
        View view = activity.getLayoutInflater().inflate(R.layout.action_bar_layout, null);
        // A fresh layout is inflated on every call, so the buttons start with the visibility the
        // layout file gives them; this method only ever makes buttons visible and never hides
        // them.
        actionBar.setCustomView(view);

        // The cast assumes the custom view's direct parent is a Toolbar; any other parent throws
        // ClassCastException before padding and insets are applied.
        Toolbar parent = (Toolbar) view.getParent();
        parent.setPadding(padding, 0, padding, 0);
        // 强制取消默认的toolbar左右margin
        parent.setContentInsetsAbsolute(0, 0);

        // 绑定点击事件
        TextView actionTextView = activity.findViewById(R.id.actionbar_title);
        // These lookups go through the activity window, so they find the buttons only because
        // setCustomView above has already attached the inflated view; doing them earlier would
        // return null views.
        ImageButton leftButton = activity.findViewById(R.id.actionbar_left_button);
        Button leftTextButton = activity.findViewById(R.id.actionbar_left_text_button);
        ImageButton rightButton = activity.findViewById(R.id.actionbar_right_button);
        Button rightTextButton = activity.findViewById(R.id.actionbar_right_text_button);

        actionTextView.setText(text);

        // An id of 0 or below skips the button; the icon and text buttons on one side are
        // independent, so both can show and both report onLeftClick.
        if (leftIconResId > 0) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageDrawable(activity.getResources().getDrawable(leftIconResId));
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener leaves the buttons visible but their clicks do nothing.
                    if (listener != null) {
                        listener.onLeftClick(v);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(leftButtonText)) {
            leftTextButton.setVisibility(View.VISIBLE);
            leftTextButton.setText(leftButtonText);
            leftTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeftClick(v);
                    }
                }
            });
        }

        // Right-side buttons mirror the left ones but report onRightClick.
        if (rightIconResId > 0) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageDrawable(activity.getResources().getDrawable(rightIconResId));
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightClick(v);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            rightTextButton.setVisibility(View.VISIBLE);
            rightTextButton.setText(rightButtonText);
            rightTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightClick(v);
                    }
                }
            });
        }
    }

    /**
     * 设置Title，注意，仅支持使用默认标题样式和系统自带的 返回样式
     *
     * @param activity Activity
     * @param title    标题文字
     */
    public static void setTitle(AppCompatActivity activity, String title) {
        // Works only after initActionBar has installed action_bar_layout in this activity; before
        // that no actionbar_title view exists to take the text.
        TextView actionTextView = activity.findViewById(R.id.actionbar_title);
        actionTextView.setText(title);
    }

    /**
     * Both the icon and the text button on one side call the same method, so an implementation can
     * tell them apart only by the view passed in.
     */
    public interface ActionBarClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }
}
