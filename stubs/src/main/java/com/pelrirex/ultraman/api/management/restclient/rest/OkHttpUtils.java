/*
 * Stand-in for the maker's REST client helper OkHttpUtils (not served by any registry): the members
 * that epcp's DefaultExtensionMethodDispatcher calls, on top of okhttp3.
 */
package com.pelrirex.ultraman.api.management.restclient.rest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Timeouts in seconds; with retries above zero a failed connection is tried again.
     */
    public static OkHttpUtils getInstance(int connectTimeout, int readTimeout, int writeTimeout, int retries) {
        return new OkHttpUtils(new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retries > 0)
                .build());
    }

    /**
     * POSTs the body to the url with the given headers (may be null); the caller closes the response.
     */
    public Response post(String url, RequestBody body, Map<String, ?> headers) throws IOException {
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            headers.forEach((name, value) -> request.addHeader(name, String.valueOf(value)));
        }
        return client.newCall(request.build()).execute();
    }
}
