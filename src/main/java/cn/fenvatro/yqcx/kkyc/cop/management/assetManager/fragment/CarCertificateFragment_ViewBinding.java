/*
 * Binds this fragment's RecyclerView and SmartRefreshLayout fields by id from the given root view,
 * and throws if either view is missing or has the wrong type. unbind nulls both fields along with
 * its own target reference, so a second call throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarCertificateFragment_ViewBinding implements Unbinder {
  private CarCertificateFragment target;

  public CarCertificateFragment_ViewBinding(CarCertificateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CarCertificateFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
