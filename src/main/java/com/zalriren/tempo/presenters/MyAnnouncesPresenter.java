/*
 * Loads the current user's announces and posts the MyAnnouncesResponse on the constructor's
 * EventBus as OnGetMyAnnouncesEvent, or OnConnectionErrorEvent when the call fails.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnGetMyAnnouncesEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.MyAnnouncesResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAnnouncesPresenter {

    private EventBus bus;

    public MyAnnouncesPresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * Asynchronous and parameterless; each call issues a new request and nothing is cached, so
     * repeated calls can deliver several events.
     */
    public void getAnnounces() {
            Call<MyAnnouncesResponse> call = ServiceGenerator.accessTempoApi().getMyAnnounces();
            call.enqueue(new Callback<MyAnnouncesResponse>() {
                @Override
                public void onResponse(Call<MyAnnouncesResponse> call, Response<MyAnnouncesResponse> response) {
                    // Only a 2xx reply posts; other status codes produce no event.
                    if (response.isSuccessful()) {
                        bus.post(new OnGetMyAnnouncesEvent(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<MyAnnouncesResponse> call, Throwable t) {
                    bus.post(new OnConnectionErrorEvent());
                }
            });
    }

}
