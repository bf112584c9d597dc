/*
 * Binds InsuranceDetailFragment's DFormView by id when constructed and nulls it in unbind, which
 * throws IllegalStateException if called again after the binding is cleared.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class InsuranceDetailFragment_ViewBinding implements Unbinder {
  private InsuranceDetailFragment target;

  public InsuranceDetailFragment_ViewBinding(InsuranceDetailFragment target, View source) {
    this.target = target;

    // The lookup fails, naming the field, if the layout has no such view or the view is not a
    // DFormView.
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
  }

  @Override
  public void unbind() {
    InsuranceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
  }
}
