/*
 * Connects CarManagerListActivity's recycler and refresh layout fields to views found by id in the
 * given root, casting each one and failing if either is absent. unbind nulls the stored activity
 * before clearing both fields, so calling it a second time throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.carManager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CarManagerListActivity_ViewBinding implements Unbinder {
    private CarManagerListActivity target;

    public CarManagerListActivity_ViewBinding(CarManagerListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CarManagerListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
