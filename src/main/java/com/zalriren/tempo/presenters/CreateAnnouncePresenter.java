/*
 * Posts a new announce with its categories, location, type, hours, description and publication
 * type, then reports on the constructor's EventBus: the created announce arrives in
 * OnSingleAnnounceSuccessEvent, a rejected request as OnApiErrorEvent, and a transport failure as
 * OnConnectionErrorEvent. GetAnnouncePresenter and OptionRatingPresenter post the same success
 * event with the same arguments, so its subscribers receive it for fetched and rated announces as
 * well.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnSingleAnnounceSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.AnnounceResponse;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAnnouncePresenter {
    private EventBus bus;

    public CreateAnnouncePresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * Values are forwarded to createAnnounce in the order received; hours is a float, so
     * fractional hours such as 1.5 pass through unchanged.
     */
    public void createAnnounceRequest(String main_category_id, String location_id, String sub_category_id, String announce_type, float hours, String description, String publication_type) {
        Call<AnnounceResponse> call = ServiceGenerator.accessTempoApi().createAnnounce(main_category_id, location_id, sub_category_id, announce_type, hours, description, publication_type);
        call.enqueue(new Callback<AnnounceResponse>() {
            @Override
            public void onResponse(Call<AnnounceResponse> call, Response<AnnounceResponse> response) {
                if (response.isSuccessful()) {
                    bus.post(new OnSingleAnnounceSuccessEvent(response.body(), null, true));
                } else {
                    // A non-2xx reply posts OnApiErrorEvent. If building it throws, a connection
                    // error is posted instead.
                    try {
                        bus.post(new OnApiErrorEvent(response.errorBody()));
                    } catch (JSONException | IOException e) {
                        bus.post(new OnConnectionErrorEvent());
                    }
                }
            }

            @Override
            public void onFailure(Call<AnnounceResponse> call, Throwable t) {
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }

}
