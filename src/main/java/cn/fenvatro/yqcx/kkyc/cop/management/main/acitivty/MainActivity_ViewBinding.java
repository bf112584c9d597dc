/*
 * Connects MainActivity's six @BindView fields to views found under source, and clears them again.
 * The constructor looks up each view by id and checks its type, so a missing view or a wrong type
 * fails at bind time rather than on first use. unbind nulls the fields and works only once per
 * binding.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty;

import agency.tango.android.avatarview.views.AvatarView;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.recycleMenu = Utils.findRequiredViewAsType(source, R.id.list_menu, "field 'recycleMenu'", RecyclerView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.avatar_imageview, "field 'userIcon'", AvatarView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'userName'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer holds the activity after
    // unbind.
    this.target = null;

    target.mNavView = null;
    target.mToolbar = null;
    target.drawer = null;
    target.recycleMenu = null;
    target.userIcon = null;
    target.userName = null;
  }
}
