/*
 * Binds CertificateManagerDetailActivity's dFormView to a view under source and clears it in
 * unbind.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.certificateManager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class CertificateManagerDetailActivity_ViewBinding implements Unbinder {
  private CertificateManagerDetailActivity target;

  public CertificateManagerDetailActivity_ViewBinding(CertificateManagerDetailActivity target,
      View source) {
    this.target = target;

    // Throws, naming the field, if no DFormView has this id.
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
  }

  @Override
  public void unbind() {
    CertificateManagerDetailActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
  }
}
