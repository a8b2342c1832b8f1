package com.calnelor.open.client.api;

import com.calnelor.open.client.model.BillMakeOutParam;
import com.calnelor.open.client.model.BillOperationResultParams;
import com.calnelor.open.client.model.BillSearchParams;
import com.calnelor.open.client.model.Response;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the open-platform client (an outside invoicing service): each call posts its
 * parameters as JSON to the service at the setting open.client.base-url and reads the reply.
 */
@Component
public class BillApi {

    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final HttpClient httpClient = HttpClient.newHttpClient();
    private final String baseUrl;

    public BillApi(@Value("${open.client.base-url}") String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Response billMakeOut(BillMakeOutParam param) {
        return post("/bill/makeout", param);
    }

    public Response billSearch(BillSearchParams params) {
        return post("/bill/search", params);
    }

    public Response billOperationResult(BillOperationResultParams params) {
        return post("/bill/operation-result", params);
    }

    private Response post(String path, Object body) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(baseUrl + path))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofByteArray(MAPPER.writeValueAsBytes(body))).build();
            return MAPPER.readValue(httpClient.send(request, HttpResponse.BodyHandlers.ofByteArray()).body(), Response.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
