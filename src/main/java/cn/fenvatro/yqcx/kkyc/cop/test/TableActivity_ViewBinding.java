/*
 * Binds TableActivity's tabLayout and viewPager fields and its two buttons to views in the source
 * view, and reverses that in unbind. The button views are kept so that unbind can remove the
 * listeners it set. Both listeners are DebouncingOnClickListener instances that call showMenu or
 * signature on the target.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.flyco.tablayout.SlidingTabLayout;

public class TableActivity_ViewBinding implements Unbinder {
  private TableActivity target;

  private View operatView;

  private View signatureView;

  @UiThread
  public TableActivity_ViewBinding(final TableActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or, for the fields, has another type; the message
    // names the field or method.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.button_operat, "method 'showMenu'");
    operatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_signature, "method 'signature'");
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signature();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw IllegalStateException instead of clearing
    // everything twice.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are removed before the view references are dropped, because after that nothing
    // here could reach them.
    operatView.setOnClickListener(null);
    operatView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
  }
}
