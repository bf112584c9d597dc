/*
 * Builds and shows Android dialogs of four kinds: a centred dialog around a given view, a
 * horizontal progress dialog, a bottom menu of selectable rows, and a common dialog with a title,
 * a text and a row of buttons. The static field current tracks the dialog shown by show or
 * showProgress. Both methods first close whatever current holds, and the static dismiss and
 * setProgress act on it. showMenu and showCommonDialog take their own context and do not touch
 * current, so the static dismiss does not close them. Clicks are reported through the two listener
 * interfaces, which receive the dialog and the clicked position.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.copbase.AppResources;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;

import java.util.List;

public class DialogHelper {
  /**
   * Set by showCommonDialog to its buttons argument and read by its layout loop.
   */
  List<ButtonSpec> buttons;
  /**
   * The dialog this helper built last. Click listeners read this field when the click happens, so
   * they pass whichever dialog this helper built most recently.
   */
  Dialog dialog;
  /**
   * Set only by create. show and showProgress need it, while showMenu and showCommonDialog use
   * their own context parameter.
   */
  Context context;
  /**
   * May be null; only show(String, View, boolean) reads it.
   */
  DialogConfig config;
  /**
   * The one dialog shown through create/show; dismiss and setProgress act on it.
   */
  static Dialog current;

  /**
   * Leaves context and config null, so this helper suits showMenu and showCommonDialog, which take
   * a context.
   */
  public static DialogHelper newInstance() {
    return new DialogHelper();
  }

  public static DialogHelper create(Context context, DialogConfig config) {
    DialogHelper helper = new DialogHelper();
    helper.context = context;
    helper.config = config;
    return helper;
  }

  /**
   * With a null config, show keeps the dialog style's own background and width.
   */
  public static DialogHelper show(Context context) {
    return create(context, null);
  }

  /**
   * Shows the view as a centred dialog in place of the current one.
   */
  public Dialog show(String title, View view, boolean cancelable) {
    // Because current is static, this closes the tracked dialog even when another helper instance
    // showed it.
    dismiss();
    dialog = new Dialog(context, AppResources.StyleRes.CommonDialogStyle);
    if (!TextUtils.isEmpty(title)) {
      dialog.setTitle(title);
    }
    dialog.setContentView(view);
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(cancelable);
    // A config built without setBackgroundColor gives colour 0, which is fully transparent, and
    // its width defaults to WRAP_CONTENT.
    if (config != null) {
      Window window = dialog.getWindow();
      window.setBackgroundDrawable(new ColorDrawable(config.backgroundColor));
      WindowManager.LayoutParams p = window.getAttributes();
      p.width = config.width;
      window.setAttributes(p);
    }
    dialog.show();
    // Recorded here so the static dismiss and setProgress can reach it later.
    current = dialog;
    return dialog;
  }

  /**
   * Shows a horizontal progress dialog in place of the current one.
   */
  public Dialog showProgress(String title, int max, int progress, boolean cancelable) {
    dismiss();
    ProgressDialog progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setTitle(title);
    progressDialog.setMax(max);
    progressDialog.setProgress(progress);
    progressDialog.setCancelable(cancelable);
    progressDialog.show();
    dialog = progressDialog;
    current = progressDialog;
    return progressDialog;
  }

  /**
   * Does nothing unless the tracked dialog is a ProgressDialog, for example after show(...) or
   * after dismiss.
   */
  public static void setProgress(int progress) {
    if (current instanceof ProgressDialog) {
      ((ProgressDialog) current).setProgress(progress);
    }
  }

  /**
   * Clearing current makes repeated calls harmless. The instance field dialog is left as it was.
   */
  public static void dismiss() {
    if (current != null) {
      current.dismiss();
      current = null;
    }
  }

  /**
   * 底部弹出菜单栏
   */
  public Dialog showMenu(Context context, String title, final List<SelectableItem> items,
      boolean showArrow, final DialogHelper.MenuItemClickListener listener) {
    dialog = new Dialog(context, AppResources.StyleRes.PushAnimationDialogStyle);
    final View contentView =
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.dialog_pop_layout, null);
    LinearLayout layout = contentView.findViewById(AppResources.IdRes.ll_menu);
    TextView titleTxt = contentView.findViewById(AppResources.IdRes.text_title);
    titleTxt.setText(title);
    for (int i = 0; i < items.size(); i++) {
      TextView item = new TextView(context);
      LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 53));
      // The divider is added before its row, so it sits above the row.
      View view = new View(context);
      LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 1));
      lineParams.setMargins(DimenUtils.dpToPx(context, 10), 0, DimenUtils.dpToPx(context, 10), 0);
      view.setLayoutParams(lineParams);
      view.setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.line_gray));
      layout.addView(view);
      item.setLayoutParams(listParams);
      item.setBackground(
          context.getResources().getDrawable(AppResources.DrawableRes.bg_select_item_gray));
      item.setPadding(DimenUtils.dpToPx(context, 15), 0, DimenUtils.dpToPx(context, 15), 0);
      item.setTextSize(13);
      item.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_black));
      item.setText(items.get(i).getLabel());
      // Stays null when the item has no icon, so the row gets no left drawable.
      Drawable frontDrawable = null;
      // A nonzero getIconRes() is the drawable of the leading icon; 0 means no icon.
      if (items.get(i).getIconRes() != 0) {
        frontDrawable = context.getResources().getDrawable(items.get(i).getIconRes());
        item.setCompoundDrawablesWithIntrinsicBounds(frontDrawable, null, null, null);
      }
      // This call sets all four drawables again, keeping the same left icon and adding the arrow
      // on the right only when showArrow is true.
      item.setCompoundDrawablesWithIntrinsicBounds(frontDrawable, null,
          showArrow ? context.getResources().getDrawable(AppResources.ImageRes.arrow) : null, null);
      item.setCompoundDrawablePadding(DimenUtils.dpToPx(context, 15));
      item.setGravity(Gravity.CENTER_VERTICAL);
      // A final copy of i is kept so the anonymous listener can capture it.
      final int select = i;
      if (listener != null) {
        item.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.onItemClick(dialog, select, items.get(select));
          }
        });
      }
      layout.addView(item);
    }
    // The closing divider below the last row.
    View view = new View(context);
    LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 1));
    lineParams2.setMargins(DimenUtils.dpToPx(context, 10), 0, DimenUtils.dpToPx(context, 10), 0);
    view.setLayoutParams(lineParams2);
    view.setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.line_gray));
    layout.addView(view);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setContentView(contentView);
    Window window = dialog.getWindow();
    // 显示在屏幕底部
    window.setGravity(Gravity.BOTTOM);
    Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
    WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
    p.width = d.getWidth(); // 宽度为屏幕宽度
    // For example, a display 1920 px tall gives a dialog 960 px high.
    p.height = (int) (d.getHeight() * 0.5); // 高度为屏幕高度的一半
    dialog.getWindow().setAttributes(p);
    dialog.show();
    return dialog;
  }

  /**
   * 常规弹出菜单
   */
  public Dialog showCommonDialog(Context context, String title, String text,
      final List<ButtonSpec> buttons, final ButtonClickListener listener) {
    dialog = new Dialog(context, AppResources.StyleRes.CommonDialogStyle);
    final View contentView =
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.dialog_common_layout, null);

    // 标题
    TextView titleTxt = contentView.findViewById(AppResources.IdRes.text_title);
    // 内容
    TextView content = contentView.findViewById(AppResources.IdRes.text_content);
    // 底部按钮容器
    LinearLayout btnContainer = contentView.findViewById(AppResources.IdRes.ll_layout);
    this.buttons = buttons;
    LinearLayout.LayoutParams btnContainerparams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
            ViewGroup.LayoutParams.WRAP_CONTENT); //高度
    btnContainer.setLayoutParams(btnContainerparams);
    for (int i = 0; i < this.buttons.size(); i++) {
      Button button = new Button(context);
      button.setText(this.buttons.get(i).getLabel());
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        button.setStateListAnimator(null);
      }
      button.setTextSize(15);
      button.setGravity(Gravity.CENTER);
      // With two or more buttons, the first gets a left-rounded background, the last a
      // right-rounded one, and any middle button plain white. For three buttons, index 0 is left,
      // 1 is white and 2 is right.
      if (this.buttons.size() > 1 && i == 0) {
        button.setBackground(
            context.getResources().getDrawable(AppResources.DrawableRes.bg_circular_corner_bottom_left));
      } else if (this.buttons.size() > 0 && i == this.buttons.size() - 1) {
        button.setBackground(
            context.getResources().getDrawable(AppResources.DrawableRes.bg_circular_corner_bottom_right));
      } else {
        button.setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.white));
      }
      // A single button first takes the right-rounded branch and is then given the fully
      // bottom-rounded background here, with blue text whatever its type.
      if (this.buttons.size() == 1) {
        button.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_blue));
        button.setBackground(
            context.getResources().getDrawable(AppResources.DrawableRes.bg_circular_corner_bottom));
      } else {
        // Type 0 gives gray text and types 1 and 2 give blue. Any other type keeps the button's
        // default colour.
        switch (this.buttons.get(i).getType()) {
          case 0:
            button.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_gray));
            break;
          case 1:
          case 2:
            button.setTextColor(context.getResources().getColor(AppResources.ColorRes.text_blue));
            break;
          default:
            break;
        }
      }
      // Weight 1 makes all buttons share the row width equally.
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
      final int select = i;
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onButtonClick(dialog, select);
        }
      });
      // Every button after the first sits 1dp to the right of its neighbour.
      if (i != 0) {
        param.setMargins(DimenUtils.dpToPx(context, 1), 0, 0, 0);
      }
      button.setLayoutParams(param);
      btnContainer.addView(button);
    }
    dialog.getWindow().setBackgroundDrawableResource(AppResources.DrawableRes.bg_white_circular_corner);
    // An empty text or title leaves whatever the inflated layout already shows.
    if (!TextUtils.isEmpty(text)) {
      content.setText(text);
    }
    if (!TextUtils.isEmpty(title)) {
      titleTxt.setText(title);
    }

    // A touch outside does not close this dialog.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setContentView(contentView);
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.CENTER);
    WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics d = new DisplayMetrics();
    m.getDefaultDisplay().getMetrics(d);
    int width = d.widthPixels;
    // d.widthPixels為顯示螢幕寬度，d.heightPixels為顯示螢幕高度
    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 取得對話方塊視窗參數
    // For example, a screen 1080 px wide where dpToPx(72) gives 216 px yields a dialog 864 px
    // wide.
    p.width = width - (DimenUtils.dpToPx(context, 72)); // 設置寬度
    p.y = 0;
    dialogWindow.setAttributes(p);
    dialog.show();
    return dialog;
  }

  /**
   * Options read only by show(String, View, boolean). Width defaults to WRAP_CONTENT and
   * backgroundColor to 0.
   */
  public static class DialogConfig {
    int width = WindowManager.LayoutParams.WRAP_CONTENT;
    int backgroundColor;

    public static class Builder {
      /**
       * build returns this same instance, so calling a setter after build still changes the config
       * already handed out.
       */
      private final DialogConfig config = new DialogConfig();

      public Builder setWidth(int width) {
        config.width = width;
        return this;
      }

      public Builder setBackgroundColor(int color) {
        config.backgroundColor = color;
        return this;
      }

      public DialogConfig build() {
        return config;
      }
    }
  }

  /**
   * position is the item's index in the list passed to showMenu.
   */
  public interface MenuItemClickListener {
    void onItemClick(Dialog dialog, int position, SelectableItem item);
  }

  /**
   * position is the button's index in the list passed to showCommonDialog.
   */
  public interface ButtonClickListener {
    void onButtonClick(Dialog dialog, int position);
  }
}
