/*
 * Shows a dialog with two announcement-kind buttons and a cancel button, and hands the chosen kind
 * back to the fragment set as its target. onCreateView inflates the layout, binds the views,
 * styles all three buttons alike and attaches listeners to the two kind buttons; cancel is wired
 * through the binding's @OnClick. selectType puts "need" or "offer" under the "type" extra, calls
 * the target's onActivityResult with the target request code, then dismisses. The caller must call
 * setTargetFragment before showing, because selectType uses getTargetFragment without a null
 * check.
 */
package com.zalriren.tempo.screens.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalriren.tempo.R;

public class ChooseAnnounceTypeDialogFragment extends DialogFragment {

public static final String TAG = ChooseAnnounceTypeDialogFragment.class.getSimpleName();

@BindView(R.id.need_button) AppCompatButton needButton;
@BindView(R.id.offer_button) AppCompatButton offerButton;
@BindView(R.id.cancel_button) AppCompatButton cancelButton;


private Context context;


public ChooseAnnounceTypeDialogFragment() {}


public static ChooseAnnounceTypeDialogFragment newInstance(String s) {
	ChooseAnnounceTypeDialogFragment fragment = new ChooseAnnounceTypeDialogFragment();

	return fragment;
    }


@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.dialog_fragment_choose_announce_type, container, false);

	// The context must be set before the setButtonStyle calls below, which read it to resolve
	// drawables and colors.
	context = getActivity();

	// Binding has to happen before the buttons are touched; until then the three button fields are
	// null.
	ButterKnife.bind(this, view);

	setButtonStyle(cancelButton);
	setButtonStyle(needButton);
	setButtonStyle(offerButton);

	needButton.setOnClickListener(new View.OnClickListener() {
		@Override public void onClick(View v) {
			selectType("need");
		}
	});

	offerButton.setOnClickListener(new View.OnClickListener() {
		@Override public void onClick(View v) {
			selectType("offer");
		}
	});

	getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,
			android.R.color.white)));

	return view;
}


/**
 * The result goes straight into the target's onActivityResult as a plain method call, so the
 * target handles it before dismiss runs. For a tap on the first button, the Intent carries
 * type="need" and the code is Activity.RESULT_OK.
 */
private void selectType(String type) {
	Intent data = new Intent();
	data.putExtra("type", type);
	getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);

	dismiss();
}


/**
 * Gives the button a white long background with black text.
 */
private void setButtonStyle(AppCompatButton button) {
	button.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_white_long));
	button.setTextColor(ContextCompat.getColor(context, android.R.color.black));
}


@OnClick(R.id.cancel_button)
void onCancelButtonClick() {
	dismiss();
}


@Override public void onStart() {
	super.onStart();

	// super.onStart() shows the dialog, so the size set afterwards applies to its window: full
	// width, height fitted to the content.
	getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
	    WindowManager.LayoutParams.WRAP_CONTENT);
}


}
