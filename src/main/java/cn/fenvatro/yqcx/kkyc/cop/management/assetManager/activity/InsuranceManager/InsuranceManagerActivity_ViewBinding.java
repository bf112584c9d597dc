/*
 * Binds InsuranceManagerActivity's recyclerView and refreshLayout fields to views in the given
 * root on construction and releases them on unbind. Construction fails if either required id is
 * missing or is not of the expected type.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.activity.InsuranceManager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @see InsuranceManagerActivity
 */
public class InsuranceManagerActivity_ViewBinding implements Unbinder {

    private InsuranceManagerActivity target;

    public InsuranceManagerActivity_ViewBinding(InsuranceManagerActivity target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InsuranceManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw rather than clear the fields twice,
        // and the activity stops holding its views.
        this.target = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
