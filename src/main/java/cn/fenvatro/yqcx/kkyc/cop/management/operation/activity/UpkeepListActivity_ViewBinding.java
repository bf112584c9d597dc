/*
 * Connects UpkeepListActivity's recyclerView and refreshLayout fields to the inflated layout by
 * id, and unbind releases them. ButterKnife's findRequiredViewAsType throws if either view is
 * absent or of another type.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.operation.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UpkeepListActivity_ViewBinding implements Unbinder {
  private UpkeepListActivity target;

  public UpkeepListActivity_ViewBinding(UpkeepListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UpkeepListActivity target = this.target;
    // The first unbind clears target, so a repeated unbind throws rather than nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
