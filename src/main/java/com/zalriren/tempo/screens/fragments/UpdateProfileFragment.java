/*
 * Lets a logged-in user edit profile details. Each time the fragment resumes, the form is filled
 * from UserPreferences. A city is picked through a SearchLocationDialogFragment, whose result
 * comes back through onActivityResult. The validate button hands every field to
 * UpdateProfilePresenter, which is built with the default EventBus. Between onStart and onStop the
 * fragment listens on that bus for an OnUpdateSuccessEvent; it saves the returned user, passes it
 * to the host LoggedActivity and removes this fragment.
 */
package com.zalriren.tempo.screens.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalriren.tempo.R;
import com.zalriren.tempo.events.OnUpdateSuccessEvent;
import com.zalriren.tempo.listeners.ContactMethodToggleListener;
import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.presenters.UpdateProfilePresenter;
import com.zalriren.tempo.screens.activities.LoggedActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateProfileFragment extends Fragment {

    /**
     * Request code given to the location dialog through setTargetFragment and matched again in
     * onActivityResult.
     */
    public static final int DIALOG_FRAGMENT = 1;
    /**
     * Only its length is used: setPrefix resets the phone field when the text is shorter than this
     * length minus one.
     */
    private static final String phonePrefix = "+336";
    public static final String TAG = UpdateProfileFragment.class.getSimpleName();


    @BindView(R.id.email_edit_text) AppCompatEditText emailEditText;
    @BindView(R.id.phone_edit_text) AppCompatEditText phoneEditText;
    @BindView(R.id.address_edit_text) AppCompatEditText addressEditText;
    @BindView(R.id.district_edit_text) AppCompatEditText districtEditText;
    @BindView(R.id.description_edit_text) AppCompatEditText descriptionEditText;
    @BindView(R.id.asso_edit_text) AppCompatEditText assoEditText;
    @BindView(R.id.city_autocomplete_text_view) AppCompatEditText cityTextView;
    @BindView(R.id.btn_sms) ToggleButton smsButton;
    @BindView(R.id.btn_phone) ToggleButton phoneButton;
    @BindView(R.id.prefered_method_label) AppCompatTextView preferedMethodLabel;
    @BindString(R.string.toolbar_title_update_profile) String toolbarTitle;

    private Location selectedLocation;
    private Context context;
    private EventBus bus;
    private UpdateProfilePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_update_profile, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        bus = EventBus.getDefault();
        // With click and focus turned off, the phone number can't be typed into, so it changes
        // only through setText.
        phoneEditText.setClickable(false);
        phoneEditText.setFocusable(false);
        preferedMethodLabel.setVisibility(View.VISIBLE);

        ((LoggedActivity) context).isToolbarVisible(true);
        ((LoggedActivity) context).setToolbarTitle(toolbarTitle);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bus == null) {
            bus = EventBus.getDefault();
        }

        // The presenter is created once and reuses the same bus that onStart registers this
        // fragment on.
        if (presenter == null) {
            presenter = new UpdateProfilePresenter(bus);
        }
        setViewsContent();
    }

    private void setViewsContent() {
        emailEditText.setText(UserPreferences.getCurrentUserEmail());
        phoneEditText.setText(UserPreferences.getCurrentUserPhone());
        addressEditText.setText(UserPreferences.getCurrentUserAddress());
        districtEditText.setText(UserPreferences.getCurrentUserDistrict());
        descriptionEditText.setText(UserPreferences.getCurrentUserDescription());

        // One listener instance, built with both toggles, is attached to each of them below.
        CompoundButton.OnCheckedChangeListener listener = new ContactMethodToggleListener(smsButton, phoneButton, context);

        // The association code field is shown only when no association is stored for the user.
        if (UserPreferences.getCurrentUserAsso() == null) {
            assoEditText.setVisibility(View.VISIBLE);
        }

        // A stored location id rebuilds the Location from the saved id, city and zip. Saving
        // without reopening the city dialog then still sends that id.
        if (UserPreferences.getCurrentUserLocationId() != null) {
            setLocation(new Location(UserPreferences.getCurrentUserLocationId(), UserPreferences.getCurrentUserCity(), UserPreferences.getCurrentUserZip()));
        }

        // The listeners are attached before either toggle is checked below, so the initial
        // selection also passes through the listener.
        phoneButton.setOnCheckedChangeListener(listener);
        smsButton.setOnCheckedChangeListener(listener);

        // Any stored value other than "sms" selects the phone toggle. The stored contact method
        // must be non-null, because equals is called on it.
        if (UserPreferences.getCurrentUserContactMethod().equals("sms"))
            smsButton.setChecked(true);
        else
            phoneButton.setChecked(true);

    }

    public void setLocation(Location location) {
        selectedLocation = location;
        cityTextView.setText(selectedLocation.toString());
    }

    @OnTextChanged(R.id.phone_edit_text)
    void setPrefix() {
        // The threshold is 4 - 1 = 3. Text such as "+3" (length 2), or an empty field, is replaced
        // by "+33" and the cursor moves to the end. The setText fires this watcher again, but
        // length 3 is not below 3, so it stops there.
        if (phoneEditText.getText().length() < phonePrefix.length() - 1) {
            phoneEditText.setText("+33");
            phoneEditText.setSelection(phoneEditText.getText().length());
        }
    }

    @OnClick(R.id.validate_update_profile_button)
    void updateProfileClick(View view) {
        LoggedActivity activity = (LoggedActivity) context;
        activity.hideKeyBoard();
        String email = emailEditText.getText().toString();
        String phone = phoneEditText.getText().toString();
        String address = addressEditText.getText().toString();
        // The choice is read from the phone toggle alone: "phone" when it is checked, "sms" in
        // every other case, including when neither toggle is checked.
        String contactMethod = null;
        if (phoneButton.isChecked())
            contactMethod = "phone";
        else
            contactMethod = "sms";

        String description = descriptionEditText.getText().toString();
        String district = districtEditText.getText().toString();
        String assoCode = assoEditText.getText().toString();

        // locationId stays null when no city has been picked or restored.
        String locationId = null;
        if (selectedLocation != null)
            locationId = selectedLocation.getId();

        // presenter is created in onResume, so this relies on the fragment having resumed before
        // the button is tapped.
        presenter.updateUserRequest(phone, email, assoCode, address, contactMethod, description, district, locationId);

    }

    @OnClick(R.id.city_autocomplete_text_view)
    void onCityTextViewClick(View view) {

        // The current selection is passed in. setTargetFragment with DIALOG_FRAGMENT lets the
        // dialog send its pick back through onActivityResult.
        SearchLocationDialogFragment dialogFragment = SearchLocationDialogFragment.newInstance(selectedLocation);
        dialogFragment.setTargetFragment(this, DIALOG_FRAGMENT);
        dialogFragment.show(((LoggedActivity)context).getSupportFragmentManager(), SearchLocationDialogFragment.TAG);

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the activity and fragment calls
     * below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSuccess(OnUpdateSuccessEvent event) {
        User current_user = event.current_user;
        // A null user leaves nothing saved and keeps the screen open.
        if (current_user != null) {
            UserPreferences.saveUser(current_user);
            ((LoggedActivity) context).setCurrentUser(current_user);
            ((LoggedActivity) context).removeFragment(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DIALOG_FRAGMENT:
                // Only a RESULT_OK reply carrying the "location" extra updates the city; other
                // request codes and cancelled results are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    Location result = data.getExtras().getParcelable("location");
                    setLocation(result);
                }
                break;
        }
    }

    /**
     * Registering here and unregistering in onStop limits event delivery to the time the fragment
     * is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
    }
}
