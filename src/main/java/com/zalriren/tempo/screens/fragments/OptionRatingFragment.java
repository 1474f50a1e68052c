/*
 * A screen where the user picks a one-to-four star rating for an option and submits it.
 * onCreateView reads the "option" and "is_my_option" arguments, tints the stars, and lets setDatas
 * pick the title and disclaimer for the user's side. Star taps store the chosen value and redraw
 * the stars through StarsFiller. Submit sends the rating through an OptionRatingPresenter on the
 * default EventBus. The fragment is registered on that bus only between onStart and onStop. While
 * registered, an OnSingleAnnounceSuccessEvent unwinds the back stack and shows a success toast.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.events.OnSingleAnnounceSuccessEvent;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.presenters.OptionRatingPresenter;
import com.zalriren.tempo.screens.activities.LoggedActivity;
import com.zalriren.tempo.utils.StarsFiller;
import com.zalriren.tempo.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionRatingFragment extends Fragment {

    public static String TAG = OptionRatingFragment.class.getSimpleName();

    @BindView(R.id.rating_title) AppCompatTextView ratingTitle;
    @BindView(R.id.service_title) AppCompatTextView serviceTitle;
    @BindView(R.id.star_1) AppCompatImageView star1;
    @BindView(R.id.star_2) AppCompatImageView star2;
    @BindView(R.id.star_3) AppCompatImageView star3;
    @BindView(R.id.star_4) AppCompatImageView star4;
    @BindView(R.id.ambassador_checkbox) AppCompatCheckBox ambassadorCheckbox;
    @BindView(R.id.submit_rating_button) AppCompatButton submitRatingButton;
    @BindView(R.id.disclaimer_textview) AppCompatTextView disclaimerTextview;

    @BindString(R.string.rating_screen_toolbar_title) String toolbarTitle;
    @BindString(R.string.rate_received_service) String receivedServiceTitle;
    @BindString(R.string.rate_announcer) String rateAnnouncerTitle;
    @BindString(R.string.option_successfully_rated) String rateSuccess;
    @BindString(R.string.choose_rating) String choose_rating;

    private Unbinder unbinder;
    private Context context;
    private boolean isMyOption;
    private Option option;
    private EventBus bus;
    /**
     * Holds 0 until a star is tapped, then 1 to 4. Submit treats 0 as no choice made.
     */
    private int rating;

    public OptionRatingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_option_rating, container, false);
        ButterKnife.bind(this, v);
        // The Unbinder kept here is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        context = getActivity();
        ((LoggedActivity)context).isToolbarVisible(true);
        ((LoggedActivity)context).setToolbarTitle(toolbarTitle);

        Bundle bundle = getArguments();
        // bus must be set here, before onStart registers the fragment on it.
        bus = EventBus.getDefault();

        isMyOption = bundle.getBoolean("is_my_option");
        option = bundle.getParcelable("option");

        // All four stars get the same yellow tint. StarsFiller then decides which of them look
        // filled.
        int tempoYellow = ContextCompat.getColor(context, R.color.tempo_yellow);
        ImageViewCompat.setImageTintList(star1, ColorStateList.valueOf(tempoYellow));
        ImageViewCompat.setImageTintList(star2, ColorStateList.valueOf(tempoYellow));
        ImageViewCompat.setImageTintList(star3, ColorStateList.valueOf(tempoYellow));
        ImageViewCompat.setImageTintList(star4, ColorStateList.valueOf(tempoYellow));

        submitRatingButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_black_long));

        setDatas();

        return v;
    }

    private void setDatas() {
        String serviceDescription;

        // Your own option rates the announcer, so only the announcer's username is shown.
        // Otherwise the service is rated, shown as the category and the optionner, for example
        // "Category - name".
        if(isMyOption) {
            ratingTitle.setText(rateAnnouncerTitle);
            serviceDescription = option.getAnnounce().getUser().getUsername();

        } else {
            ratingTitle.setText(receivedServiceTitle);
            serviceDescription = option.getAnnounce().getMain_category().toString() + " - " + option.getUser().getUsername();
        }

        serviceTitle.setText(serviceDescription);

        // The disclaimer is the update-counter text followed by TextHelper's counter text for this
        // option.
        String disclamer = context.getResources().getString(R.string.update_counter_disclaimer);
        disclamer += TextHelper.disclamerCounterText(option, true, context);
        disclaimerTextview.setText(disclamer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering in onStart and unregistering in onStop limits event delivery to while the
        // fragment is started. A success event posted while it is stopped is not handled here.
        bus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This keeps the bus reference set for the presenter that is created on submit.
        if(bus == null) {
            bus = EventBus.getDefault();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        bus.unregister(this);
    }

    @OnClick({R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4})
    public void onViewClicked(View view) {
        // The star's id maps straight to the rating, so tapping star 3 sets 3. An id outside the
        // four leaves the previous value in place.
        switch (view.getId()) {
            case R.id.star_1:
                rating = 1;

                break;
            case R.id.star_2:
                rating = 2;

                break;
            case R.id.star_3:
                rating = 3;

                break;
            case R.id.star_4:
                rating = 4;

                break;
        }

        // The stars are redrawn on every tap, so the display always matches the last chosen value.
        StarsFiller.fillClickableRatingStar(star1, star2, star3, star4, rating, context);
    }

    @OnClick(R.id.submit_rating_button)
    public void onSubmitRatingClicked() {

        // With no star chosen, nothing is sent and a short toast asks the user to choose a rating.
        if(rating > 0) {
            // A new presenter is created for each submit, sharing the fragment's bus.
            OptionRatingPresenter presenter = new OptionRatingPresenter(bus);

            // The request sends the option's id, the 1-4 rating and whether the ambassador box is
            // checked.
            presenter.rateOption(option.getId(), rating, ambassadorCheckbox.isChecked());
        } else {
            Toast.makeText(context, choose_rating, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The event is delivered on the main thread, which the fragment manager calls and the toast
     * below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAnnounceSuccess(OnSingleAnnounceSuccessEvent event) {

        FragmentManager fm = ((LoggedActivity)context).getSupportFragmentManager();

        // If the announces list is in the back stack, only that entry is removed. Otherwise
        // everything except the home screen is removed.
        if(((LoggedActivity)context).isFragmentInBackstack(fm, MyAnnouncesFragment.TAG)) {
            ((LoggedActivity)context).removeFragmentByTag(MyAnnouncesFragment.TAG);
        } else {
            ((LoggedActivity)context).removeAllExceptHome();
        }

        Toast.makeText(context, rateSuccess, Toast.LENGTH_SHORT).show();

    }
}
