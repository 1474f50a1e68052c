/*
 * Tells the user how to reach another user and opens the dialer or messaging app on tap.
 * onCreateView reads a parcelable User from the "user" argument, fills the second text line with
 * that user's username, chooses a phone or SMS icon from the preferred contact method, and sets up
 * the LoggedActivity toolbar. Tapping the icon launches the matching intent with the user's phone
 * number and then removes this fragment from the activity.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalriren.tempo.R;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.screens.activities.LoggedActivity;

public class ContactNowFragment extends Fragment {

public static final String TAG = ContactNowFragment.class.getSimpleName();

@BindView(R.id.contact_now_second_line) AppCompatTextView secondLineTextView;
@BindView(R.id.contact_icon) AppCompatImageView contactIcon;

@BindString(R.string.contact_screen_toolbar_tittle) String toolbarTitle;

private Context context;
/**
 * This is set in onCreateView and read later by onContactIconClick.
 */
User user;


public ContactNowFragment() {}


@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.fragment_contact_now, container, false);

	ButterKnife.bind(this, view);

	context = getActivity();

	// The "user" argument must be present. If it is missing, user is null and the next statement
	// throws.
	user = getArguments().getParcelable("user");

	// The username fills the format argument of the contact_now_second_line string.
	secondLineTextView.setText(context.getResources().getString(R.string.contact_now_second_line,
	    user.getUsername()));

	// Any value other than "phone" chooses the SMS icon, and the click handler follows the same
	// rule. A null preferred_contact_method throws here.
	if (user.getPreferred_contact_method().equals("phone")) {
		contactIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.phone_unchecked));
	} else {
		contactIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.sms_unchecked));
	}

	((LoggedActivity) context).isToolbarVisible(true);
	((LoggedActivity) context).setToolbarColor(R.color.tempo_yellow);
	((LoggedActivity) context).setToolbarTitle(toolbarTitle + " " + user.getUsername());
	((LoggedActivity) context).isCancelCrossVisible(false);

	return view;
}


@OnClick(R.id.contact_icon)
public void onContactIconClick() {
	String phone = user.getPhone();

	if (user.getPreferred_contact_method().equals("phone")) {
		// ACTION_DIAL opens the dialer with the number already filled in but does not place the
		// call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	} else {
		// Uri.fromParts builds an sms: URI with the phone number as its scheme-specific part.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null)));
	}

	((LoggedActivity) context).removeFragment(ContactNowFragment.this);
}
}
