/*
 * Finds the dialog's message text view and dismissable layout in the given root and stores them in
 * the fragment's fields; unbind clears both and works once only.
 */
package com.zalriren.tempo.screens.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

/**
 * Binds the message and the dismissable layout of SimpleMessageDialogFragment.
 */
public class SimpleMessageDialogFragment_ViewBinding implements Unbinder {
  private SimpleMessageDialogFragment target;

  @UiThread
  public SimpleMessageDialogFragment_ViewBinding(SimpleMessageDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the view is absent or of another
    // type.
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageTextView'", AppCompatTextView.class);
    target.dismissableLayout = Utils.findRequiredViewAsType(source, R.id.dismissable_layout, "field 'dismissableLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleMessageDialogFragment target = this.target;
    // The first unbind nulls target, so any later call fails here instead of silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTextView = null;
    target.dismissableLayout = null;
  }
}
