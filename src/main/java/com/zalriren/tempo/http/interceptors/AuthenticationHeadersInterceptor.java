package com.zalriren.tempo.http.interceptors;

import com.zalriren.tempo.preferences.UserPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in user's phone and auth token to every request; a visitor's requests go out
 * without them.
 */
public class AuthenticationHeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (UserPreferences.isUserLogged()) {
            request = request.newBuilder()
                    .header("X-User-Phone", UserPreferences.getCurrentUserPhone())
                    .header("X-User-Token", UserPreferences.getCurrentUserAuthToken())
                    .build();
        }
        return chain.proceed(request);
    }
}
