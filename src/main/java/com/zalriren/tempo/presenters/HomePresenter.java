/*
 * Fetches the current user's home data and posts it as OnLoginSuccessEvent carrying the
 * UserResponse body; a failed call posts OnConnectionErrorEvent, both on the constructor's
 * EventBus.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnLoginSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.UserResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter {

    private EventBus bus;

    public HomePresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * Returns immediately; the outcome is delivered only through the bus.
     */
    public void getUserInfos() {
        Call<UserResponse> call = ServiceGenerator.accessTempoApi().getHome();
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Non-2xx replies, e.g. 401 or 500, post no event.
                if (response.isSuccessful()) {
                    bus.post(new OnLoginSuccessEvent(response.body()));
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }
}
