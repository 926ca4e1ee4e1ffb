/*
 * Builds a new Retrofit instance on each call, with a Gson converter and with callbacks delivered
 * on the Android main thread. When the host system property is set, an OkHttp interceptor rewrites
 * each request's scheme, host and port to that server and keeps its path and query.
 */
package com.callarex.mobilecleaner.storysaver.Response;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the outside servers; every call passes its full URL.
 */
public class ApiClient {
    /**
     * Retrofit needs a base URL even though calls pass full URLs, which replace it.
     */
    private static final String BASE_URL = "https://www.instagram.com/";

    /**
     * When set (for example http://127.0.0.1:8080), requests go to that server on this machine
     * instead of the URL's host: the stand-in server of stubs/ in runs and tests.
     */
    public static final String HOST_PROPERTY = "mobilecleaner.api.host";

    public static Retrofit getClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null) {
            // HttpUrl.get throws on a value that is not a valid http or https URL, so a bad
            // property fails here.
            HttpUrl server = HttpUrl.get(host);
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build())
                    .build()));
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client.build())
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
