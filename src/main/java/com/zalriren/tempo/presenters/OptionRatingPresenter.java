/*
 * Submits a rating for an option and reports the outcome on the constructor's EventBus. The reply
 * is an AnnounceResponse, posted as OnSingleAnnounceSuccessEvent so the same subscriber that
 * handles a single announce receives it; a non-2xx reply posts OnApiErrorEvent and a transport
 * failure posts OnConnectionErrorEvent.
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

public class OptionRatingPresenter {
    private EventBus bus;

    public OptionRatingPresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * id, rating and ambassador are forwarded to rateOption unchanged; no range check on rating is
     * made here, e.g. 0 or 10 is sent as is.
     */
    public void rateOption(String id, int rating, boolean ambassador) {
            Call<AnnounceResponse> call = ServiceGenerator.accessTempoApi().rateOption(id, rating, ambassador);
            call.enqueue(new Callback<AnnounceResponse>() {
                @Override
                public void onResponse(Call<AnnounceResponse> call, Response<AnnounceResponse> response) {
                    if (response.isSuccessful()) {
                        bus.post(new OnSingleAnnounceSuccessEvent(response.body(), null, true));
                    } else {
                        // If building OnApiErrorEvent from the error body throws, a connection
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
