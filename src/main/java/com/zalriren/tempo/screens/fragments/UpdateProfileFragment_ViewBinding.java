/*
 * Connects an UpdateProfileFragment to its inflated view for ButterKnife. The constructor finds
 * each bound view by id and stores it in the fragment's fields. It adds a text watcher on the
 * phone field that calls setPrefix, click listeners on the city field and the validate button, and
 * loads the toolbar title string. unbind reverses this: it nulls the fields, detaches the watcher
 * and both click listeners, and may run only once.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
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

public class UpdateProfileFragment_ViewBinding implements Unbinder {
  private UpdateProfileFragment target;

  /**
   * The watched and clicked views, and the watcher itself, are kept here so unbind can detach
   * exactly the instances it attached.
   */
  private View phoneEditTextView;
  private TextWatcher phoneEditTextWatcher;
  private View cityTextViewView;
  private View validateUpdateProfileButtonView;

  @UiThread
  public UpdateProfileFragment_ViewBinding(final UpdateProfileFragment target, View source) {
    this.target = target;

    View view;
    target.smsButton = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'smsButton'", ToggleButton.class);
    target.phoneButton = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'phoneButton'", ToggleButton.class);
    target.preferedMethodLabel = Utils.findRequiredViewAsType(source, R.id.prefered_method_label, "field 'preferedMethodLabel'", AppCompatTextView.class);
    // The phone field is fetched as a plain View first, because it gets both a field and a text
    // listener. castView then checks that it is an AppCompatEditText.
    view = Utils.findRequiredView(source, R.id.phone_edit_text, "field 'phoneEditText' and method 'setPrefix'");
    target.phoneEditText = Utils.castView(view, R.id.phone_edit_text, "field 'phoneEditText'", AppCompatEditText.class);
    phoneEditTextView = view;
    // setPrefix runs from onTextChanged, so it sees the new text after every change, including
    // text set by setText in the fragment. The other two callbacks do nothing.
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setPrefix();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    target.assoEditText = Utils.findRequiredViewAsType(source, R.id.asso_edit_text, "field 'assoEditText'", AppCompatEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", AppCompatEditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.address_edit_text, "field 'addressEditText'", AppCompatEditText.class);
    target.districtEditText = Utils.findRequiredViewAsType(source, R.id.district_edit_text, "field 'districtEditText'", AppCompatEditText.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.description_edit_text, "field 'descriptionEditText'", AppCompatEditText.class);
    // The city field is bound as an edit text but acts as a button: a tap opens the location
    // dialog instead of editing text.
    view = Utils.findRequiredView(source, R.id.city_autocomplete_text_view, "field 'cityTextView' and method 'onCityTextViewClick'");
    target.cityTextView = Utils.castView(view, R.id.city_autocomplete_text_view, "field 'cityTextView'", AppCompatEditText.class);
    cityTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityTextViewClick(p0);
      }
    });
    // The validate button has no field in the fragment, so only its View is kept, to remove the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.validate_update_profile_button, "method 'updateProfileClick'");
    validateUpdateProfileButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is forwarded as the argument of updateProfileClick.
        target.updateProfileClick(p0);
      }
    });
    Context context = source.getContext();
    target.toolbarTitle = context.getResources().getString(R.string.toolbar_title_update_profile);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProfileFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsButton = null;
    target.phoneButton = null;
    target.preferedMethodLabel = null;
    target.phoneEditText = null;
    target.assoEditText = null;
    target.emailEditText = null;
    target.addressEditText = null;
    target.districtEditText = null;
    target.descriptionEditText = null;
    target.cityTextView = null;

    ((TextView) phoneEditTextView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditTextView = null;

    cityTextViewView.setOnClickListener(null);
    cityTextViewView = null;
    validateUpdateProfileButtonView.setOnClickListener(null);
    validateUpdateProfileButtonView = null;
  }
}
