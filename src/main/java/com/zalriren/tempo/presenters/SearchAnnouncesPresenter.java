/*
 * Runs an announce search on the Tempo API with the given filters and posts the results as an
 * OnGetAnnouncesEvent on the injected bus. The request is asynchronous: getAnnounces returns at
 * once, and the event arrives later from Retrofit's callback.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnConnectionErrorEvent;
import com.zalriren.tempo.events.OnGetAnnouncesEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.AnnouncesResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAnnouncesPresenter {
    private EventBus bus;

    public SearchAnnouncesPresenter(EventBus bus) {
        this.bus = bus;
    }

    public void getAnnounces(String mainCategoryId, String subCategoryId, String locationId, String announceType,
            boolean associationLimit) {
        Call<AnnouncesResponse> call = ServiceGenerator.accessTempoApi()
                .getSearchedAnnouces(mainCategoryId, subCategoryId, locationId, announceType, associationLimit);
        call.enqueue(new Callback<AnnouncesResponse>() {
            @Override
            public void onResponse(Call<AnnouncesResponse> call, Response<AnnouncesResponse> response) {
                // A status outside 2xx posts no event, so subscribers receive neither results nor
                // an error for it.
                if (response.isSuccessful())
                    bus.post(new OnGetAnnouncesEvent(response.body()));
            }

            @Override
            public void onFailure(Call<AnnouncesResponse> call, Throwable t) {
                // Only transport failures reach here.
                bus.post(new OnConnectionErrorEvent());
            }
        });
    }
}
