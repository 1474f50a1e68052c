/*
 * Takes the verification code for the phone passed in its arguments and either completes login
 * through LoginPresenter or asks for the code again. onCreateView sets up the host's toolbar,
 * reads the phone argument and styles the buttons, and onResume creates the presenter once. A
 * single click handler dispatches on the view id. Results come back through the ILoginFragment
 * callbacks, where the step number chooses between saving the user and opening the logged-in
 * activity, or showing a notice that a code was sent.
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
import butterknife.Unbinder;

import com.zalriren.tempo.R;
import com.zalriren.tempo.models.responses.UserResponse;
import com.zalriren.tempo.preferences.UserPreferences;
import com.zalriren.tempo.presenters.LoginPresenter;
import com.zalriren.tempo.screens.activities.StartingActivity;

public class LoginSecondStepFragment extends Fragment implements ILoginFragment{

    public static final String TAG = LoginSecondStepFragment.class.getSimpleName();

    private Context context;

    private LoginPresenter presenter;

    private String phone;

    @BindView(R.id.submit_button) AppCompatButton submitButton;
    @BindView(R.id.code_edit_text) AppCompatEditText codeEditText;
    @BindView(R.id.resent_code) AppCompatButton resentCode;
    @BindString(R.string.second_step_toolbar_title) String toolbarTitle;

    /**
     * Unbinder used in onDestroyView to clear the view bindings when the view is torn down.
     */
    private Unbinder unbider;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_second_step, container, false);

        ButterKnife.bind(this, rootView);


        unbider = ButterKnife.bind(this, rootView);

        context = getActivity();

        ((StartingActivity)context).isToolbarVisible(true);
        ((StartingActivity)context).setToolbarColor(R.color.tempo_yellow);
        ((StartingActivity)context).setToolbarTitle(toolbarTitle);
        ((StartingActivity)context).isCancelCrossVisible(false);

        // The arguments must carry "phone", as LoginFirstStepFragment puts it; created without
        // arguments, this call fails.
        phone = getArguments().getString("phone");

        submitButton.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_black_long));
        resentCode.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_white_long));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbider.unbind();
    }

    void requestCode(){
        presenter.getCode(phone, 1);
    }

    @Override
    public void onConnectionStepSuccess(UserResponse mUserResponse, int step) {

        // Step 2 is the completed login: the user from the response is stored before the activity
        // switch. Step 1 is the code request, which the resend button also makes; any other step
        // value does nothing.
        if(step == 2){
            UserPreferences.saveUser(mUserResponse.getCurrent_user());

            ((StartingActivity)context).openLogguedActivity(null, null);

        }
        if(step == 1){
            Toast.makeText(context, context.getString(R.string.code_request_successfull), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onConnectionStepFailure(String error) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onResume() {
        super.onResume();

        if(presenter == null)
            presenter = new LoginPresenter(this);
    }


    @OnClick({R.id.submit_button, R.id.resent_code})
    public void onViewClicked(View view) {
        // The submit button sends the typed code with the stored phone; the resend button repeats
        // the step-1 code request for the same phone.
        switch (view.getId()) {
            case R.id.submit_button:
                String code = codeEditText.getText().toString();

                presenter.login(phone, code);

                break;
            case R.id.resent_code:

                presenter.getCode(phone, 1);

                break;

        }
    }
}
