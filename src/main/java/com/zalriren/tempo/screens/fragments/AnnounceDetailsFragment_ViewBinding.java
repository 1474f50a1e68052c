/*
 * Connects AnnounceDetailsFragment to its inflated view. The constructor finds each required view
 * by id and casts it to its field's type. It hooks the three clickable views to the fragment's
 * click methods and copies the string resources into the fragment's string fields. unbind reverses
 * the view part by nulling the view fields and detaching the listeners. It works once per binding:
 * afterwards target is null, and a second call throws.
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
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class AnnounceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind; whether it is null tells whether the bindings are still in place.
   */
  private AnnounceDetailsFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131230962;

  private View view2131230902;

  private View view2131230995;

  /**
   * Utils throws if a required view is missing or has the wrong type, and the description string
   * passed with each lookup names the field, and the method where there is one, in that error.
   */
  @UiThread
  public AnnounceDetailsFragment_ViewBinding(final AnnounceDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.subcategoryTextView = Utils.findRequiredViewAsType(source, R.id.subcategory_text_view, "field 'subcategoryTextView'", AppCompatTextView.class);
    target.headerTitleTextView = Utils.findRequiredViewAsType(source, R.id.header_title_textview_text_view, "field 'headerTitleTextView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.put_an_option_button, "field 'putAnOptionButton' and method 'onPutAnOptionClicked'");
    target.putAnOptionButton = Utils.castView(view, R.id.put_an_option_button, "field 'putAnOptionButton'", AppCompatButton.class);
    view2131230962 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it resets, so a quick double tap
    // calls onPutAnOptionClicked once instead of opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPutAnOptionClicked();
      }
    });
    target.publicationTypeTextView = Utils.findRequiredViewAsType(source, R.id.publication_type_text_view, "field 'publicationTypeTextView'", AppCompatTextView.class);
    target.dateEndTextView = Utils.findRequiredViewAsType(source, R.id.date_end_text_view, "field 'dateEndTextView'", AppCompatTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", AppCompatTextView.class);
    target.hoursTextView = Utils.findRequiredViewAsType(source, R.id.hours_text_view, "field 'hoursTextView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.main_action_button, "field 'mainActionButton' and method 'onMainActionButtonClicked'");
    target.mainActionButton = Utils.castView(view, R.id.main_action_button, "field 'mainActionButton'", AppCompatImageView.class);
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainActionButtonClicked();
      }
    });
    target.zipCityTextView = Utils.findRequiredViewAsType(source, R.id.announce_details_zip_city_text_view, "field 'zipCityTextView'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.secondary_action_button, "field 'secondaryActionButton' and method 'onSmsClickButton'");
    target.secondaryActionButton = Utils.castView(view, R.id.secondary_action_button, "field 'secondaryActionButton'", AppCompatImageView.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsClickButton();
      }
    });
    target.optionsPutTitle = Utils.findRequiredViewAsType(source, R.id.options_put_title, "field 'optionsPutTitle'", AppCompatTextView.class);
    target.optionsPutListView = Utils.findRequiredViewAsType(source, R.id.options_put_list_view, "field 'optionsPutListView'", ListView.class);

    // The string fields are resolved from the resources of the view's context, and unbind leaves
    // them set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.dialogMessage = res.getString(R.string.put_opiton_confirm_dialog);
    target.cancelDialogMessage = res.getString(R.string.cancel_announce_dialog_message);
    target.reportDialogMessage = res.getString(R.string.report_announce_dialog_message);
    target.cancelSuccessMessage = res.getString(R.string.cancel_announce_success_message);
    target.announceReportedToast = res.getString(R.string.announce_reported_toast);
    target.yes = res.getString(R.string.yes);
    target.no = res.getString(R.string.no);
    target.mainTitle = res.getString(R.string.toolbar_title_my_announces);
    target.iOffer = res.getString(R.string.i_offer_label);
    target.iNeed = res.getString(R.string.i_need_label);
    target.noOptions = res.getString(R.string.no_options);
    target.optionsPut = res.getString(R.string.options_put);
    target.publically = res.getString(R.string.publicly);
    target.organisation = res.getString(R.string.organisation);
    target.bySms = res.getString(R.string.by_sms);
    target.validUntil = res.getString(R.string.valid_until);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnounceDetailsFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subcategoryTextView = null;
    target.headerTitleTextView = null;
    target.putAnOptionButton = null;
    target.publicationTypeTextView = null;
    target.dateEndTextView = null;
    target.descriptionTextView = null;
    target.hoursTextView = null;
    target.mainActionButton = null;
    target.zipCityTextView = null;
    target.secondaryActionButton = null;
    target.optionsPutTitle = null;
    target.optionsPutListView = null;

    // Removing the listeners drops the views' references to the fragment, which the listeners held
    // through target.
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
  }
}
