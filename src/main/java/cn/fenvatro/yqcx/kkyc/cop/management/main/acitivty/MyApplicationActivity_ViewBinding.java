/*
 * Assigns MyApplicationActivity's single bound RecyclerView from source and nulls it on unbind. A
 * missing view with that id, or a view of another type, fails in the constructor, and any unbind
 * after the first one throws.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class MyApplicationActivity_ViewBinding implements Unbinder {
  private MyApplicationActivity target;

  public MyApplicationActivity_ViewBinding(MyApplicationActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scrollView_menu, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyApplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
