/*
 * Shows a full-screen dialog with one message passed in by newInstance, and closes it when the
 * user taps the dismissable layout. The message travels through the fragment arguments under the
 * "message" key and is read back in onCreateView. If the message contains the association link
 * text from resources, that text is made clickable and opens a browser at the link address from
 * resources. Views are bound in onCreateView and released through the stored Unbinder in
 * onDestroyView.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.utils.StringsUtils;

public class SimpleMessageDialogFragment extends DialogFragment{
        public static final String TAG = SimpleMessageDialogFragment.class.getSimpleName();

        private Unbinder unbinder;
        private Context context;

        @BindView(R.id.message_text_view) AppCompatTextView messageTextView;
        @BindView(R.id.dismissable_layout) LinearLayout dismissableLayout;

        /**
         * The message is kept in the arguments bundle, so it survives the system recreating the
         * fragment. It must be non-null, because onCreateView calls contains on it.
         */
        public static SimpleMessageDialogFragment newInstance(String message) {
            SimpleMessageDialogFragment fragment = new SimpleMessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", message);
            fragment.setArguments(args);

            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_fragment_simple_message, container, false);
            ButterKnife.bind(this, view);
            // This Unbinder is the one released in onDestroyView.
            unbinder = ButterKnife.bind(this, view);
            context = getActivity();

            String message = getArguments().getString("message");
            messageTextView.setText(message);

            String associationLink = getString(R.string.association_dialog_message_link_text);
            // The clickable span is added only when the resource link text appears somewhere in
            // the message; otherwise the text stays plain.
            if (message.contains(associationLink)) {
                ClickableSpan CDNClick = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.association_dialog_message_link_url)));
                        startActivity(browserIntent);
                    }
                };
                // The link text and its span are passed as parallel one-element arrays, so index 0
                // of one array pairs with index 0 of the other.
                StringsUtils.makeLinks(messageTextView, new String[]{associationLink}, new ClickableSpan[]{CDNClick});
            }


            dismissableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // The colour is resolved from the activity captured above, so the fragment must be
            // attached when this runs.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.dialog_background)));


            return view;
        }

        @Override
        public void onStart() {
            super.onStart();

            // The size is set after super.onStart, once the dialog window is showing, so the
            // dialog fills the full width and height instead of keeping the default dialog size.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }
    }
