package com.calnelor.apollo.client.http;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the maker's messaging client (apollo): posts to the gateway at gatewayHost over
 * HTTP, the authentication sent in the Authentication header.
 */
public class HttpClientFactory {

    private final String gatewayHost;
    private final String authentication;
    private final HttpClient httpClient = HttpClient.newHttpClient();

    private HttpClientFactory(String gatewayHost, String authentication) {
        this.gatewayHost = gatewayHost;
        this.authentication = authentication;
    }

    public static HttpClientFactory getHttpClientFactory(String gatewayHost, String authentication) {
        return new HttpClientFactory(gatewayHost, authentication);
    }

    /**
     * Posts the body to the action's path and returns the reply's body; charset null means UTF-8.
     */
    public String post(String action, Map<String, String> headers, String body, String charset) throws IOException {
        Charset cs = charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(gatewayHost + action))
                .header("Content-Type", "application/json;charset=" + cs.name())
                .header("Authentication", authentication)
                .POST(HttpRequest.BodyPublishers.ofString(body, cs));
        headers.forEach(request::header);
        try {
            return httpClient.send(request.build(), HttpResponse.BodyHandlers.ofString(cs)).body();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
