/*
 * Sends a Google purchase token and SKU to the Tempo API after a subscription is confirmed, and
 * posts OnPurchaseSuccessEvent when the server accepts them. Unlike the other presenters shown, it
 * holds no bus of its own and posts to EventBus.getDefault(), so subscribers must be registered on
 * the default bus.
 */
package com.zalriren.tempo.presenters;

import com.zalriren.tempo.events.OnPurchaseSuccessEvent;
import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.models.responses.UserResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendSubscriptionPresenter {

    /**
     * Presenter for server request after subscription confirmation from Google
     * @param token to send to server
     * @param sku to send to server
     */
    public void sendSubscriptionRequest(String token, String sku) {
        // The store name is fixed, and the argument order differs from this method's: sku is
        // passed before token.
        Call<UserResponse> send = ServiceGenerator.accessTempoApi().sendSubscription("google", sku, token);
        send.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new OnPurchaseSuccessEvent(response.body()));
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

            }
        });
    }
}
