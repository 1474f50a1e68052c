/*
 * Sign-up screen hosted by StartingActivity that collects names, username, email, phone, an
 * association code and an optional sponsor code read from preferences, then sends them through
 * CreateAccountPresenter once the terms toggle is checked. The presenter is built in onResume
 * around the default EventBus. The fragment listens on that bus only between onStart and onStop.
 * On OnCreateSuccessEvent it saves the phone, removes itself and opens AccountCreatedFragment with
 * that phone. The phone field handlers keep a dialing prefix in place while the user types.
 */
package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.events.OnCreateSuccessEvent;
import com.zalriren.tempo.listeners.ContactMethodToggleListener;
import com.zalriren.tempo.preferences.PrefKeys;
import com.zalriren.tempo.preferences.PreferenceManager;
import com.zalriren.tempo.presenters.CreateAccountPresenter;
import com.zalriren.tempo.screens.activities.StartingActivity;
import com.zalriren.tempo.utils.StringsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateAccountFragment extends Fragment {

    /**
     * Inserted whole when the empty phone field changes focus; setPrefix uses its length minus one
     * (3) as the shortest text allowed.
     */
    private static final String phonePrefix = "+336";
    public static final String TAG = CreateAccountFragment.class.getSimpleName();
    /**
     * Holds the host activity, which is cast to StartingActivity throughout, so this fragment only
     * works inside a StartingActivity.
     */
    private Context context;

    @BindView(R.id.btn_sms) ToggleButton smsButton;
    @BindView(R.id.btn_phone) ToggleButton phoneButton;
    @BindView(R.id.prefered_method_label) AppCompatTextView preferedMethodLabel;
    @BindView(R.id.btn_condition_of_use) ToggleButton cdnButton;
    @BindView(R.id.firstname_edit_text) AppCompatEditText firstNameEditText;
    @BindView(R.id.lastname_edit_text) AppCompatEditText lastNameEditText;
    @BindView(R.id.username_edit_text) AppCompatEditText usernameEditText;
    @BindView(R.id.phone_edit_text) AppCompatEditText phoneEditText;
    @BindView(R.id.email_edit_text) AppCompatEditText emailEditText;

    @BindView(R.id.condition_of_use_link) AppCompatTextView cdnLinkTextView;
    @BindView(R.id.asso_edit_text) AppCompatEditText assoEditText;
    @BindView(R.id.sponsorship_edit_text) AppCompatEditText sponsorshipEditText;
    @BindString(R.string.toolbar_title_create_account) String toolbarTitle;
    @BindString(R.string.create_accept_cdn) String acceptCdn;
    @BindString(R.string.conditions_of_use_link) String cdnLink;

    private Unbinder unbinder;
    private EventBus bus;
    private CreateAccountPresenter presenter;

    /**
     * Set on each create click and read later in onCreateSuccess, which stores it and forwards it
     * to the next screen.
     */
    private String phone;
    /**
     * Null when no "sponsor" preference exists; it is passed to the presenter either way.
     */
    private String sponsorship;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_create_account, container, false);

        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        bus = EventBus.getDefault();

        // Toolbar
        ((StartingActivity) context).isToolbarVisible(true);
        ((StartingActivity) context).isCancelCrossVisible(false);
        ((StartingActivity) context).setToolbarColor(android.R.color.white);
        ((StartingActivity) context).setToolbarTitle(toolbarTitle);

        sponsorship = PreferenceManager.get().getString("sponsor");
        if (sponsorship != null){
            sponsorshipEditText.setVisibility(View.VISIBLE);
            // With a sponsor code such as ABC, the field reads the sponsor label, a space, then
            // ABC.
            sponsorshipEditText.setText(context.getResources().getString(R.string.sponsor)+ " " + sponsorship);
        }
        else{
            sponsorshipEditText.setText(null);
            sponsorshipEditText.setVisibility(View.GONE);
        }

        preferedMethodLabel.setVisibility(View.VISIBLE);

        // One listener is shared by both toggles. Checking phoneButton after attaching it makes
        // phone the default, and createAccoutClick sends "phone" whenever that toggle is checked.
        final ContactMethodToggleListener listener = new ContactMethodToggleListener(smsButton, phoneButton, context);
        phoneButton.setOnCheckedChangeListener(listener);
        smsButton.setOnCheckedChangeListener(listener);
        phoneButton.setChecked(true);


        cdnButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cdnButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.check_on));
                } else {
                    cdnButton.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.check_off));

                }
            }
        });

        // Android only fires the change listener when the state actually changes. Toggling on and
        // then off forces it to run and apply the check_off background, which a single
        // setChecked(false) on an unchecked button would skip.
        cdnButton.setChecked(true);
        cdnButton.setChecked(false);

        ClickableSpan cdnClick = new ClickableSpan() {
            @Override
            public void onClick(final View v) {
                ((StartingActivity) context).nextFragment(R.id.starting_activity_fragment_container, ((StartingActivity)context).getWebFragment("/terms"), WebFragment.TAG);
            }
        };

        // The span opens the "/terms" web fragment in the starting container, on top of this
        // screen.
        StringsUtils.makeLinks(cdnLinkTextView, new String[]{cdnLink}, new ClickableSpan[]{cdnClick});

        return view;
    }

    @OnClick(R.id.create_account_button)
    void createAccoutClick(View v){
        // Nothing is sent until the terms are accepted; otherwise only the acceptCdn toast
        // appears.
        if (cdnButton.isChecked()){
            final String firstName = firstNameEditText.getText().toString();
            final String lastName = lastNameEditText.getText().toString();
            final String userName = usernameEditText.getText().toString();
            final String email = emailEditText.getText().toString();
            final String assoCode = assoEditText.getText().toString();

            phone = phoneEditText.getText().toString();
            // Falls back to "sms" whenever the phone toggle is unchecked, without checking
            // smsButton.
            String method = phoneButton.isChecked() ? "phone" : "sms";

            // Relies on onResume having already created the presenter.
            presenter.createAccountRequest(firstName, lastName, userName, assoCode, email, phone, method, sponsorship);

        }
        else{

            Toast.makeText(context, acceptCdn, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks keep one bus and one presenter per fragment instance across repeated
        // resumes.
        if (bus == null) {
            bus = EventBus.getDefault();
        }
        if (presenter == null) {
            presenter = new CreateAccountPresenter(bus);
        }
    }

    /**
     * Delivered on the main thread, so the view reads and fragment transactions below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateSuccess(OnCreateSuccessEvent event) {

        // Stores the number sent with the last create click.
        PreferenceManager.get().setString(PrefKeys.last_entered_phone, phone);
        ((StartingActivity) context).removeFragment(this);
        AccountCreatedFragment accountCreatedFragment = new AccountCreatedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        accountCreatedFragment.setArguments(bundle);

        ((StartingActivity) context).nextFragment(R.id.starting_activity_fragment_container, accountCreatedFragment, AccountCreatedFragment.TAG);
    }

    /**
     * If the text drops below 3 characters, for example deleting from "+33" down to "+3", it is
     * reset to "+33" with the cursor at the end. That setText fires this handler again, but the
     * new length of 3 stops the loop.
     */
    @OnTextChanged(R.id.phone_edit_text)
    void setPrefix() {
        if (phoneEditText.getText().length() < phonePrefix.length() - 1) {
            phoneEditText.setText("+33");
            phoneEditText.setSelection(phoneEditText.getText().length());
        }
    }
    /**
     * Runs on both gaining and losing focus. An empty field becomes "+336", which is long enough
     * not to trigger setPrefix.
     */
    @OnFocusChange(R.id.phone_edit_text)
    void setFullPrefix() {
        if (phoneEditText.getText().toString().length() == 0) {
            phoneEditText.setText(phonePrefix);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it.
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
        // Clears the bound views and detaches the phone and button listeners.
        unbinder.unbind();
    }

}
