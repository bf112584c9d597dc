/*
 * Connects IllegalDetailDriverFragment's dFormView field to the view with id dFormView under the
 * given root, and clears that reference when unbound.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class IllegalDetailDriverFragment_ViewBinding implements Unbinder {
  private IllegalDetailDriverFragment target;

  public IllegalDetailDriverFragment_ViewBinding(IllegalDetailDriverFragment target, View source) {
    this.target = target;

    // Fails right away if no view with this id exists, or if it is not a DFormView, rather than
    // leaving the field null.
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
  }

  @Override
  public void unbind() {
    IllegalDetailDriverFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
  }
}
