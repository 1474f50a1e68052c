/*
 * Sends a report for an announce or a user and turns the outcome into exactly one event on the
 * bus. Both report calls go through send, because both reply with a UserResponse.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnReportSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.UserResponse;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports an announce or a user and posts OnReportSuccessEvent, OnApiErrorEvent or
 * OnConnectionErrorEvent on the injected bus.
 */
public class ReportPresenter {
    private EventBus bus;

    public ReportPresenter(EventBus bus) {
        this.bus = bus;
    }

    public void reportAnnounce(String announceId) {
        send(ServiceGenerator.accessTempoApi().reportAnnounce(announceId));
    }

    public void reportUser(String userId) {
        send(ServiceGenerator.accessTempoApi().reportUser(userId));
    }

    private void send(Call<UserResponse> call) {
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // A 2xx reply carries the UserResponse body to subscribers inside
                // OnReportSuccessEvent.
                if (response.isSuccessful()) {
                    bus.post(new OnReportSuccessEvent(response.body()));
                } else {
                    // Building OnApiErrorEvent reads the error body and can throw. When it does,
                    // subscribers get the connection error instead, so a failed reply still
                    // produces an event.
                    try {
                        bus.post(new OnApiErrorEvent(response.errorBody()));
                    } catch (JSONException | IOException e) {
                        bus.post(new OnConnectionErrorEvent());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Reached on a network failure or an unusable reply, where there is no HTTP
                // response to read.
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }
}
