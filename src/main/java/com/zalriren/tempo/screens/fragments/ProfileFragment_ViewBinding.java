/*
 * Binds a ProfileFragment to its inflated layout with ButterKnife's helpers. The constructor finds
 * each required view in source, casts it to the declared type and stores it in the fragment's
 * fields. It also attaches a debounced click handler that forwards to onProfileActionButtonClick,
 * and copies several strings from the view's resources into fragment fields. unbind undoes the
 * view side: it nulls the view fields and detaches the click listener, leaving the string fields
 * set. It works only once, because it clears target and throws if called again. The constructor
 * must run on the UI thread against a fully inflated hierarchy, since every lookup is required.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;
import com.zalriren.tempo.screens.views.NonScrollListView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ProfileFragment target;

  /**
   * Keeps the action button view so that unbind can remove its click listener after the fragment's
   * own field has been nulled.
   */
  private View view2131230784;

  /**
   * Precondition: source must contain every id below, or binding stops at the first missing one
   * with an exception. Fields assigned before that point stay set.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.header_title_textview_text_view, "field 'userNameTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.profile_status_textview, "field 'statusTextView'", AppCompatTextView.class);
    target.assoTextView = Utils.findRequiredViewAsType(source, R.id.asso_text_view, "field 'assoTextView'", AppCompatTextView.class);
    target.subscriptionTypeTextView = Utils.findRequiredViewAsType(source, R.id.profile_subscription_type, "field 'subscriptionTypeTextView'", AppCompatTextView.class);
    target.fullnameTextView = Utils.findRequiredViewAsType(source, R.id.profile_fullname_text_view, "field 'fullnameTextView'", AppCompatTextView.class);
    target.offeredServicesTextview = Utils.findRequiredViewAsType(source, R.id.offered_services_textview, "field 'offeredServicesTextview'", AppCompatTextView.class);
    target.receivedServicesTextview = Utils.findRequiredViewAsType(source, R.id.received_services_textview, "field 'receivedServicesTextview'", AppCompatTextView.class);
    target.offeredServicesListview = Utils.findRequiredViewAsType(source, R.id.offered_services_listview, "field 'offeredServicesListview'", NonScrollListView.class);
    target.receivedServicesListview = Utils.findRequiredViewAsType(source, R.id.received_services_listview, "field 'receivedServicesListview'", NonScrollListView.class);
    // The four rating stars are separate fields, each looked up by its own id.
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star_1, "field 'star1'", AppCompatImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star_2, "field 'star2'", AppCompatImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star_3, "field 'star3'", AppCompatImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star_4, "field 'star4'", AppCompatImageView.class);
    target.fullHighLight = Utils.findRequiredViewAsType(source, R.id.tempo_full_highlight, "field 'fullHighLight'", AppCompatButton.class);
    target.lightHighLight = Utils.findRequiredViewAsType(source, R.id.tempo_light_highlight, "field 'lightHighLight'", AppCompatButton.class);
    target.subscriptionButtonMainLayout = Utils.findRequiredViewAsType(source, R.id.subscription_buttons_main_layout, "field 'subscriptionButtonMainLayout'", RelativeLayout.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.profile_address_text_view, "field 'addressTextView'", AppCompatTextView.class);
    target.zipCityTextView = Utils.findRequiredViewAsType(source, R.id.profile_zip_city_text_view, "field 'zipCityTextView'", AppCompatTextView.class);
    target.districtTextView = Utils.findRequiredViewAsType(source, R.id.profile_district_text_view, "field 'districtTextView'", AppCompatTextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.profile_phone_text_view, "field 'phoneTextView'", AppCompatTextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.profile_email_text_view, "field 'emailTextView'", AppCompatTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.profile_description_text_view, "field 'descriptionTextView'", AppCompatTextView.class);
    // The action button is fetched once as a plain View and then cast, so the same object receives
    // both the field and the listener. The description names both the field and the method, so a
    // failure mentions both.
    view = Utils.findRequiredView(source, R.id.btn_profile_action, "field 'btnProfileAction' and method 'onProfileActionButtonClick'");
    target.btnProfileAction = Utils.castView(view, R.id.btn_profile_action, "field 'btnProfileAction'", AppCompatImageView.class);
    // Stored so that unbind can reach this exact view later.
    view2131230784 = view;
    // The debouncing listener suppresses a rapid repeat click, so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view straight through to the fragment's handler.
        target.onProfileActionButtonClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.blackDivider = Utils.findRequiredView(source, R.id.black_divider, "field 'blackDivider'");
    target.profileIcon = Utils.findRequiredViewAsType(source, R.id.profile_icon, "field 'profileIcon'", AppCompatImageView.class);
    target.smsButton = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'smsButton'", ToggleButton.class);
    target.phoneButton = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'phoneButton'", ToggleButton.class);
    target.preferedToggleLayout = Utils.findRequiredViewAsType(source, R.id.prefered_toggle_layout, "field 'preferedToggleLayout'", LinearLayout.class);
      // The strings are resolved through source's context, so they reflect the configuration in
      // effect when binding happens, not when they are later shown.
      Context context = source.getContext();
      Resources res = context.getResources();
      target.toolbarTitleMyprofile = res.getString(R.string.toolbar_title_my_profile);
      target.toolbarTitleUserProfile = res.getString(R.string.toolbar_title_user_profile);
      target.isReported = res.getString(R.string.is_reported);
      target.dialogMessage = res.getString(R.string.report_dialog_message);
      target.yes = res.getString(R.string.yes);
      target.no = res.getString(R.string.no);
      target.noOfferedService = res.getString(R.string.no_offered_services);
      target.offeredServices = res.getString(R.string.offered_services);
      target.noReceivedService = res.getString(R.string.no_received_services);
      target.receivedServices = res.getString(R.string.received_services);
  }

  /**
   * Must be called at most once per binding. It clears only view references and listeners; the
   * resource strings stay on the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call fails fast here instead of silently touching a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the fragment even
    // while its fields are being reset.
    this.target = null;

    // Nulling the view fields lets the fragment outlive its view hierarchy without holding the
    // views.
    target.userNameTextView = null;
    target.statusTextView = null;
    target.assoTextView = null;
    target.subscriptionTypeTextView = null;
    target.fullnameTextView = null;
    target.offeredServicesTextview = null;
    target.receivedServicesTextview = null;
    target.offeredServicesListview = null;
    target.receivedServicesListview = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.fullHighLight = null;
    target.lightHighLight = null;
    target.subscriptionButtonMainLayout = null;
    target.addressTextView = null;
    target.zipCityTextView = null;
    target.districtTextView = null;
    target.phoneTextView = null;
    target.emailTextView = null;
    target.descriptionTextView = null;
    target.btnProfileAction = null;
    target.blackDivider = null;
    target.profileIcon = null;
    target.smsButton = null;
    target.phoneButton = null;
    target.preferedToggleLayout = null;

    // The listener is removed through the saved reference, because target.btnProfileAction was
    // already set to null above.
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
