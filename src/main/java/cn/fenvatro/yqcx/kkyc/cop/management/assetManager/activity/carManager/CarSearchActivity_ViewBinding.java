/*
 * Binds the activity's form view and submit button by id, and fails with the field name in the
 * message if either is missing or of the wrong type. unbind clears both fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CarSearchActivity_ViewBinding implements Unbinder {
  private CarSearchActivity target;

  public CarSearchActivity_ViewBinding(CarSearchActivity target, View source) {
    this.target = target;

    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    CarSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
    target.btnSubmit = null;
  }
}
