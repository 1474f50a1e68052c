/*
 * Shows the logged-in home screen: the username, the hour balance and stars coloured by
 * subscription, plus buttons that push the search, announce, profile or option screens into the
 * activity's fragment container. onCreateView reads a one-shot "action" and "id" from the activity
 * intent. Depending on the action, it may send a sponsorship message, queue an announce to open or
 * request an option. The fragment is registered on the default EventBus from onStart to onStop,
 * and onResume hands that bus to the presenters it calls. The subscriber methods then either
 * navigate to a details screen or fall back to setDatas, which redraws the header from
 * UserPreferences.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.events.OnGetOptionSuccessEvent;
import com.zalriren.tempo.events.OnLoginSuccessEvent;
import com.zalriren.tempo.events.OnSingleAnnounceSuccessEvent;
import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.PreferenceManager;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.presenters.GetAnnouncePresenter;
import com.zalriren.tempo.presenters.GetOptionPresenter;
import com.zalriren.tempo.presenters.HomePresenter;
import com.zalriren.tempo.screens.activities.GenericActivity;
import com.zalriren.tempo.screens.activities.LoggedActivity;
import com.zalriren.tempo.utils.SmsHelper;
import com.zalriren.tempo.utils.StarsFiller;
import com.zalriren.tempo.utils.StringsUtils;
import com.zalriren.tempo.utils.TextHelper;

import java.net.MalformedURLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {

    public static final String TAG = HomeFragment.class.getSimpleName();

    private EventBus bus;
    /**
     * Id of an announce to show on resume. It starts from the "announce_to_open" preference and is
     * replaced by the intent's id for the new_option and new_asso_announce actions. While it is
     * non-null, onResume requests that announce instead of drawing the header.
     */
    String announceToOpen;
    private HomePresenter homePresenter;
    private Context context;
    private Unbinder unbinder;
    /**
     * One-shot action read from the launching intent in onCreateView; the extra is removed right
     * after, so later views do not repeat it.
     */
    String action;

    @BindString(R.string.app_name) String toolbarTitle;

    @BindView(R.id.hours_text_view) AppCompatTextView hoursTextView;
    @BindView(R.id.my_announces_button) AppCompatImageView myAnnouncesButton;
    @BindView(R.id.home_welcome_username) TextView userName;
    @BindView(R.id.star_1) AppCompatImageView star1;
    @BindView(R.id.star_2) AppCompatImageView star2;
    @BindView(R.id.star_3) AppCompatImageView star3;
    @BindView(R.id.star_4) AppCompatImageView star4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The hosting activity is kept as the context and cast to LoggedActivity throughout, so
        // this fragment only works inside that activity; setDatas also needs it to be a
        // GenericActivity, or the cast throws ClassCastException.
        context = getActivity();
        ButterKnife.bind(this, rootView);
        unbinder = ButterKnife.bind(this, rootView);
        bus = EventBus.getDefault();
        // Built on the same default bus that onStart registers this fragment on; getUserInfos is
        // called on it at every resume.
        homePresenter = new HomePresenter(bus);
        ((LoggedActivity) context).isToolbarVisible(true);
        ((LoggedActivity) context).isCancelCrossVisible(false);
        ((LoggedActivity) context).setToolbarTitle(toolbarTitle);
        Intent intent = getActivity().getIntent();
        announceToOpen = PreferenceManager.get().getString("announce_to_open");
        action = intent.getStringExtra("action");
        // Example: action "new_option" with id "42" sets announceToOpen to "42", overriding the
        // stored preference; every other action keeps the preference value.
        if ("new_option".equals(action) || "new_asso_announce".equals(action)) {
            announceToOpen = intent.getStringExtra("id");
        }
        if ("new_user".equals(action)) {
            // The MalformedURLException is only printed, so a failed sponsorship send does not
            // stop the view from being created.
            try {
                SmsHelper.sendSponsorship(context);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        if ("rating".equals(action)) {
            // onGetOptionSuccess handles the OnGetOptionSuccessEvent, and the fragment only
            // receives events while it is registered, from onStart to onStop.
            GetOptionPresenter getOptionPresenter = new GetOptionPresenter(bus);
            getOptionPresenter.getOption(intent.getStringExtra("id"));
        }
        // Removing both extras from the activity's intent makes the action one-shot: a recreated
        // view reads null and runs none of the branches above.
        intent.removeExtra("action");
        intent.removeExtra("id");
        return rootView;
    }

    /**
     * Pushes a fresh search screen with no arguments, unlike the search button in
     * MyAnnouncesFragment, which passes the current announce type.
     */
    @OnClick(R.id.search_the_announces_button) void onSearchButtonClick(View view) {
        ((LoggedActivity) context).nextFragment(R.id.loggued_activity_fragment_container, new SearchAnnouncesFragment(),
                SearchAnnouncesFragment.TAG);
    }

    @OnClick(R.id.my_announces_button) void onMyAnnouncesClick(View view) {
        ((LoggedActivity) context).nextFragment(R.id.loggued_activity_fragment_container, new MyAnnouncesFragment(),
                MyAnnouncesFragment.TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bus == null) {
            bus = EventBus.getDefault();
        }
        // With an announce queued, the header is not drawn here; onGetAnnounceSuccess later opens
        // the details screen, or calls setDatas when no announce comes back. Without one, the
        // header is drawn at once from stored preferences.
        if (announceToOpen != null) {
            GetAnnouncePresenter getAnnouncePresenter = new GetAnnouncePresenter(bus);
            getAnnouncePresenter.getAnnounce(announceToOpen);
        }
        else {
            setDatas();
        }
        if (homePresenter == null) {
            homePresenter = new HomePresenter(bus);
        }
        // User info is requested on every resume, whichever branch ran above.
        homePresenter.getUserInfos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAnnounceSuccess(OnSingleAnnounceSuccessEvent event) {
        Announce announce = event.announce;
        User user = event.user;
        // The user from the event is saved before navigating, so later reads of UserPreferences,
        // including setDatas, see it.
        if (user != null) {
            UserPreferences.saveUser(user);
        }
        if (announce != null) {
            AnnounceDetailsFragment announceDetailsFragment = new AnnounceDetailsFragment();
            Bundle datas = new Bundle();
            datas.putParcelable("announce", announce);
            announceDetailsFragment.setArguments(datas);
            ((LoggedActivity)context).nextFragment(R.id.loggued_activity_fragment_container, announceDetailsFragment,
                    AnnounceDetailsFragment.TAG);
        }
        else {
            // A null announce means there is nothing to open, so the home header is drawn instead.
            setDatas();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOptionSuccess(OnGetOptionSuccessEvent event) {
        Option option = event.option;
        // option.getAnnounce() is dereferenced below, so each non-null option must carry its
        // announce.
        if (option != null) {
            OptionDetailsFragment optionDetailsFragment = new OptionDetailsFragment();
            Bundle datas = new Bundle();
            datas.putParcelable("option", option);
            // passed as the inverse of the announce's own flag
            datas.putBoolean("is_my_option", !option.getAnnounce().isMyAnnounce());
            optionDetailsFragment.setArguments(datas);
            ((LoggedActivity)context).nextFragment(R.id.loggued_activity_fragment_container, optionDetailsFragment,
                    OptionDetailsFragment.TAG);
        }
        else {
            setDatas();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetHomeSuccess(OnLoginSuccessEvent event) {
        User current_user = event.current_user;
        if (current_user != null) {
            // The user is both persisted and handed to the activity, so the header and the
            // activity share the same current user.
            UserPreferences.saveUser(current_user);
            ((LoggedActivity) context).setCurrentUser(current_user);
        }
        // Example: a user with isHas_actions true gets btn_announces_actions; a null user, or one
        // without actions, gets btn_announces.
        int buttonImage = current_user != null && current_user.isHas_actions() ? R.drawable.btn_announces_actions : R.drawable.btn_announces;
        myAnnouncesButton.setImageDrawable(ContextCompat.getDrawable(context, buttonImage));
        setDatas();
    }

    /**
     * Redraws the header from UserPreferences rather than from any event object, so it shows
     * whatever saveUser last stored. Both click listeners are installed again on each run.
     */
    private void setDatas() {

        userName.setText(StringsUtils.capitalizeFirstLetter(UserPreferences.getCurrentUserUsername()));
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle datas = new Bundle();
                datas.putParcelable("user", null);
                ProfileFragment profileFragment = new ProfileFragment();
                profileFragment.setArguments(datas);
                ((LoggedActivity) context).nextFragment(R.id.loggued_activity_fragment_container, profileFragment,
                        ProfileFragment.TAG);
            }
        });
        hoursTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAnnouncesFragment myAnnouncesFragment = new MyAnnouncesFragment();
                Bundle datas = new Bundle();
                // MyAnnouncesFragment.onResume reads finalized=true to open on the finalized tab
                // when it has no announce type yet.
                datas.putBoolean("finalized", true);
                myAnnouncesFragment.setArguments(datas);
                ((LoggedActivity) context).nextFragment(R.id.loggued_activity_fragment_container,
                        myAnnouncesFragment, MyAnnouncesFragment.TAG);
            }
        });
        hoursTextView.setText(TextHelper.hoursToText(UserPreferences.getCurrentUserHours()));
        int color;
        // Exact, case-sensitive match: only "Full" gives yellow stars, and any other subscription
        // string gives grey ones.
        if (UserPreferences.getCurrentUserCurrentSubscription().equals("Full")) {
            color = ContextCompat.getColor(context, R.color.tempo_yellow);
        }
        else {
            color = ContextCompat.getColor(context, R.color.disable_grey);
        }
        StarsFiller.fillStaticRatingStars(star1, star2, star3, star4, null, context, color);
        ((GenericActivity) context).refreshDrawer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // HomeFragment_ViewBinding.unbind nulls every bound view field and detaches both click
        // listeners, so views must not be touched after this point.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events posted while the fragment is stopped do
        // not reach these subscribers.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }
}
