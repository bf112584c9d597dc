/*
 * Binds CarInsuranceFragment's RecyclerView and SmartRefreshLayout by id when constructed and
 * clears them in unbind.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarInsuranceFragment_ViewBinding implements Unbinder {
  private CarInsuranceFragment target;

  public CarInsuranceFragment_ViewBinding(CarInsuranceFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the layout lacks the id or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CarInsuranceFragment target = this.target;
    // target is nulled on the first unbind, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
