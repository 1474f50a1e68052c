/*
 * Fetches one announce by id and posts it on the constructor's EventBus as
 * OnSingleAnnounceSuccessEvent, or OnConnectionErrorEvent when the call itself fails.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnSingleAnnounceSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.AnnounceResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAnnouncePresenter {
    private EventBus bus;

    public GetAnnouncePresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * Asynchronous: returns before the reply arrives.
     */
    public void getAnnounce(String announceId) {
        Call<AnnounceResponse> call = ServiceGenerator.accessTempoApi().getAnnounce(announceId);
        call.enqueue(new Callback<AnnounceResponse>() {
            @Override
            public void onResponse(Call<AnnounceResponse> call, Response<AnnounceResponse> response) {
                // Only a 2xx reply posts anything; a non-2xx reply posts no event, so subscribers
                // waiting on this bus receive nothing for it.
                if (response.isSuccessful()) {
                    bus.post(new OnSingleAnnounceSuccessEvent(response.body(), null, true));
                }
            }

            @Override
            public void onFailure(Call<AnnounceResponse> call, Throwable t) {
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }


}
