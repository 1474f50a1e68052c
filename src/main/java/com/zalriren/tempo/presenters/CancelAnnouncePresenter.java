/*
 * Sends the cancel-announce request asynchronously and reports the result on the EventBus given to
 * the constructor: a successful reply posts OnCancelAnnounceSuccessEvent with the returned user,
 * an error reply posts OnApiErrorEvent, and a failed call posts OnConnectionErrorEvent. Callers
 * must subscribe on that bus to learn the outcome, since cancelAnnounceRequest returns
 * immediately.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.events.OnCancelAnnounceSuccessEvent;
import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.UserResponse;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelAnnouncePresenter {
    private EventBus bus;

    public CancelAnnouncePresenter(EventBus bus) {
        this.bus = bus;
    }

    public void cancelAnnounceRequest(String announceId) {
        Call<UserResponse> call = ServiceGenerator.accessTempoApi().cancelAnnounce(announceId);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // isSuccessful is true for HTTP status codes 200 to 299.
                if (response.isSuccessful()) {
                    bus.post(new OnCancelAnnounceSuccessEvent(response.body()));
                } else {
                    // Building OnApiErrorEvent reads the error body and can throw. An unreadable
                    // body is told as a connection error.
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
