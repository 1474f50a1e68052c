/*
 * Builds one shared Retrofit instance on first use, with authentication headers, long timeouts and
 * Gson JSON conversion, and hands out TempoApi proxies from it. Whichever getInstance call runs
 * first fixes the base URL for the rest of the process.
 */
package com.zalriren.tempo.http;

import com.zalriren.tempo.http.interceptors.AuthenticationHeadersInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String BASE_URL = "https://api.example/";

    private static Retrofit restAdapter = null;

    private ServiceGenerator() {
    }

    /**
     * The system property "tempo.api.url", when set, points the app at another server.
     */
    public static Retrofit getInstance() {
        return getInstance(System.getProperty("tempo.api.url", BASE_URL));
    }

    public static Retrofit getInstance(String urlToUse) {
        // The URL only matters on the first call; once restAdapter is set, later calls return it
        // and ignore urlToUse.
        if (restAdapter == null) {

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // request URLs and headers carry login codes and auth data, so nothing is logged
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.retryOnConnectionFailure(true);
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            // Reads and writes may take up to five minutes, while connecting gives up after 30
            // seconds.
            httpClient.writeTimeout(300, TimeUnit.SECONDS);
            httpClient.readTimeout(300, TimeUnit.SECONDS);
            // Interceptors run in the order added, so logging would see each request with the auth
            // headers already attached.
            httpClient.addInterceptor(new AuthenticationHeadersInterceptor());
            httpClient.addInterceptor(logging);


            // TempoApi paths are relative and resolve under this base URL; Retrofit rejects a base
            // URL whose path does not end in "/", which also applies to the system property
            // override.
            restAdapter = new Retrofit.Builder()
                    .baseUrl(urlToUse)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
        }

        return restAdapter;
    }

    /**
     * Each call builds a new proxy from the shared Retrofit instance.
     */
    public static TempoApi accessTempoApi() {
        return getInstance().create(TempoApi.class);
    }
}
