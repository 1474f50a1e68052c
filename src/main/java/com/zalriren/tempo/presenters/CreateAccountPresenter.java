/*
 * Submits the account-creation form through the Tempo API and reports the outcome on the
 * constructor's EventBus. A 2xx reply posts OnCreateSuccessEvent without the response body, so
 * subscribers get no user data from it; a non-2xx reply posts OnApiErrorEvent built from the error
 * body, and a transport failure posts OnConnectionErrorEvent.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnCreateSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.UserResponse;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAccountPresenter {
    private EventBus bus;

    public CreateAccountPresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * Returns at once; the request runs asynchronously, so the result arrives only as one of the
     * three bus events.
     */
    public void createAccountRequest(String firstName, String lastName, String username, String assoCode, String email, String phone, String contactMethodCode, String sponsorUsername) {
        Call<UserResponse> call = ServiceGenerator.accessTempoApi().createAccount(firstName, lastName, username, assoCode, phone, email, contactMethodCode, sponsorUsername);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    bus.post(new OnCreateSuccessEvent());
                } else {
                    // If building OnApiErrorEvent throws, a connection error is posted instead.
                    try {
                        bus.post(new OnApiErrorEvent(response.errorBody()));
                    } catch (JSONException | IOException e) {
                        bus.post(new OnConnectionErrorEvent());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }

}
