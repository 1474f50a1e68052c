/*
 * Loads one option by id and posts the response on the constructor's EventBus as
 * OnGetOptionSuccessEvent, or OnConnectionErrorEvent if the call fails before a usable reply.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnGetOptionSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.OptionResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOptionPresenter {

    /**
     * Package-private, unlike the other presenters' bus fields, so classes in this package can
     * read or replace it.
     */
    EventBus bus;

    public GetOptionPresenter(EventBus bus) {
        this.bus = bus;
    }

    public void getOption(String optionId) {
        Call<OptionResponse> call = ServiceGenerator.accessTempoApi().getOption(optionId);
        call.enqueue(new Callback<OptionResponse>() {
            @Override
            public void onResponse(Call<OptionResponse> call, Response<OptionResponse> response) {
                // A non-2xx reply posts no event.
                if (response.isSuccessful()) {
                    bus.post(new OnGetOptionSuccessEvent(response.body()));
                }
            }

            @Override
            public void onFailure(Call<OptionResponse> call, Throwable t) {
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }

}
