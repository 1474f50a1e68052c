package com.zalriren.tempo.presenters;

import com.zalriren.tempo.R;
import com.zalriren.tempo.Tempo;
import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.UserResponse;
import com.zalriren.tempo.screens.fragments.login.ILoginFragment;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in by code and reports each step back to the screen through ILoginFragment, not the bus.
 */
public class LoginPresenter {
    private ILoginFragment view;

    public LoginPresenter(ILoginFragment view) {
        this.view = view;
    }

    /**
     * Asks the server to send a code to the phone; success reports the given step with no body.
     */
    public void getCode(String phone, final int step) {
        Call<Void> call = ServiceGenerator.accessTempoApi().requestCode(phone);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    view.onConnectionStepSuccess(null, step);
                } else {
                    view.onConnectionStepFailure(errorMessage(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                view.onConnectionStepFailure(Tempo.get().getString(R.string.connectivity_error));
            }
        });
    }

    /**
     * Success reports step 2 with the logged-in user.
     */
    public void login(String phone, String code) {
        Call<UserResponse> call = ServiceGenerator.accessTempoApi().login(phone, code);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    view.onConnectionStepSuccess(response.body(), 2);
                } else {
                    view.onConnectionStepFailure(errorMessage(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                view.onConnectionStepFailure(Tempo.get().getString(R.string.connectivity_error));
            }
        });
    }

    /**
     * The server's "error" message, or the connectivity message when the body can't be read.
     */
    private String errorMessage(ResponseBody errorBody) {
        try {
            return new OnApiErrorEvent(errorBody).error;
        } catch (JSONException | IOException e) {
            return Tempo.get().getString(R.string.connectivity_error);
        }
    }
}
