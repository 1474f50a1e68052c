/*
 * Resolves locations through the Tempo API in two ways, by search text and by coordinates, posting
 * results on the constructor's EventBus. locationRequest posts OnGetMatchingLocationsEvent and
 * getMyLocation posts OnGetMyLocationEvent on a 2xx reply; either posts OnConnectionErrorEvent
 * when the call fails, and a non-2xx reply posts nothing.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnGetMatchingLocationsEvent;
import com.zalriren.tempo.events.OnGetMyLocationEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.LocationResponse;
import com.zalriren.tempo.models.responses.LocationsResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationPresenter {

    private EventBus bus;

    public LocationPresenter(EventBus bus) {
        this.bus = bus;
    }

    /**
     * A null search makes no request and posts OnGetMatchingLocationsEvent with a null body before
     * returning, so subscribers must accept null; an empty string is not treated this way and is
     * sent to the API.
     */
    public void locationRequest(String search) {
        if (search != null) {
            Call<LocationsResponse> call = ServiceGenerator.accessTempoApi().getMatchingLocations(search);
            call.enqueue(new Callback<LocationsResponse>() {
                @Override
                public void onResponse(Call<LocationsResponse> call, Response<LocationsResponse> response) {
                    if (response.isSuccessful()) {
                        bus.post(new OnGetMatchingLocationsEvent(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<LocationsResponse> call, Throwable t) {
                    bus.post(new OnConnectionErrorEvent());
                }
            });
        } else {
            bus.post(new OnGetMatchingLocationsEvent(null));
        }
    }

    /**
     * Coordinates are passed as doubles unchanged; no range check is made here.
     */
    public void getMyLocation(double latitude, double longitude) {
            Call<LocationResponse> call = ServiceGenerator.accessTempoApi().getMyLocation(latitude, longitude);
            call.enqueue(new Callback<LocationResponse>() {
                @Override
                public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                    if (response.isSuccessful()) {
                        bus.post(new OnGetMyLocationEvent(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<LocationResponse> call, Throwable t) {
                    bus.post(new OnConnectionErrorEvent());
                }
            });
    }

}
