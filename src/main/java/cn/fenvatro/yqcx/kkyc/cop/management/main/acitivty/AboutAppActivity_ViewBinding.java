/*
 * ButterKnife binding for AboutAppActivity: the constructor assigns textVersion from the source
 * view, and unbind clears both that field and the stored target.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
    private AboutAppActivity target;

    public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
        this.target = target;

        target.textVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'textVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        // A second unbind call throws here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textVersion = null;
    }
}
