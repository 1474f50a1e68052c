/*
 * Collects a phone number, asks LoginPresenter to send a code for it, and on success opens
 * LoginSecondStepFragment with that number. onCreateView sets up the host's toolbar and pre-fills
 * the field, and onResume creates the presenter once. The button click stores the typed number in
 * phone and calls getCode with step 1, and the presenter answers through the ILoginFragment
 * callbacks. The success callback reads phone, so it depends on a click having set it.
 */
package com.zalriren.tempo.screens.fragments.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalriren.tempo.R;
import com.zalriren.tempo.models.responses.UserResponse;
import com.zalriren.tempo.preferences.GenericPreferences;
import com.zalriren.tempo.preferences.PrefKeys;
import com.zalriren.tempo.preferences.PreferenceManager;
import com.zalriren.tempo.presenters.LoginPresenter;
import com.zalriren.tempo.screens.activities.StartingActivity;

public class LoginFirstStepFragment extends Fragment implements ILoginFragment{

    public static final String TAG = LoginFirstStepFragment.class.getSimpleName();

    private Context context;

    private LoginPresenter presenter;

    private static final String phonePrefix = "+336";


    private String phone;

    @BindView(R.id.phone_edit_text)
    AppCompatEditText phoneEditText;
    @BindView(R.id.login_button)
    AppCompatButton loginButton;

    @BindString(R.string.toolbar_title_login) String toolbarTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_first_step, container, false);

        ButterKnife.bind(this, rootView);

        context = getActivity();

        ((StartingActivity)context).isToolbarVisible(true);
        ((StartingActivity)context).setToolbarColor(R.color.tempo_yellow);
        ((StartingActivity)context).setToolbarTitle(toolbarTitle);
        ((StartingActivity)context).isCancelCrossVisible(false);

        loginButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_black_long));

        // The prefix is written first, then replaced by the stored number whenever one exists.
        phoneEditText.setText(phonePrefix);

        String lastEnteredPhone = GenericPreferences.getLastEnteredPhone();

        if(lastEnteredPhone != null){
            phoneEditText.setText(lastEnteredPhone);
        }

        return rootView;
    }

    @OnClick(R.id.login_button)
    void loginRequest(){

        phone = phoneEditText.getText().toString();

        presenter.getCode(phone, 1);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Created on the first onResume only, so later resumes keep the same presenter, which the
        // login click relies on.
        if(presenter == null)
            presenter = new LoginPresenter(this);
    }


    @OnTextChanged(value = R.id.phone_edit_text,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void setPrefix(){

        // Runs on every text change. With prefix "+336" the limit is 3: if the user deletes down
        // to "+3" (length 2), the field is reset to "+33" and the cursor moved to its end. Setting
        // the text re-enters this method, but "+33" has length 3, so the reset does not repeat.
        if(phoneEditText.getText().length() < phonePrefix.length()-1){
            phoneEditText.setText("+33");
            phoneEditText.setSelection(phoneEditText.getText().length());
        }

    }


    @Override
    public void onConnectionStepSuccess(UserResponse response, int step) {

        LoginSecondStepFragment fragment = new LoginSecondStepFragment();

        Bundle bundle = new Bundle();
        // The second step reads this key with getArguments().getString("phone"), so the two names
        // must match.
        bundle.putString("phone",phone );

        fragment.setArguments(bundle);

        // The number is saved under last_entered_phone only after a successful code request, so a
        // failed attempt stores nothing.
        PreferenceManager.get().setString(PrefKeys.last_entered_phone, phone);
        ((StartingActivity)context).nextFragment(R.id.starting_activity_fragment_container, fragment, LoginSecondStepFragment.TAG);
    }

    @Override
    public void onConnectionStepFailure(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
