/*
 * Connects DispatchFragment's three button fields to the views of its inflated layout and routes
 * each button's click to the matching navigation method. The constructor looks up, type-checks and
 * stores each view, keeping its own reference so unbind can detach that view's listener later.
 * unbind clears both the fragment's fields and those listeners, and may run only once per binding.
 */
package com.zalriren.tempo.screens.fragments.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class DispatchFragment_ViewBinding implements Unbinder {
  private DispatchFragment target;

  private View loginView;
  private View createAccountView;
  private View searchView;

  @UiThread
  public DispatchFragment_ViewBinding(final DispatchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the text names the field and
    // method in that error; castView fails likewise if the view is not an AppCompatButton.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'toLogin'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", AppCompatButton.class);
    loginView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast double
    // tap does not push the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_account_button, "field 'createAccountButton' and method 'toCreateAccount'");
    target.createAccountButton = Utils.castView(view, R.id.create_account_button, "field 'createAccountButton'", AppCompatButton.class);
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCreateAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_the_announces_button, "field 'searchButton' and method 'toSearchAnnounce'");
    target.searchButton = Utils.castView(view, R.id.search_the_announces_button, "field 'searchButton'", AppCompatButton.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchAnnounce();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchFragment target = this.target;
    // A second unbind call throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.createAccountButton = null;
    target.searchButton = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views no
    // longer keep it reachable.
    loginView.setOnClickListener(null);
    loginView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
