/*
 * Binds InsuranceDetailMoreFragment's list and its three price TextViews by id when constructed,
 * and nulls all four in unbind.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class InsuranceDetailMoreFragment_ViewBinding implements Unbinder {
  private InsuranceDetailMoreFragment target;

  public InsuranceDetailMoreFragment_ViewBinding(InsuranceDetailMoreFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Each lookup fails, naming the field, if the layout lacks that id or the view is of another
    // type, so the layout must contain all four views.
    target.textPay = Utils.findRequiredViewAsType(source, R.id.text_pay, "field 'textPay'", TextView.class);
    target.textDiscount = Utils.findRequiredViewAsType(source, R.id.text_discount, "field 'textDiscount'", TextView.class);
    target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    InsuranceDetailMoreFragment target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textPay = null;
    target.textDiscount = null;
    target.textTotal = null;
  }
}
