/*
 * Binds HandingCarSignatureActivity's signature field to the view signature_view. It sets click
 * listeners on button_clear and button_save that call clear and save. The two button views are
 * kept in fields so unbind can remove their listeners and drop the references to the activity.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.handingcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.venusic.handwrite.view.HandWriteView;

public class HandingCarSignatureActivity_ViewBinding implements Unbinder {
  private HandingCarSignatureActivity target;

  private View clearButton;

  private View saveButton;

  public HandingCarSignatureActivity_ViewBinding(final HandingCarSignatureActivity target,
      View source) {
    this.target = target;

    View view;
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signature'", HandWriteView.class);
    view = Utils.findRequiredView(source, R.id.button_clear, "method 'clear'");
    clearButton = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow another too quickly, so
    // one tap on save does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "method 'save'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    HandingCarSignatureActivity target = this.target;
    // unbind works once. A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signature = null;

    // Setting the listeners to null releases the anonymous listeners, which hold the activity
    // through target.
    clearButton.setOnClickListener(null);
    clearButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
