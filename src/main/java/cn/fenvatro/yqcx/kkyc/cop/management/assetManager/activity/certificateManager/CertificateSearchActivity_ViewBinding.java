/*
 * Binds CertificateSearchActivity's dFormView and btnSubmit to views under source, and clears them
 * in unbind.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.certificateManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CertificateSearchActivity_ViewBinding implements Unbinder {
  private CertificateSearchActivity target;

  public CertificateSearchActivity_ViewBinding(CertificateSearchActivity target, View source) {
    this.target = target;

    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    // Throws, naming the field, if btn_submit is missing or is not a RoundTextView.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    CertificateSearchActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
    target.btnSubmit = null;
  }
}
