/*
 * Loads the main categories and posts them on the constructor's EventBus as OnGetCategoriesEvent,
 * or OnConnectionErrorEvent when the call fails.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnGetCategoriesEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.CategoriesResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainCategoriesPresenter {
    private EventBus bus;

    public MainCategoriesPresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * Takes no filter, so each call requests the full list again; nothing is cached here.
     */
    public void getCategories() {
            Call<CategoriesResponse> call = ServiceGenerator.accessTempoApi().getMainCategories();
            call.enqueue(new Callback<CategoriesResponse>() {
                @Override
                public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                    // A non-2xx reply posts no event, so a subscriber waiting on categories gets
                    // no answer in that case.
                    if (response.isSuccessful()) {
                        bus.post(new OnGetCategoriesEvent(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                    bus.post(new OnConnectionErrorEvent());
                }
            });
    }

}
