/*
 * Connects an UnsubscribeFragment to its inflated view for ButterKnife. The constructor finds the
 * unsubscribe button, stores it in the fragment, routes its clicks to the fragment's click method
 * and loads the toolbar title string. unbind drops the button reference and detaches the listener.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class UnsubscribeFragment_ViewBinding implements Unbinder {
  private UnsubscribeFragment target;

  private View unsubscribeButtonView;

  @UiThread
  public UnsubscribeFragment_ViewBinding(final UnsubscribeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.unsubscribe_button, "field 'unsubscribeButton' and method 'onUnsubscriveClick'");
    target.unsubscribeButton = Utils.castView(view, R.id.unsubscribe_button, "field 'unsubscribeButton'", AppCompatButton.class);
    unsubscribeButtonView = view;
    // ButterKnife's debouncing listener ignores taps that arrive while a previous tap is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnsubscriveClick();
      }
    });
    Context context = source.getContext();
    target.toolbarTitle = context.getResources().getString(R.string.tempo_lite_toolbar_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsubscribeFragment target = this.target;
    // A second unbind throws instead of silently clearing, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unsubscribeButton = null;

    unsubscribeButtonView.setOnClickListener(null);
    unsubscribeButtonView = null;
  }
}
