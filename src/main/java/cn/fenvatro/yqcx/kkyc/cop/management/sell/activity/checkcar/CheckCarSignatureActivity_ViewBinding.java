/*
 * Connects the signature screen to its layout. The constructor finds the handwriting view and the
 * clear and save buttons, and sends debounced clicks to clear and save. Both button views are kept
 * so that unbind can detach their listeners. unbind nulls the signature field and throws if the
 * bindings were already cleared.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.venusic.handwrite.view.HandWriteView;

public class CheckCarSignatureActivity_ViewBinding implements Unbinder {
  private CheckCarSignatureActivity target;

  private View clearView;

  private View saveView;

  public CheckCarSignatureActivity_ViewBinding(final CheckCarSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signature'", HandWriteView.class);
    // These buttons are only click targets with no field on the screen, so only the listener
    // holder keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.button_clear, "method 'clear'");
    clearView = view;
    // The debouncing listener drops a second click that comes before the first has been handled
    // and click handling is enabled again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    CheckCarSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signature = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released screen.
    clearView.setOnClickListener(null);
    clearView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
