/*
 * Binds CarDetailFragment's form view by id when constructed and clears it on unbind; the lookup
 * fails, naming the field, if the layout lacks that view or it is not a DFormView.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class CarDetailFragment_ViewBinding implements Unbinder {
  private CarDetailFragment target;

  public CarDetailFragment_ViewBinding(CarDetailFragment target, View source) {
    this.target = target;

    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
  }

  @Override
  public void unbind() {
    CarDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
  }
}
