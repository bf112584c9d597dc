/*
 * Connects UpKeepSearchActivity's two view fields to the inflated layout and releases them. The
 * constructor finds dFormView and btnSubmit by id through ButterKnife's findRequiredViewAsType,
 * which throws if a view is missing or of the wrong type. unbind nulls those fields.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class UpKeepSearchActivity_ViewBinding implements Unbinder {
  private UpKeepSearchActivity target;

  public UpKeepSearchActivity_ViewBinding(UpKeepSearchActivity target, View source) {
    this.target = target;

    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    UpKeepSearchActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
    target.btnSubmit = null;
  }
}
