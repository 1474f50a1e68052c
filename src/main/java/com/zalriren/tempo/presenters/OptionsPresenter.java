/*
 * Asks the Tempo API to create an option on an announce and reports the outcome on the EventBus
 * given to the constructor. The request runs asynchronously, so putOption returns before any event
 * is posted. A success, API-error or connection-error event follows, depending on how the call
 * ends.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnOptionCreateSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.Category;
import com.zalriren.tempo.models.responses.AnnouncesResponse;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OptionsPresenter {

    private EventBus bus;

    public OptionsPresenter(EventBus bus) {
        this.bus = bus;
    }

    public void putOption(String announceId, String subCategoryId, Category searchedCategory) {
        // A null category is allowed here and becomes a null category id instead of throwing.
        final String categoryId = (searchedCategory == null) ? null :
                searchedCategory.getId();

        Call<AnnouncesResponse> put = ServiceGenerator.accessTempoApi().createOption(announceId, subCategoryId, categoryId);
        put.enqueue(new Callback<AnnouncesResponse>() {
            @Override
            public void onResponse(Call<AnnouncesResponse> call, Response<AnnouncesResponse> response) {
                if (response.isSuccessful()) {
                    // Only 2xx statuses take this branch. A 404, for example, still reaches
                    // onResponse and goes to the else branch, not to onFailure.
                    bus.post(new OnOptionCreateSuccessEvent(response.body()));
                } else {
                    // If building the error event throws while reading or parsing the error body,
                    // a connection error is posted instead.
                    try {
                        bus.post(new OnApiErrorEvent(response.errorBody()));
                    } catch (JSONException | IOException e) {
                        bus.post(new OnConnectionErrorEvent());
                    }
                }
            }

            @Override
            public void onFailure(Call<AnnouncesResponse> call, Throwable t) {
                // Retrofit calls this when no HTTP response was obtained, such as on a network
                // error, so there is no status code or body to report.
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }
}
