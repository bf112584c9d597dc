/*
 * Attaches CheckUpholsteryFragment to its view. The constructor finds the required recycler list,
 * submit button and title layout, assigns them to the fragment, and routes debounced clicks on the
 * submit button to nextStep. unbind() works only once: it nulls the three fields and detaches the
 * click listener, and a second call throws IllegalStateException.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.sell.fragment.checkcar;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.views.roundview.RoundTextView;

public class CheckUpholsteryFragment_ViewBinding implements Unbinder {
  private CheckUpholsteryFragment target;

  private View viewButtonSubmit;

  public CheckUpholsteryFragment_ViewBinding(final CheckUpholsteryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_menu, "field 'mRecyclerView'", RecyclerView.class);
    // A single lookup serves both the submitButton field and the click binding. castView then
    // checks that the view is a RoundTextView.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'nextStep'");
    target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", RoundTextView.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'titleLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CheckUpholsteryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.submitButton = null;
    target.titleLayout = null;

    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
  }
}
