/*
 * Binds CertificateManagerActivity's recyclerView and refreshLayout to views found by id under
 * source, and clears both fields in unbind.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.certificateManager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CertificateManagerActivity_ViewBinding implements Unbinder {
  private CertificateManagerActivity target;

  public CertificateManagerActivity_ViewBinding(CertificateManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CertificateManagerActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
