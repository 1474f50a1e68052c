package com.zalriren.tempo.http.messaging;

import com.zalriren.tempo.http.ServiceGenerator;
import com.zalriren.tempo.preferences.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempoFirebaseInstanceIdService {

    /**
     * Sends the push token for the logged-in user; a visitor or a missing token sends nothing.
     */
    public static void sendRegistrationToServer(String token) {
        if (token == null || !UserPreferences.isUserLogged()) {
            return;
        }
        ServiceGenerator.accessTempoApi().sendPushToken(token, "android").enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }
}
