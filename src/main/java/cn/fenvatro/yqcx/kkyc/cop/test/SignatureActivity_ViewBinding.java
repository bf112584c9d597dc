/*
 * Connects SignatureActivity's signature and imageBrowse fields and its clear, save and browse
 * buttons to views found in the source view, and undoes all of it on unbind. The constructor keeps
 * each button view so that unbind can later remove the listener it set. Each click goes through a
 * DebouncingOnClickListener, which passes one click through to the activity method and ignores
 * further clicks until a task it posts to the view has run.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

import com.venusic.handwrite.view.HandWriteView;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View clearView;

  private View saveView;

  private View browseView;

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    // Field views must exist and have the right type, and button views must exist; a missing one
    // throws with the quoted field or method name.
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signature'", HandWriteView.class);
    target.imageBrowse = Utils.findRequiredViewAsType(source, R.id.image_browse, "field 'imageBrowse'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_clear, "method 'clear'");
    clearView = view;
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
    view = Utils.findRequiredView(source, R.id.button_browse, "method 'browse'");
    browseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.browse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw IllegalStateException.
    this.target = null;

    target.signature = null;
    target.imageBrowse = null;

    // Removing each listener drops its reference to the activity, which the anonymous class
    // captured as target.
    clearView.setOnClickListener(null);
    clearView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    browseView.setOnClickListener(null);
    browseView = null;
  }
}
