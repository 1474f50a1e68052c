/*
 * Builds a member's profile screen in two passes. onResume first fills it from what is on hand
 * (preferences, or the "user" argument) through setDatas, then asks UserPresenter for that member.
 * The answer comes back on the shared EventBus to onGetUserSuccess, which refills another member's
 * screen and sets both services lists. The bus is joined in onStart and left in onStop, so an
 * answer that arrives while the fragment is stopped is not delivered here. The report path runs
 * from a confirmation dialog to ReportPresenter, and its answer arrives as an
 * OnReportSuccessEvent.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.adapters.SearchAnnounceResultsAdapter;
import com.zalriren.tempo.events.OnGetUserSuccessEvent;
import com.zalriren.tempo.events.OnReportSuccessEvent;
import com.zalriren.tempo.listeners.ContactMethodToggleListener;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.presenters.ReportPresenter;
import com.zalriren.tempo.presenters.UserPresenter;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.views.NonScrollListView;
import com.zalriren.tempo.utils.StarsFiller;
import com.zalriren.tempo.utils.StringsUtils;
import com.zalriren.tempo.utils.SubscriptionHighLighter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A member's profile. A null "user" argument is my own profile, filled from UserPreferences, whose
 * action button edits it; another user's profile is refreshed from the server, and its action
 * button reports that user. The services lists come from the server in both cases.
 */
public class ProfileFragment extends Fragment {

    public static final String TAG = ProfileFragment.class.getSimpleName();

    /**
     * Header title, set to the username with its first letter capitalized.
     */
    @BindView(R.id.header_title_textview_text_view) TextView userNameTextView;
    @BindView(R.id.profile_status_textview) AppCompatTextView statusTextView;
    @BindView(R.id.asso_text_view) AppCompatTextView assoTextView;
    @BindView(R.id.profile_subscription_type) AppCompatTextView subscriptionTypeTextView;
    @BindView(R.id.profile_fullname_text_view) AppCompatTextView fullnameTextView;
    @BindView(R.id.offered_services_textview) AppCompatTextView offeredServicesTextview;
    @BindView(R.id.received_services_textview) AppCompatTextView receivedServicesTextview;
    /**
     * NonScrollListView, so each list takes its rows' full height inside the screen's scrolling
     * layout.
     */
    @BindView(R.id.offered_services_listview) NonScrollListView offeredServicesListview;
    @BindView(R.id.received_services_listview) NonScrollListView receivedServicesListview;
    /**
     * The four stars are always passed together to StarsFiller, with a colour chosen from the
     * subscription.
     */
    @BindView(R.id.star_1) AppCompatImageView star1;
    @BindView(R.id.star_2) AppCompatImageView star2;
    @BindView(R.id.star_3) AppCompatImageView star3;
    @BindView(R.id.star_4) AppCompatImageView star4;
    /**
     * Opens ChooseSubscriptionFragment; SubscriptionHighLighter marks which of the two buttons
     * matches my subscription.
     */
    @BindView(R.id.tempo_full_highlight) AppCompatButton fullHighLight;
    @BindView(R.id.tempo_light_highlight) AppCompatButton lightHighLight;
    /**
     * Holds both subscription buttons; hidden on another member's profile.
     */
    @BindView(R.id.subscription_buttons_main_layout) RelativeLayout subscriptionButtonMainLayout;
    @BindView(R.id.profile_address_text_view) AppCompatTextView addressTextView;
    @BindView(R.id.profile_zip_city_text_view) AppCompatTextView zipCityTextView;
    @BindView(R.id.profile_district_text_view) AppCompatTextView districtTextView;
    @BindView(R.id.profile_phone_text_view) AppCompatTextView phoneTextView;
    @BindView(R.id.profile_email_text_view) AppCompatTextView emailTextView;
    @BindView(R.id.profile_description_text_view) AppCompatTextView descriptionTextView;
    @BindView(R.id.btn_profile_action) AppCompatImageView btnProfileAction;
    @BindView(R.id.black_divider) View blackDivider;
    @BindView(R.id.profile_icon) AppCompatImageView profileIcon;
    /**
     * The two contact toggles only display the preferred method and are disabled once set.
     */
    @BindView(R.id.btn_sms) ToggleButton smsButton;
    @BindView(R.id.btn_phone) ToggleButton phoneButton;
    @BindView(R.id.prefered_toggle_layout) LinearLayout preferedToggleLayout;

    @BindString(R.string.toolbar_title_my_profile) String toolbarTitleMyprofile;
    @BindString(R.string.toolbar_title_user_profile) String toolbarTitleUserProfile;
    @BindString(R.string.is_reported) String isReported;
    @BindString(R.string.report_dialog_message) String dialogMessage;
    @BindString(R.string.yes) String yes;
    @BindString(R.string.no) String no;
    @BindString(R.string.no_offered_services) String noOfferedService;
    @BindString(R.string.offered_services) String offeredServices;
    @BindString(R.string.no_received_services) String noReceivedService;
    @BindString(R.string.received_services) String receivedServices;

    /**
     * Set by ButterKnife.bind and released in onDestroyView; the bound views are valid only
     * between the two.
     */
    private Unbinder unbinder;
    /**
     * The host activity, set in onCreateView and cast to GenericActivity throughout, so the host
     * must be one.
     */
    private Context context;
    /**
     * The default bus, handed to the presenters so their answers reach the subscribers of this
     * fragment.
     */
    private EventBus bus;

    /**
     * Null for my own profile.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binds views and strings before any field below is read.
        unbinder = ButterKnife.bind(this, v);
        context = getActivity();
        bus = EventBus.getDefault();

        // The arguments bundle is required; a bundle with no "user" entry gives null, meaning my
        // own profile.
        user = getArguments().getParcelable("user");

        ((GenericActivity) context).isToolbarVisible(true);
        ((GenericActivity) context).isCancelCrossVisible(false);
        ((GenericActivity) context).setToolbarColor(android.R.color.white);
        ((GenericActivity) context).setToolbarTitle(user == null ? toolbarTitleMyprofile : toolbarTitleUserProfile);

        fullHighLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GenericActivity) context).nextFragment(((GenericActivity) context).activeActivityContainer(),
                        new ChooseSubscriptionFragment(), ChooseSubscriptionFragment.TAG);
            }
        });
        // Opens UnsubscribeFragment.
        lightHighLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GenericActivity) context).nextFragment(((GenericActivity) context).activeActivityContainer(),
                        new UnsubscribeFragment(), UnsubscribeFragment.TAG);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Local data is shown first, so the screen is filled before the server answers.
        setDatas();
        // Asks for my id when user is null, else the shown member's id; the answer arrives in
        // onGetUserSuccess.
        new UserPresenter(bus).getUser(user == null ? UserPreferences.getCurrentUserId() : user.getId());
    }

    /**
     * Fills the screen from the preferences for my profile, else from the user.
     */
    private void setDatas() {
        GenericActivity activity = (GenericActivity) context;
        boolean isMe = user == null;
        // The subscription picks the star colour, the subscription label and, for me, the
        // highlighted button.
        String subscription = isMe ? UserPreferences.getCurrentUserCurrentSubscription() : user.getCurrent_subscription();

        userNameTextView.setText(StringsUtils.capitalizeFirstLetter(isMe ? UserPreferences.getCurrentUserUsername() : user.getUsername()));
        // user is passed as is, null included, so the host decides the grade for my own profile.
        statusTextView.setText(activity.getUserGradeTitle(user));
        profileIcon.setImageDrawable(activity.getUserGradeIcon(user));
        // Only the exact value "Full" gives yellow stars; "Lite", any other value or null gives
        // grey, and the constant-first equals never fails on null.
        int color = ContextCompat.getColor(context, "Full".equals(subscription) ? R.color.tempo_yellow : R.color.disable_grey);
        StarsFiller.fillStaticRatingStars(star1, star2, star3, star4, user, context, color);
        subscriptionTypeTextView.setText(subscription);

        if (isMe) {
            fullnameTextView.setText(UserPreferences.getCurrentUserFullName());
            assoTextView.setText(UserPreferences.getCurrentUserAsso());
            addressTextView.setText(UserPreferences.getCurrentUserAddress());
            Location location = UserPreferences.getCurrentUserLocation();
            // No stored location leaves the field empty instead of calling toString on null.
            zipCityTextView.setText(location == null ? null : location.toString());
            districtTextView.setText(UserPreferences.getCurrentUserDistrict());
            phoneTextView.setText(UserPreferences.getCurrentUserPhone());
            emailTextView.setText(UserPreferences.getCurrentUserEmail());
            descriptionTextView.setText(UserPreferences.getCurrentUserDescription());
            SubscriptionHighLighter.highLightSubscription(fullHighLight, lightHighLight, subscription, context);
            btnProfileAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_edit));
        } else {
            // Each name is capitalized apart, e.g. "first" and "last" give "First Last".
            fullnameTextView.setText(StringsUtils.capitalizeFirstLetter(user.getFirst_name()) + " "
                    + StringsUtils.capitalizeFirstLetter(user.getLast_name()));
            assoTextView.setText(user.getAsso_name());
            addressTextView.setText(user.getAddress());
            // A null zip clears the line; otherwise zip and city are joined, e.g. "59000 Lille".
            zipCityTextView.setText(user.getZip() == null ? null : user.getZip() + " " + user.getCity());
            districtTextView.setText(user.getDistrict());
            phoneTextView.setText(user.getPhone());
            emailTextView.setText(user.getEmail());
            descriptionTextView.setText(user.getDescription());
            // Another member's subscription cannot be changed from here, so the buttons and their
            // divider go.
            subscriptionButtonMainLayout.setVisibility(View.GONE);
            blackDivider.setVisibility(View.GONE);
            btnProfileAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_report));
        }

        // The toggles only show the contact method; it is changed on the update screen.
        ContactMethodToggleListener listener = new ContactMethodToggleListener(smsButton, phoneButton, context);
        smsButton.setOnCheckedChangeListener(listener);
        phoneButton.setOnCheckedChangeListener(listener);
        String contactMethod = isMe ? UserPreferences.getCurrentUserContactMethod() : user.getPreferred_contact_method();
        // Only the exact value "sms" checks the SMS toggle; any other value, null included, checks
        // phone.
        if ("sms".equals(contactMethod)) {
            smsButton.setChecked(true);
        } else {
            phoneButton.setChecked(true);
        }
        // Disabled only after the state is set, since setChecked still works on a disabled toggle.
        smsButton.setEnabled(false);
        phoneButton.setEnabled(false);
    }

    /**
     * A null or empty list shows the empty title and an empty adapter, so the adapter is never
     * given null.
     */
    private void setServices(NonScrollListView listView, AppCompatTextView title, ArrayList<Announce> services,
                             String label, String emptyLabel) {
        boolean empty = services == null || services.isEmpty();
        title.setText(empty ? emptyLabel : label);
        listView.setAdapter(new SearchAnnounceResultsAdapter(empty ? new ArrayList<Announce>() : services));
    }

    /**
     * MAIN thread mode, so views are changed on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserSuccess(OnGetUserSuccessEvent event) {
        // A null user in the answer leaves the locally filled screen unchanged.
        if (event.user == null) {
            return;
        }
        // Only another member is replaced and refilled; my own screen stays on the preferences.
        if (user != null) {
            user = event.user;
            setDatas();
        }
        // Both lists are set for either kind of profile.
        setServices(offeredServicesListview, offeredServicesTextview, event.user.getOffered_services(), offeredServices, noOfferedService);
        setServices(receivedServicesListview, receivedServicesTextview, event.user.getReceived_services(), receivedServices, noReceivedService);
    }

    @OnClick(R.id.btn_profile_action)
    void onProfileActionButtonClick(View view) {
        // Null user: the button edits my profile; otherwise it reports the shown member after
        // confirmation.
        if (user == null) {
            ((GenericActivity) context).nextFragment(((GenericActivity) context).activeActivityContainer(),
                    new UpdateProfileFragment(), UpdateProfileFragment.TAG);
        } else {
            // Not cancelable, so the dialog closes only through yes or no.
            new AlertDialog.Builder(context)
                    .setMessage(dialogMessage)
                    .setCancelable(false)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The result comes back as an OnReportSuccessEvent to onReportSuccess.
                            new ReportPresenter(bus).reportUser(user.getId());
                        }
                    })
                    .setNegativeButton(no, null)
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSuccess(OnReportSuccessEvent event) {
        // The toast shows only when the answer carries a current user.
        if (event.current_user != null) {
            Toast.makeText(context, isReported, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so the bus is joined before the request in onResume goes
        // out.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the next onCreateView binds again.
        unbinder.unbind();
    }
}
