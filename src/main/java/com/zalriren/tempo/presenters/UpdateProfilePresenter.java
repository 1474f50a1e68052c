/*
 * Sends the edited profile fields to the Tempo API in one request and reports the outcome on the
 * injected bus. A 2xx status posts OnUpdateSuccessEvent with the returned user, other statuses
 * post OnApiErrorEvent, and OnConnectionErrorEvent is posted when no response arrives. The call is
 * asynchronous, so updateUserRequest returns before any event is posted.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnUpdateSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.UserResponse;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfilePresenter {
    private EventBus bus;

    public UpdateProfilePresenter(EventBus bus) {
        this.bus = bus;
    }

    public void updateUserRequest(String phone, String email, String assoCode, String address, String contactMethod,
            String description, String district, String locationId) {
        // All eight values are passed through unchanged, in the same order as this method's
        // parameters. No field is checked or trimmed here.
        Call<UserResponse> call = ServiceGenerator.accessTempoApi()
                .updateUser(phone, email, assoCode, address, contactMethod, description, district, locationId);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    bus.post(new OnUpdateSuccessEvent(response.body()));
                } else {
                    // If building OnApiErrorEvent throws JSONException or IOException, a
                    // connection error is posted instead.
                    try {
                        bus.post(new OnApiErrorEvent(response.errorBody()));
                    } catch (JSONException | IOException e) {
                        bus.post(new OnConnectionErrorEvent());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Reached on transport failures only. An HTTP error status such as 400 goes to
                // onResponse instead.
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }
}
