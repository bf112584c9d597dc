/*
 * Wires a check-car part detail screen to its layout. The constructor looks up the form view and
 * the submit button in the given root view. It also keeps the button as the click target and
 * routes debounced clicks to the screen's done method. unbind clears the screen's fields and the
 * listener, and may run only once.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.activity.checkcar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class CheckCarPartDetailActivity_ViewBinding implements Unbinder {
  private CheckCarPartDetailActivity target;

  private View doneView;

  public CheckCarPartDetailActivity_ViewBinding(final CheckCarPartDetailActivity target, View source) {
    this.target = target;

    View view;
    target.dFormView = Utils.findRequiredViewAsType(source, R.id.dFormView, "field 'dFormView'", DFormView.class);
    // One lookup serves both the textDone field and the click listener, so the same view is kept
    // in doneView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'textDone' and method 'done'");
    target.textDone = Utils.castView(view, R.id.button_submit, "field 'textDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    CheckCarPartDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dFormView = null;
    target.textDone = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
