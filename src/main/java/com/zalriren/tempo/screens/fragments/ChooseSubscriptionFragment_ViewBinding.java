/*
 * Links ChooseSubscriptionFragment's four button fields to views in its layout, routes each
 * button's taps to its subscription method, and fills toolbarTitle from string resources. Each
 * button is looked up, cast to AppCompatButton, kept in its own view field and given a debounced
 * listener, so unbind can later detach exactly those listeners. The title is read once, at bind
 * time. unbind clears every field and listener, and it throws if called again.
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

public class ChooseSubscriptionFragment_ViewBinding implements Unbinder {

private ChooseSubscriptionFragment target;

/**
 * These four views are held only so unbind can remove their click listeners.
 */
private View oneMonthButtonView;
private View threeMonthsButtonView;
private View sixMonthsButtonView;
private View oneYearButtonView;


@UiThread public ChooseSubscriptionFragment_ViewBinding(final ChooseSubscriptionFragment target,
    View source) {
	this.target = target;

	View view;
	// The description names both the field and the method, and appears in the error if the id is
	// missing from the layout.
	view = Utils.findRequiredView(source, R.id.subscription_1_month_button, "field 'oneMonthButton' "
	    + "and method 'oneMonthSubscription'");
	target.oneMonthButton = Utils.castView(view, R.id.subscription_1_month_button,
	    "field 'oneMonthButton'", AppCompatButton.class);
	oneMonthButtonView = view;
	// DebouncingOnClickListener ignores a rapid repeat click, which keeps a double tap from
	// requesting the same subscription twice.
	view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View p0) {
			target.oneMonthSubscription();
		}
	});
	view = Utils.findRequiredView(source, R.id.subscription_3_months_button,
	    "field 'threeMonthsButton' and method 'threeMonthSubscription'");
	target.threeMonthsButton = Utils.castView(view, R.id.subscription_3_months_button,
	    "field 'threeMonthsButton'", AppCompatButton.class);
	threeMonthsButtonView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View p0) {
			target.threeMonthSubscription();
		}
	});
	view = Utils.findRequiredView(source, R.id.subscription_6_months_button,
	    "field 'sixMonthsButton' and method 'sixMonthSubscription'");
	target.sixMonthsButton = Utils.castView(view, R.id.subscription_6_months_button,
	    "field 'sixMonthsButton'", AppCompatButton.class);
	sixMonthsButtonView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View p0) {
			target.sixMonthSubscription();
		}
	});
	view = Utils.findRequiredView(source, R.id.subscription_1_year_button,
	    "field 'oneYearButton' and method 'oneYearSubscription'");
	target.oneYearButton = Utils.castView(view, R.id.subscription_1_year_button, "field "
	    + "'oneYearButton'", AppCompatButton.class);
	oneYearButtonView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
		@Override public void doClick(View p0) {
			target.oneYearSubscription();
		}
	});
	// The string is resolved through the source view's Context. It therefore uses the resources in
	// effect when binding happens and is not refreshed afterwards.
	Context context = source.getContext();
	target.toolbarTitle = context.getResources().getString(R.string.subscription_toolbar_title);
}


@Override @CallSuper public void unbind() {
	ChooseSubscriptionFragment target = this.target;
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	// Nulling target before clearing the fields means a repeat call fails at the guard above.
	this.target = null;

	target.oneMonthButton = null;
	target.threeMonthsButton = null;
	target.sixMonthsButton = null;
	target.oneYearButton = null;

	// Each listener is removed before its view reference is dropped; once the reference is null it
	// can no longer be reached.
	oneMonthButtonView.setOnClickListener(null);
	oneMonthButtonView = null;
	threeMonthsButtonView.setOnClickListener(null);
	threeMonthsButtonView = null;
	sixMonthsButtonView.setOnClickListener(null);
	sixMonthsButtonView = null;
	oneYearButtonView.setOnClickListener(null);
	oneYearButtonView = null;
}
}
