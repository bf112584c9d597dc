/*
 * Binds CarDetailEditFragment's form view and submit button from an inflated layout, and clears
 * them on unbind. The constructor looks up each view by id and type, and unbind nulls both fields
 * and can run only once.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CarDetailEditFragment_ViewBinding implements Unbinder {
  private CarDetailEditFragment target;

  public CarDetailEditFragment_ViewBinding(CarDetailEditFragment target, View source) {
    this.target = target;

    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    CarDetailEditFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
    target.btnSubmit = null;
  }
}
