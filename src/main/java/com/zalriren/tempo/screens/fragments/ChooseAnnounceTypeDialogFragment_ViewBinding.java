/*
 * Links the announce-type dialog's annotated button fields to views in its inflated layout and
 * routes taps on the cancel button to onCancelButtonClick. The constructor looks up each required
 * view by id and casts it to AppCompatButton. unbind undoes this and may run only once.
 */
package com.zalriren.tempo.screens.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class ChooseAnnounceTypeDialogFragment_ViewBinding implements Unbinder {

private ChooseAnnounceTypeDialogFragment target;

/**
 * Kept so that unbind can remove the listener it attaches.
 */
private View cancelButtonView;


@UiThread public ChooseAnnounceTypeDialogFragment_ViewBinding(
    final ChooseAnnounceTypeDialogFragment target, View source) {
	this.target = target;

	View view;
	target.needButton = Utils.findRequiredViewAsType(source, R.id.need_button, "field 'needButton'",
	    AppCompatButton.class);
	target.offerButton = Utils.findRequiredViewAsType(source, R.id.offer_button,
	    "field 'offerButton'", AppCompatButton.class);
	// The cancel view is looked up and cast in two steps because it needs both a field and a click
	// handler. The description string appears in the error if the id is missing from the layout.
	view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method "
	    + "'onCancelButtonClick'");
	target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'",
	    AppCompatButton.class);
	cancelButtonView = view;
	// ButterKnife's DebouncingOnClickListener drops a rapid second click, so one quick double tap
	// calls onCancelButtonClick once.
	view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View p0) {
			target.onCancelButtonClick();
		}
	});
}


@Override @CallSuper public void unbind() {
	ChooseAnnounceTypeDialogFragment target = this.target;
	// Clearing target first makes a second unbind hit this guard rather than null the fields
	// again.
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target.needButton = null;
	target.offerButton = null;
	target.cancelButton = null;

	// Detaching the listener stops later taps from reaching a fragment whose fields are already
	// cleared.
	cancelButtonView.setOnClickListener(null);
	cancelButtonView = null;
}
}
