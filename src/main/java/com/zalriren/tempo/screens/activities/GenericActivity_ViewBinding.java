/*
 * Binds a GenericActivity to its layout. The constructors look up each required view under a root
 * view and store it, cast to its type, into the activity's fields. They then read a fixed set of
 * string resources into the activity's string fields. unbind detaches the binding by clearing only
 * the view fields and dropping the activity reference, so the string fields keep their values and
 * a second unbind throws.
 */
package com.zalriren.tempo.screens.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class GenericActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set by the constructor and becomes null in unbind, which is
   * how a repeated unbind is detected.
   */
  private GenericActivity target;

  @UiThread
  public GenericActivity_ViewBinding(GenericActivity target) {
    // Searches from the window's decor view, so any view inflated into the activity's window can
    // be found. The layout must already be set when this runs, because every lookup below is
    // required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenericActivity_ViewBinding(GenericActivity target, View source) {
    this.target = target;

    // Each required lookup throws with a message naming the field if the id is absent under source
    // or the view is not of the given class. So the layout must contain every one of these ids
    // with matching view types.
    target.contentViewStub = Utils.findRequiredViewAsType(source, R.id.main_content_view_stub, "field 'contentViewStub'", ViewStub.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.toolbarCancelCross = Utils.findRequiredViewAsType(source, R.id.toolbar_cancel_cross, "field 'toolbarCancelCross'", ImageView.class);
    target.drawerIcon = Utils.findRequiredViewAsType(source, R.id.drawer_icon, "field 'drawerIcon'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerListView = Utils.findRequiredViewAsType(source, R.id.drawer_list_view, "field 'drawerListView'", ListView.class);
    target.drawerUsernameTextView = Utils.findRequiredViewAsType(source, R.id.drawer_username_textview, "field 'drawerUsernameTextView'", TextView.class);
    target.drawerStatusTextView = Utils.findRequiredViewAsType(source, R.id.drawer_status_textview, "field 'drawerStatusTextView'", TextView.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.toolbarTitleImage = Utils.findRequiredViewAsType(source, R.id.toolbar_image, "field 'toolbarTitleImage'", AppCompatImageView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star_1, "field 'star1'", AppCompatImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star_2, "field 'star2'", AppCompatImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star_3, "field 'star3'", AppCompatImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star_4, "field 'star4'", AppCompatImageView.class);
    // Strings are read through the source view's context, so they follow that context's resource
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.myAnnounces = res.getString(R.string.announces);
    target.questions = res.getString(R.string.questions);
    target.sponsorship = res.getString(R.string.sponsorship);
    target.appName = res.getString(R.string.app_name);
    target.winHours = res.getString(R.string.win_hours);
    target.terms = res.getString(R.string.terms);
    target.blog = res.getString(R.string.blog);
    target.profile = res.getString(R.string.profile);
    target.quit = res.getString(R.string.quit);
    target.novice = res.getString(R.string.novice);
    target.confirmed = res.getString(R.string.confirmed);
    target.expert = res.getString(R.string.expert);
    target.ambassador = res.getString(R.string.ambassador);
    target.pleaseCreateAccount = res.getString(R.string.please_create_account);
    target.connectivityErrorMessage = res.getString(R.string.connectivity_error);
    target.ok = res.getString(R.string.ok);
    target.cancel = res.getString(R.string.cancel);
    target.subscriptionDialogTitle = res.getString(R.string.subscription_needed);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the view fields below can still be
    // reached after the binding is marked as released.
    GenericActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are released here; the string fields set in the constructor stay as
    // they are.
    target.contentViewStub = null;
    target.toolbarShadow = null;
    target.toolbarCancelCross = null;
    target.drawerIcon = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.drawerListView = null;
    target.drawerUsernameTextView = null;
    target.drawerStatusTextView = null;
    target.toolbarTitleTextView = null;
    target.toolbarTitleImage = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
  }
}
