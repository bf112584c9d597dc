/*
 * Connects a CheckCarUploadFragment to its inflated view. The constructor looks up the required
 * dFormView and text_sign views, stores the form on the fragment, and sends debounced clicks on
 * text_sign to sign(). unbind() may run only once: it clears the fragment's field and the click
 * listener, and a second call throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class CheckCarUploadFragment_ViewBinding implements Unbinder {
  private CheckCarUploadFragment target;

  private View viewTextSign;

  public CheckCarUploadFragment_ViewBinding(final CheckCarUploadFragment target, View source) {
    this.target = target;

    View view;
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    view = Utils.findRequiredView(source, R.id.text_sign, "method 'sign'");
    viewTextSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
  }

  @Override
  public void unbind() {
    CheckCarUploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer holds it.
    viewTextSign.setOnClickListener(null);
    viewTextSign = null;
  }
}
