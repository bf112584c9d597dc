/*
 * Binds the search screen's form view and submit button, both required, so a layout without either
 * id fails at bind time. No listeners are attached here, because the screen sets its own click
 * handler. unbind only clears the two fields and throws if it is run twice.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CheckCarSearchActivity_ViewBinding implements Unbinder {
  private CheckCarSearchActivity target;

  public CheckCarSearchActivity_ViewBinding(CheckCarSearchActivity target, View source) {
    this.target = target;

    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    CheckCarSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
    target.btnSubmit = null;
  }
}
