/*
 * Loads one user's profile by id from the Tempo API. After the asynchronous call returns, it posts
 * the profile as an OnGetUserSuccessEvent on the injected bus.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnGetUserSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.ProfileResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPresenter {
    private EventBus bus;

    public UserPresenter(EventBus bus){
        this.bus=bus;
    }

    public void getUser(String userId) {
        // A new Call is built for each request, because a Retrofit Call can be enqueued only once.
        Call<ProfileResponse> call = ServiceGenerator.accessTempoApi().getUser(userId);
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // A status outside 2xx posts nothing. Only a transport failure below yields
                // OnConnectionErrorEvent.
                if (response.isSuccessful())
                    bus.post(new OnGetUserSuccessEvent(response.body()));
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }
}
