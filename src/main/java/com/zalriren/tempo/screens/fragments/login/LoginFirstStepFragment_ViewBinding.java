/*
 * Connects LoginFirstStepFragment to its layout: it loads the toolbar title string, binds the
 * phone field and login button, forwards each text change of the field to setPrefix and each
 * button click to loginRequest. The watcher and views are kept here so unbind can remove exactly
 * those listeners; unbind is single-use and throws on a second call.
 */
package com.zalriren.tempo.screens.fragments.login;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class LoginFirstStepFragment_ViewBinding implements Unbinder {
  private LoginFirstStepFragment target;

  private View phoneEditTextView;
  private TextWatcher phoneEditTextWatcher;
  private View loginButtonView;

  @UiThread
  public LoginFirstStepFragment_ViewBinding(final LoginFirstStepFragment target, View source) {
    this.target = target;

    Context context = source.getContext();
    View view;
    // The title comes from the source view's resources, so it is already set when onCreateView
    // passes toolbarTitle to the host.
    target.toolbarTitle = context.getResources().getString(R.string.toolbar_title_login);
    view = Utils.findRequiredView(source, R.id.phone_edit_text, "field 'phoneEditText' and method 'setPrefix'");
    target.phoneEditText = Utils.castView(view, R.id.phone_edit_text, "field 'phoneEditText'", AppCompatEditText.class);
    phoneEditTextView = view;
    // Only onTextChanged forwards, matching the TEXT_CHANGED callback; it fires while the field is
    // edited, including changes made by setText.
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
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginRequest'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", AppCompatButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginRequest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFirstStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.loginButton = null;

    ((TextView) phoneEditTextView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditTextView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
