/*
 * Connects IllegalDetailCarFragment's dFormView field to the view with id dFormView under the
 * given root view, and releases that reference on unbind.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class IllegalDetailCarFragment_ViewBinding implements Unbinder {
  private IllegalDetailCarFragment target;

  public IllegalDetailCarFragment_ViewBinding(IllegalDetailCarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the view is missing or is not a DFormView, instead
    // of leaving the field null.
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
  }

  @Override
  public void unbind() {
    IllegalDetailCarFragment target = this.target;
    // Only the first unbind succeeds, because it clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
  }
}
