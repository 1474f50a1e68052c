/*
 * Shows the details of one option and lets the user cancel it or go on to rate it. onCreateView
 * reads the "option" and "is_my_option" arguments, works out who the other party is and whether a
 * rating already exists, and sets the cancel and rate buttons from the option's state. setDatas
 * then fills the texts from either side's point of view. Cancelling goes through a lazily created
 * UpdateOptionPresenter on the default EventBus and then removes this fragment. Rating opens an
 * OptionRatingFragment with the same two arguments. The hosting activity must be a LoggedActivity,
 * because its context is cast to that type throughout.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.presenters.UpdateOptionPresenter;
import com.zalriren.tempo.screens.activities.LoggedActivity;
import com.zalriren.tempo.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;

public class OptionDetailsFragment extends Fragment {

    public static final String TAG = OptionDetailsFragment.class.getSimpleName();

    @BindView(R.id.optionner_phone) AppCompatTextView optionnerPhone;
    @BindView(R.id.option_title) AppCompatTextView optionTitle;
    @BindView(R.id.announce_type) AppCompatTextView announceType;
    @BindView(R.id.location_label) AppCompatTextView locationTextView;
    @BindView(R.id.cancel_button) AppCompatButton cancelButton;
    @BindView(R.id.rate_button) AppCompatButton rateButton;
    @BindView(R.id.already_rated_option) AppCompatTextView alreadyRatedOption;
    @BindView(R.id.disclamer_text_view) AppCompatTextView disclamerTextView;
    @BindView(R.id.contact_label) AppCompatTextView contactLabel;

    @BindString(R.string.option_details_toolbar_title) String toolbarTitle;
    @BindString(R.string.finalized_option) String finalizedOption;
    @BindString(R.string.update_counter_disclaimer) String updateCounterDisclamer;
    @BindString(R.string.updated_counter) String updatedCounter;

    private Unbinder unbinder;
    /**
     * Set from the arguments. True means the current user placed the option on someone else's
     * announce, so the other party is the announcer.
     */
    private boolean isMyOption;
    private Option option;
    User otherUser;
    private boolean alreadyRated;
    private Context context;
    private EventBus bus;
    private UpdateOptionPresenter presenter;

    public OptionDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_option_details, container, false);
        ButterKnife.bind(this, v);
        // The Unbinder kept here is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this,v);

        context = getActivity();

        // The arguments must carry an Option parcelable under "option". getBoolean yields false
        // when "is_my_option" is absent.
        Bundle bundle = getArguments();
        isMyOption = bundle.getBoolean("is_my_option");
        option = bundle.getParcelable("option");

        // The side decides both the other user and which rating field counts. For your own option,
        // the rating on the option is checked. Otherwise the announcer's rating is checked. Any
        // value above 0 counts as already rated.
        if(isMyOption) {
            otherUser = option.getAnnounce().getUser();
            alreadyRated = option.getRating() > 0;
        } else {
            otherUser = option.getUser();
            alreadyRated = option.getAnnouncer_rating() > 0;
        }

        if (alreadyRated) {
            rateButton.setVisibility(View.GONE);
            alreadyRatedOption.setVisibility(View.VISIBLE);
        }

        disclamerTextView.setVisibility(View.VISIBLE);
        // Starts from the update disclaimer. A finalized option switches to the updated-counter
        // text and relabels the rated notice. TextHelper's counter text is then appended in either
        // case.
        String disclamerText = updateCounterDisclamer;

        if(option.getState().equals("finalized")) {
            alreadyRatedOption.setText(finalizedOption);
            disclamerText = updatedCounter;
        }

        disclamerText += TextHelper.disclamerCounterText(option,true, context);
        disclamerTextView.setText(disclamerText);

        // The cancel button shows only when the option reports itself cancelable. The drawable is
        // set only when the button is visible.
        if (option.is_cancelable()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_white_long));
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // A pending option can't be rated yet. In any other state, only the rate button's style is
        // set, so a button already hidden by alreadyRated stays hidden.
        if (option.getState().equals("pending")) {
            rateButton.setVisibility(View.GONE);
        } else {
            rateButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_black_long));
        }

        // This check runs last, so it overrides the earlier choices. For example, a canceled but
        // cancelable option ends up with both buttons hidden.
        if (option.getState().equals("canceled")) {
            rateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }


        ((LoggedActivity)context).isToolbarVisible(true);
        ((LoggedActivity)context).setToolbarColor(android.R.color.white);

        ButterKnife.bind(this, v);

        // The bus is kept for the presenter that onCancelButtonClicked creates.
        bus = EventBus.getDefault();

        // setDatas runs after option, otherUser and the bound views are all set, because it reads
        // all of them.
        setDatas();

        return v;
    }

    /**
     * The title and type fields swap roles by side. For your own option, the title shows the
     * category and the type line shows the announcer. For an option on your announce, the title
     * shows the optionner and the type line shows the category. The description or phone goes into
     * optionnerPhone.
     */
    private void setDatas() {

        if(isMyOption) {
            contactLabel.setVisibility(View.INVISIBLE);
            rateButton.setText(context.getResources().getString(R.string.rate_the_announcer));
            optionTitle.setText(context.getResources().getString(R.string.put_on, option.getAnnounce().getMain_category().toString()));
            announceType.setText(context.getResources().getString(R.string.put_by, otherUser.getUsername()));
            optionnerPhone.setText(option.getAnnounce().getDescription());
            ((LoggedActivity)context).setToolbarTitle(toolbarTitle);
        } else {
            ((LoggedActivity)context).setToolbarTitle(toolbarTitle);

            // A finalized option shows the announce description instead of a tappable contact.
            if(option.getState().equals("finalized")) {
                optionnerPhone.setText(option.getAnnounce().getDescription());
            } else {
                // The phone number is final so the click listener can capture it.
                final String phone = otherUser.getPhone();
                optionnerPhone.setText(phone);
                optionnerPhone.setTextColor(ContextCompat.getColor(context, R.color.tempo_blue));
                optionnerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A preferred contact method of exactly "phone" opens the dialer with a
                        // tel: URI. Any other value opens an sms: view with the same number.
                        if(otherUser.getPreferred_contact_method().equals("phone")) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null)));
                        }
                    }
                });
            }

            optionTitle.setText(context.getResources().getString(R.string.put_by, otherUser.getUsername()));
            announceType.setText(context.getResources().getString(R.string.put_on, option.getAnnounce().getMain_category().toString()));
        }


        // The location is taken from the announce in both branches.
        locationTextView.setText(option.getAnnounce().getLocation().toString());

    }

    @Override
    public void onResume() {
        super.onResume();

        // This keeps bus non-null for a presenter that is created later on a cancel click.
        if(bus == null) {
            bus = EventBus.getDefault();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields become null here, so nothing may touch them after the view is
        // destroyed.
        unbinder.unbind();
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonClicked() {

        // The presenter is created on the first cancel click and reused after that.
        if (presenter == null) {
            presenter = new UpdateOptionPresenter(bus);
        }

        Resources resources = context.getResources();
        // The dialog message is the "cancel" string and the "the option" string joined by a space.
        String dialogMessage = resources.getString(R.string.cancel) + " " + resources.getString(R.string.the_option);

        // Because the dialog is not cancelable, it closes only through its buttons. The "no"
        // button has a null listener, so it just closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(dialogMessage)
                .setCancelable(false)
                .setPositiveButton(resources.getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The fragment is removed right after asking the presenter to
                                // cancel, without waiting for any result.
                                presenter.cancelOption(option);
                                ((LoggedActivity) context).removeFragment(OptionDetailsFragment.this);
                            }
                        })
                .setNegativeButton(resources.getString(R.string.no),null)
                .show();

    }

    @OnClick(R.id.rate_button)
    public void onRateButtonClicked() {

        // The new fragment gets the same two argument keys that OptionRatingFragment reads in its
        // onCreateView.
        OptionRatingFragment optionRatingFragment = new OptionRatingFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("option", option);
        bundle.putBoolean("is_my_option", isMyOption);
        optionRatingFragment.setArguments(bundle);

        ((LoggedActivity)context).nextFragment(R.id.loggued_activity_fragment_container, optionRatingFragment, OptionRatingFragment.TAG);
    }
}
