/*
 * Connects HandingCarSearchActivity's two view fields to the views with ids dFormView and
 * btn_submit when it is constructed, and sets them back to null in unbind.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class HandingCarSearchActivity_ViewBinding implements Unbinder {
  private HandingCarSearchActivity target;

  public HandingCarSearchActivity_ViewBinding(HandingCarSearchActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    HandingCarSearchActivity target = this.target;
    // unbind works once. A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
    target.btnSubmit = null;
  }
}
