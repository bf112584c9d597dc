/*
 * Connects a HandingCarUploadFragment to its inflated layout. The constructor finds the required
 * form view and sign button, stores them in the fragment's fields and makes the button call sign()
 * through a debouncing listener. unbind() may then run once, clearing those fields and removing
 * the listener so the fragment stops holding the views.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.handingcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class HandingCarUploadFragment_ViewBinding implements Unbinder {
  private HandingCarUploadFragment target;

  /**
   * Kept only so unbind() can remove the click listener from the same view that received it.
   */
  private View viewTextSign;

  public HandingCarUploadFragment_ViewBinding(final HandingCarUploadFragment target, View source) {
    this.target = target;

    View view;
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    view = Utils.findRequiredView(source, R.id.text_sign, "field 'textSign' and method 'sign'");
    target.textSign = Utils.castView(view, R.id.text_sign, "field 'textSign'", RoundTextView.class);
    viewTextSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sign();
      }
    });
  }

  @Override
  public void unbind() {
    HandingCarUploadFragment target = this.target;
    // A second unbind() call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
    target.textSign = null;

    viewTextSign.setOnClickListener(null);
    viewTextSign = null;
  }
}
