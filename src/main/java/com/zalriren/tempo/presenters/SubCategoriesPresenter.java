/*
 * Fetches the sub-categories of one main category from the Tempo API. Once the asynchronous call
 * completes, it posts them as an OnGetCategoriesEvent on the injected bus.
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

public class SubCategoriesPresenter {
    private EventBus bus;

    public SubCategoriesPresenter(EventBus bus) {
        this.bus = bus;
    }

    public void getSubCategories(String mainCategoryId) {
        Call<CategoriesResponse> call = ServiceGenerator.accessTempoApi().getSubCategories(mainCategoryId);
        call.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // Statuses outside 2xx post nothing. A network failure below posts a connection
                // error, so only that case reaches subscribers as an error.
                if (response.isSuccessful())
                    bus.post(new OnGetCategoriesEvent(response.body()));
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }
}
