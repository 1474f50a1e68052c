/*
 * Binds ContactNowFragment's text and icon fields to views in its layout, routes icon taps to
 * onContactIconClick through a debounced listener, and loads toolbarTitle from string resources.
 * The icon view is also kept in its own field so unbind can remove its listener. unbind nulls the
 * fields and throws if the bindings were already cleared.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriren.tempo.R;

public class ContactNowFragment_ViewBinding implements Unbinder {

private ContactNowFragment target;

private View contactIconView;


@UiThread public ContactNowFragment_ViewBinding(final ContactNowFragment target, View source) {
	this.target = target;

	View view;
	// The text view needs only a field, so a single find-and-cast is enough.
	target.secondLineTextView = Utils.findRequiredViewAsType(source, R.id.contact_now_second_line,
	    "field 'secondLineTextView'", AppCompatTextView.class);
	view = Utils.findRequiredView(source, R.id.contact_icon, "field 'contactIcon' and method "
	    + "'onContactIconClick'");
	target.contactIcon = Utils.castView(view, R.id.contact_icon, "field 'contactIcon'",
	    AppCompatImageView.class);
	// This view is kept only so unbind can detach the listener set on the next line.
	contactIconView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View p0) {
			target.onContactIconClick();
		}
	});
	// The toolbar title prefix is read once here; the fragment then appends the username.
	Context context = source.getContext();
	target.toolbarTitle = context.getResources().getString(R.string.contact_screen_toolbar_tittle);
}


@Override @CallSuper public void unbind() {
	ContactNowFragment target = this.target;
	// A repeat unbind throws here because the first call already nulled target.
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target.secondLineTextView = null;
	target.contactIcon = null;

	// Removing the listener ensures a tap after unbind cannot call into the fragment.
	contactIconView.setOnClickListener(null);
	contactIconView = null;
}
}
