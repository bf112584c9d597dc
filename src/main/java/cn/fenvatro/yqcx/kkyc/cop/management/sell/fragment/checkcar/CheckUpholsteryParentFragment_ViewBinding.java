/*
 * Connects CheckUpholsteryParentFragment's fields and click handlers to its view. Each button is
 * found once and serves both as the typed field and as the click target, whose debounced listener
 * calls the fragment's handler. The two indicator views are plain View lookups. unbind() can be
 * used only once: it nulls the four fields and removes both listeners, and a second call throws
 * IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

/**
 * Binds both tab buttons with their click handlers and the two indicator views. showHandingTab
 * selects tab 0 and showCheckTab selects tab 1.
 */
public class CheckUpholsteryParentFragment_ViewBinding implements Unbinder {
  private CheckUpholsteryParentFragment target;

  /**
   * The button views are kept here so unbind can remove their listeners after the fragment's
   * fields have been cleared.
   */
  private View viewButtonHanding;

  private View viewButtonCheck;

  public CheckUpholsteryParentFragment_ViewBinding(final CheckUpholsteryParentFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_handing, "field 'buttonHanding' and method 'showHandingTab'");
    target.buttonHanding = Utils.castView(view, R.id.button_handing, "field 'buttonHanding'", Button.class);
    viewButtonHanding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHandingTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_check, "field 'buttonCheck' and method 'showCheckTab'");
    target.buttonCheck = Utils.castView(view, R.id.button_check, "field 'buttonCheck'", Button.class);
    viewButtonCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCheckTab();
      }
    });
    // These lookups are required, so a missing id makes binding fail at once instead of leaving a
    // null field.
    target.viewHanding = Utils.findRequiredView(source, R.id.view_handing, "field 'viewHanding'");
    target.viewCheck = Utils.findRequiredView(source, R.id.view_check, "field 'viewCheck'");
  }

  @Override
  public void unbind() {
    CheckUpholsteryParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHanding = null;
    target.buttonCheck = null;
    target.viewHanding = null;
    target.viewCheck = null;

    viewButtonHanding.setOnClickListener(null);
    viewButtonHanding = null;
    viewButtonCheck.setOnClickListener(null);
    viewButtonCheck = null;
  }
}
