/*
 * Changes the state of an existing option through three Tempo API calls, validate, refuse and
 * cancel, each keyed by the option's id. All three share one callback shape. A 2xx reply posts
 * OnSingleAnnounceSuccessEvent with the returned announce, any other status posts OnApiErrorEvent
 * built from the error body, and a transport failure posts OnConnectionErrorEvent. The three
 * differ only in the extra arguments given to the success event. Each call is asynchronous, so the
 * method returns before its event is posted on the injected bus.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnApiErrorEvent;
import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnSingleAnnounceSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.Option;
import com.zalriren.tempo.models.responses.AnnounceResponse;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateOptionPresenter {
    private EventBus bus;

    public UpdateOptionPresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * The option must be non-null, since its id is read before the request is built. The same
     * object is captured by the callback and passed on in the success event.
     */
    public void validateOption(Option option) {
        Call<AnnounceResponse> updateState = ServiceGenerator.accessTempoApi().validateOption(option.getId());
        updateState.enqueue(new Callback<AnnounceResponse>() {
            @Override
            public void onResponse(Call<AnnounceResponse> call, Response<AnnounceResponse> response) {
                if (response.isSuccessful()) {
                    // Of the three methods, only this one forwards the option itself. The second
                    // argument is true, as in refuseOption.
                    bus.post(new OnSingleAnnounceSuccessEvent(response.body(), option, true));
                } else {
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

    public void refuseOption(Option option) {
        Call<AnnounceResponse> updateState = ServiceGenerator.accessTempoApi().refuseOption(option.getId());
        updateState.enqueue(new Callback<AnnounceResponse>() {
            @Override
            public void onResponse(Call<AnnounceResponse> call, Response<AnnounceResponse> response) {
                if (response.isSuccessful()) {
                    // Here the event carries a null option together with true.
                    bus.post(new OnSingleAnnounceSuccessEvent(response.body(), null, true));
                } else {
                    // A failure to read or parse the error body is posted as a connection error.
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

    public void cancelOption(Option option) {
        Call<AnnounceResponse> updateState = ServiceGenerator.accessTempoApi().cancelOption(option.getId());
        updateState.enqueue(new Callback<AnnounceResponse>() {
            @Override
            public void onResponse(Call<AnnounceResponse> call, Response<AnnounceResponse> response) {
                if (response.isSuccessful()) {
                    // Cancelling is the only case that passes false, with a null option as in
                    // refuseOption.
                    bus.post(new OnSingleAnnounceSuccessEvent(response.body(), null, false));
                } else {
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
