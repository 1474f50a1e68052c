/*
 * Offers four subscription-length buttons inside the host LoggedActivity and saves the user once a
 * purchase succeeds. onCreateView configures the activity's toolbar and starts its payment helper;
 * onDestroy disables the helper again. Each button handler passes a fixed string to the activity's
 * callSubscription. The purchase result comes back as an OnPurchaseSuccessEvent on the default
 * EventBus, which this fragment hears between onStart and onStop. The host must be a
 * LoggedActivity, since every call casts the context to it.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalriren.tempo.R;
import com.zalriren.tempo.events.OnPurchaseSuccessEvent;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.screens.activities.LoggedActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSubscriptionFragment extends Fragment {

public static final String TAG = ChooseSubscriptionFragment.class.getSimpleName();

@BindView(R.id.subscription_1_month_button) AppCompatButton oneMonthButton;
@BindView(R.id.subscription_3_months_button) AppCompatButton threeMonthsButton;
@BindView(R.id.subscription_6_months_button) AppCompatButton sixMonthsButton;
@BindView(R.id.subscription_1_year_button) AppCompatButton oneYearButton;

@BindString(R.string.subscription_toolbar_title) String toolbarTitle;

private Context context;
private EventBus bus;


@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
	// The context is taken first because the toolbar and helper calls below depend on it.
	context = getActivity();

	View view = inflater.inflate(R.layout.fragment_choose_subscription, container, false);

	ButterKnife.bind(this, view);

	((LoggedActivity) context).isToolbarVisible(true);
	((LoggedActivity) context).isCancelCrossVisible(false);
	((LoggedActivity) context).setToolbarColor(android.R.color.white);
	((LoggedActivity) context).setToolbarTitle(toolbarTitle);

	((LoggedActivity) context).initializePaymentHelper();

	// The bus must be set here, since onStart registers on it right after the view is created.
	bus = EventBus.getDefault();

	// Each button gets its own Drawable, so one's state doesn't show on the others.
	Drawable button = ContextCompat.getDrawable(context, R.drawable.btn_black_long);

	// The first button keeps the drawable that was fetched; the other three get copies made from
	// its constant state.
	oneMonthButton.setBackground(button);
	threeMonthsButton.setBackgroundDrawable(button.getConstantState().newDrawable());
	sixMonthsButton.setBackground(button.getConstantState().newDrawable());
	oneYearButton.setBackground(button.getConstantState().newDrawable());

	return view;
}


/**
 * This releases the payment helper started in onCreateView.
 */
@Override public void onDestroy() {
	super.onDestroy();

	((LoggedActivity) context).disablePaymentHelper();
}


@Override public void onResume() {
	super.onResume();

	if (bus == null) {
		bus = EventBus.getDefault();
	}
}


@Override public void onStart() {
	super.onStart();

	bus.register(this);
}


@Override public void onStop() {
	super.onStop();

	bus.unregister(this);
}


/**
 * A null user leaves the fragment on screen with nothing saved. Otherwise the user is stored
 * before the fragment removes itself from the activity.
 */
@Subscribe(threadMode = ThreadMode.MAIN) public void onPurchaseSuccess(
        OnPurchaseSuccessEvent event) {
	User user = event.current_user;

	if (user != null) {
		UserPreferences.saveUser(user);
		((LoggedActivity) context).removeFragment(ChooseSubscriptionFragment.this);
	}
}


/**
 * The binding class wires this through a debounced listener, so a quick double tap starts only one
 * callSubscription.
 */
@OnClick(R.id.subscription_1_month_button)
void oneMonthSubscription() {
	((LoggedActivity) context).callSubscription("sub_1.2018");
}


@OnClick(R.id.subscription_3_months_button)
void threeMonthSubscription() {
	((LoggedActivity) context).callSubscription("sub_3.2018");
}


@OnClick(R.id.subscription_6_months_button)
void sixMonthSubscription() {
	((LoggedActivity) context).callSubscription("sub_6.2018");
}


@OnClick(R.id.subscription_1_year_button)
void oneYearSubscription() {
	((LoggedActivity) context).callSubscription("sbu_12.2018");
}
}
