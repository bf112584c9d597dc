/*
 * Looks up MessageActivity's refresh layout and list by id inside the given root view and assigns
 * them to its fields; unbind nulls them again.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is of another type, naming the field in the
        // message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
