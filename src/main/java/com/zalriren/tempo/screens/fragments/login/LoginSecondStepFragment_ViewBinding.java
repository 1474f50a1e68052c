/*
 * Binds LoginSecondStepFragment's views and toolbar title at construction and routes clicks on
 * submit and resend to its onViewClicked, which tells them apart by the view passed in. The two
 * clicked views are kept so unbind can detach their listeners as well as clear the fields; a
 * second unbind throws.
 */
package com.zalriren.tempo.screens.fragments.login;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

/**
 * Binder for LoginSecondStepFragment. Submit and resend share the onViewClicked handler.
 */
public class LoginSecondStepFragment_ViewBinding implements Unbinder {
  private LoginSecondStepFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View submitButtonView;
  private View resentCodeView;

  @UiThread
  public LoginSecondStepFragment_ViewBinding(final LoginSecondStepFragment target, View source) {
    this.target = target;

    Context context = source.getContext();
    View view;
    // The title is read from resources once, at bind time.
    target.toolbarTitle = context.getResources().getString(R.string.second_step_toolbar_title);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", AppCompatButton.class);
    submitButtonView = view;
    // DebouncingOnClickListener drops a click that comes before the previous click's reset has run
    // on the main looper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'codeEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.resent_code, "field 'resentCode' and method 'onViewClicked'");
    target.resentCode = Utils.castView(view, R.id.resent_code, "field 'resentCode'", AppCompatButton.class);
    resentCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSecondStepFragment target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.codeEditText = null;
    target.resentCode = null;

    // Listeners are removed so the views no longer call into the unbound fragment.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    resentCodeView.setOnClickListener(null);
    resentCodeView = null;
  }
}
