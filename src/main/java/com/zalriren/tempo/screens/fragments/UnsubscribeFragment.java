/*
 * Points the user to subscription management. When its view is created, it sets up the host
 * activity's toolbar; on a button tap, it opens a fixed web address. The host must be a
 * LoggedActivity, since each toolbar call casts the activity to that type.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zalriren.tempo.screens.activities.LoggedActivity;

public class UnsubscribeFragment extends Fragment {
    public static final String TAG = UnsubscribeFragment.class.getSimpleName();

    private Context context;

    @BindView(R.id.unsubscribe_button) AppCompatButton unsubscribeButton;

    @BindString(R.string.tempo_lite_toolbar_title) String toolbarTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_unsubscribe, container, false);
        // Binding must come before the toolbar calls, because this bind fills in toolbarTitle.
        ButterKnife.bind(this, view);

        ((LoggedActivity) context).isToolbarVisible(true);
        ((LoggedActivity) context).isCancelCrossVisible(false);
        ((LoggedActivity) context).setToolbarColor(android.R.color.white);
        ((LoggedActivity) context).setToolbarTitle(toolbarTitle);
        ((LoggedActivity) context).initializePaymentHelper();

        // The button background is replaced in code with the long black drawable, overriding
        // whatever background the layout gives it.
        Drawable btn = ContextCompat.getDrawable(context, R.drawable.btn_black_long);
        unsubscribeButton.setBackground(btn);

        return view;
    }

    @OnClick(R.id.unsubscribe_button)
    void onUnsubscriveClick() {
        // ACTION_VIEW with a web address lets the system choose the app that opens it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
        startActivity(browserIntent);
    }

}
