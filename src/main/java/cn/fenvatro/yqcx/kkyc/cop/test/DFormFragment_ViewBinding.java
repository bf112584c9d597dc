/*
 * Fills DFormFragment's dFormView from an inflated view and clears it again on unbind. The target
 * reference is dropped first in unbind, so a second unbind throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class DFormFragment_ViewBinding implements Unbinder {
  private DFormFragment target;

  @UiThread
  public DFormFragment_ViewBinding(DFormFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with id dFormView or if that view is not a DFormView; the
    // quoted string names the field in that error.
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
  }

  @Override
  public void unbind() {
    DFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
  }
}
