/*
 * Connects IllegalListFragment's recyclerView and refreshLayout fields to the views with matching
 * ids under the given root, and clears both references on unbind.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IllegalListFragment_ViewBinding implements Unbinder {
  private IllegalListFragment target;

  public IllegalListFragment_ViewBinding(IllegalListFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if its view is missing or has a different type, so neither field
    // is left null after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IllegalListFragment target = this.target;
    // target is cleared by the first unbind, so a repeated call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
