/*
 * Connects CreateAnnounceFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields and attaches click listeners that forward to the
 * fragment's handler methods. It then copies string resources into the fragment's string fields.
 * References to every clickable view are kept here so that unbind can detach their listeners,
 * clear the fragment's view fields and mark itself as used, and it may run only once.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class CreateAnnounceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so a second unbind is detected.
   */
  private CreateAnnounceFragment target;

  /**
   * Clickable views are held here separately because the minus and plus buttons have no field in
   * the fragment, yet their listeners still need removing.
   */
  private View announceTypeReminderView;

  private View announceMainCategoryView;

  private View announceSubCategoryView;

  private View privateButtonView;

  private View publicButtonView;

  private View assoButtonView;

  private View minusButtonView;

  private View posButtonView;

  @UiThread
  public CreateAnnounceFragment_ViewBinding(final CreateAnnounceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The text names the field and method
    // so that failure points at the right binding.
    view = Utils.findRequiredView(source, R.id.announce_type_reminder, "field 'announceTypeReminder' and method 'onAnnounceTypeClick'");
    target.announceTypeReminder = Utils.castView(view, R.id.announce_type_reminder, "field 'announceTypeReminder'", AppCompatTextView.class);
    announceTypeReminderView = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // reset, so a fast double tap does not open two dialogs or publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnnounceTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.announce_main_category_textview, "field 'announceMainCategoryTextview' and method 'OnMainCategoryTextviewClick'");
    target.announceMainCategoryTextview = Utils.castView(view, R.id.announce_main_category_textview, "field 'announceMainCategoryTextview'", AppCompatTextView.class);
    announceMainCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMainCategoryTextviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.announce_sub_category_textview, "field 'announceSubCategoryTextView' and method 'OnSubCategoryTextviewClick'");
    target.announceSubCategoryTextView = Utils.castView(view, R.id.announce_sub_category_textview, "field 'announceSubCategoryTextView'", AppCompatTextView.class);
    announceSubCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSubCategoryTextviewClick();
      }
    });
    // Views without a click handler are looked up and cast in one step, with no view reference
    // kept.
    target.announceLocationReminder = Utils.findRequiredViewAsType(source, R.id.announce_location_reminder, "field 'announceLocationReminder'", AppCompatTextView.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.description_edit_text, "field 'descriptionEditText'", AppCompatEditText.class);
    target.hoursTextview = Utils.findRequiredViewAsType(source, R.id.hours_text_view, "field 'hoursTextview'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.private_button, "field 'privateButton' and method 'onPrivateButtonClicked'");
    target.privateButton = Utils.castView(view, R.id.private_button, "field 'privateButton'", AppCompatButton.class);
    privateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.public_button, "field 'publicButton' and method 'onPublicClicked'");
    target.publicButton = Utils.castView(view, R.id.public_button, "field 'publicButton'", AppCompatButton.class);
    publicButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.asso_button, "field 'assoButton' and method 'onAssoClicked'");
    target.assoButton = Utils.castView(view, R.id.asso_button, "field 'assoButton'", AppCompatButton.class);
    assoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssoClicked();
      }
    });
    // Bound only for its click; the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.minus_button, "method 'onMinusClicked'");
    minusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pos_button, "method 'onPosClicked'");
    posButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPosClicked();
      }
    });
    // Strings are resolved through the layout's context. confirmMessage is left out because the
    // fragment assigns it itself.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.confirmTitle = res.getString(R.string.create_confirm_dialog_title);
    target.iOffer = res.getString(R.string.i_offer_label);
    target.iNeed = res.getString(R.string.i_need_label);
    target.ok = res.getString(R.string.create_ok_label);
    target.cancel = res.getString(R.string.create_cancel_label);
    target.toolbarTitle = res.getString(R.string.create_announce_toolbar_title);
    target.message = res.getString(R.string.fill_in_announce_fields);
    target.successMessage = res.getString(R.string.create_success_message);
    target.descriptionInputHint = res.getString(R.string.description_input_hint);
    target.noCategoryLabel = res.getString(R.string.no_category);
    target.noSubCategoryLabel = res.getString(R.string.no_sub_category);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAnnounceFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the layout's views.
    target.announceTypeReminder = null;
    target.announceMainCategoryTextview = null;
    target.announceSubCategoryTextView = null;
    target.announceLocationReminder = null;
    target.descriptionEditText = null;
    target.hoursTextview = null;
    target.privateButton = null;
    target.publicButton = null;
    target.assoButton = null;

    // Each listener holds the fragment, so detaching it frees the fragment from views that may
    // outlive it.
    announceTypeReminderView.setOnClickListener(null);
    announceTypeReminderView = null;
    announceMainCategoryView.setOnClickListener(null);
    announceMainCategoryView = null;
    announceSubCategoryView.setOnClickListener(null);
    announceSubCategoryView = null;
    privateButtonView.setOnClickListener(null);
    privateButtonView = null;
    publicButtonView.setOnClickListener(null);
    publicButtonView = null;
    assoButtonView.setOnClickListener(null);
    assoButtonView = null;
    minusButtonView.setOnClickListener(null);
    minusButtonView = null;
    posButtonView.setOnClickListener(null);
    posButtonView = null;
  }
}
