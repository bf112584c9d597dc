/*
 * Binds SearchActivity's three view fields to views found by id under the given source view and
 * clears them again on unbind. findRequiredViewAsType fails when a view is missing or has the
 * wrong type, naming the field in the message.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_gas_num, "field 'editNum'", EditText.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.image_gas_delete, "field 'delete'", ImageView.class);
        target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target is what makes a repeated call reach the check above.
        this.target = null;

        target.editNum = null;
        target.delete = null;
        target.rlvList = null;
    }
}
