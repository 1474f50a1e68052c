/*
 * Wires CreateAccountFragment's annotated fields, string resources and handler methods to the
 * inflated layout. Each view is looked up by id and cast to its field type, failing if it is
 * absent. The phone field gets focus and text listeners that call setFullPrefix and setPrefix, and
 * the create button gets a debounced click listener that calls createAccoutClick. unbind reverses
 * this by nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class CreateAccountFragment_ViewBinding implements Unbinder {
  private CreateAccountFragment target;

  /**
   * Kept so unbind can detach the listeners set on these views.
   */
  private View phoneEditTextView;

  private TextWatcher phoneEditTextWatcher;

  private View createAccountButtonView;

  @UiThread
  public CreateAccountFragment_ViewBinding(final CreateAccountFragment target, View source) {
    this.target = target;

    View view;
    target.smsButton = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'smsButton'", ToggleButton.class);
    target.phoneButton = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'phoneButton'", ToggleButton.class);
    target.preferedMethodLabel = Utils.findRequiredViewAsType(source, R.id.prefered_method_label, "field 'preferedMethodLabel'", AppCompatTextView.class);
    target.cdnButton = Utils.findRequiredViewAsType(source, R.id.btn_condition_of_use, "field 'cdnButton'", ToggleButton.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstname_edit_text, "field 'firstNameEditText'", AppCompatEditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastname_edit_text, "field 'lastNameEditText'", AppCompatEditText.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username_edit_text, "field 'usernameEditText'", AppCompatEditText.class);
    // One lookup serves the field and both handlers, so the error message names all three.
    view = Utils.findRequiredView(source, R.id.phone_edit_text, "field 'phoneEditText', method 'setFullPrefix', and method 'setPrefix'");
    target.phoneEditText = Utils.castView(view, R.id.phone_edit_text, "field 'phoneEditText'", AppCompatEditText.class);
    phoneEditTextView = view;
    // The view and focus flag are ignored, so setFullPrefix runs on every focus change.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.setFullPrefix();
      }
    });
    // Only onTextChanged forwards. setPrefix reads the field itself and ignores the change
    // arguments.
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setPrefix();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", AppCompatEditText.class);
    target.cdnLinkTextView = Utils.findRequiredViewAsType(source, R.id.condition_of_use_link, "field 'cdnLinkTextView'", AppCompatTextView.class);
    target.assoEditText = Utils.findRequiredViewAsType(source, R.id.asso_edit_text, "field 'assoEditText'", AppCompatEditText.class);
    target.sponsorshipEditText = Utils.findRequiredViewAsType(source, R.id.sponsorship_edit_text, "field 'sponsorshipEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.create_account_button, "method 'createAccoutClick'");
    createAccountButtonView = view;
    // The debouncing listener drops extra clicks that follow each other quickly, limiting
    // duplicate create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccoutClick(p0);
      }
    });
    // String resources are resolved once, from the layout's context, at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.toolbar_title_create_account);
    target.acceptCdn = res.getString(R.string.create_accept_cdn);
    target.cdnLink = res.getString(R.string.conditions_of_use_link);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountFragment target = this.target;
    // A second unbind fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsButton = null;
    target.phoneButton = null;
    target.preferedMethodLabel = null;
    target.cdnButton = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.usernameEditText = null;
    target.phoneEditText = null;
    target.emailEditText = null;
    target.cdnLinkTextView = null;
    target.assoEditText = null;
    target.sponsorshipEditText = null;

    // Detaching the listeners stops the views from calling into a fragment whose fields are now
    // null.
    phoneEditTextView.setOnFocusChangeListener(null);
    ((TextView) phoneEditTextView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditTextView = null;
    createAccountButtonView.setOnClickListener(null);
    createAccountButtonView = null;
  }
}
