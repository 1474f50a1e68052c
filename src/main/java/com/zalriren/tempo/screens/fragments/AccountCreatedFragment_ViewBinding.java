/*
 * Routes clicks on the fragment's main layout to onMainLayoutClick through a debouncing listener.
 * unbind removes that listener again and releases the fragment.
 */
package com.zalriren.tempo.screens.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class AccountCreatedFragment_ViewBinding implements Unbinder {
  private AccountCreatedFragment target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View view2131230727;

  @UiThread
  public AccountCreatedFragment_ViewBinding(final AccountCreatedFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.account_created_fragment_main_layout, "method 'onMainLayoutClick'");
    view2131230727 = view;
    // The debouncing listener ignores clicks that arrive right after one it has handled, so a
    // quick double tap does not run the screen transition twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCreatedFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230727.setOnClickListener(null);
    view2131230727 = null;
  }
}
