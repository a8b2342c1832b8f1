/*
 * Builds OkHttp calls for the generated API classes and turns the answers into Java objects.
 * invoke fills in the Accept, Content-Type and token headers and hands off to buildCall. buildCall
 * puts basePath and path together with the escaped query pairs, adds call headers before the
 * default headers, and picks a form, multipart or Gson JSON body by content type. execute and
 * executeAsync then pass the answer to handleResponse, which turns a non-2xx status into an
 * ApiException and parses the body with the same Gson instance.
 */
package com.calnelor.xplat.bill.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.OffsetDateTime;

/**
 * Builds and runs the HTTP calls of the generated API classes: base path and default headers,
 * query, header, form and JSON body parameters, and the JSON answer turned into the expected type.
 */
public class ApiClient {

    private String basePath = "http://localhost";
    /**
     * Shared by every call made through this client.
     */
    private final Map<String, String> defaultHeaderMap = new HashMap<String, String>();
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Dates travel as ISO-8601 text: toString on write and OffsetDateTime.parse on read, with JSON
     * null matching Java null in both directions.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(OffsetDateTime.class, new TypeAdapter<OffsetDateTime>() {
                @Override
                public void write(JsonWriter out, OffsetDateTime date) throws IOException {
                    if (date == null) {
                        out.nullValue();
                    } else {
                        out.value(date.toString());
                    }
                }

                @Override
                public OffsetDateTime read(JsonReader in) throws IOException {
                    // Consuming the null token here returns null rather than passing the null
                    // token to parse.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return OffsetDateTime.parse(in.nextString());
                }
            }).create();

    public String getBasePath() {
        return basePath;
    }

    /**
     * @param basePath address of the service, e.g. http://127.0.0.1:8090
     * @return this client
     */
    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /**
     * Adds a header sent with every call, unless the call sets the same header itself.
     */
    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Null gives an empty string and a collection is joined with commas and no spaces, e.g. [1, 2,
     * 3] gives "1,2,3"; a null element shows as "null".
     */
    public String parameterToString(Object param) {
        if (param == null) {
            return "";
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection<?>) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(o);
            }
            return b.toString();
        }
        return String.valueOf(param);
    }

    /**
     * One query pair for a non-null value; none for null.
     */
    public List<Pair> parameterToPair(String name, Object value) {
        // A null or empty name also yields no pair, so the parameter is left out of the URL.
        if (name == null || name.isEmpty() || value == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new Pair(name, parameterToString(value)));
    }

    /**
     * JSON when the operation accepts it, else all the accepted types; null when none is given.
     */
    public String selectHeaderAccept(String[] accepts) {
        // A null result is later skipped by buildCall, so no Accept header is sent.
        if (accepts.length == 0) {
            return null;
        }
        for (String accept : accepts) {
            if (isJsonMime(accept)) {
                return accept;
            }
        }
        return String.join(",", accepts);
    }

    /**
     * JSON when the operation takes it or declares nothing, else its first content type.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        // If invoke gets a null content type, the array holds one null, nothing matches and null
        // comes back. buildCall then sends no Content-Type header and encodes the body as JSON.
        if (contentTypes.length == 0 || "*/*".equals(contentTypes[0])) {
            return "application/json";
        }
        for (String contentType : contentTypes) {
            if (isJsonMime(contentType)) {
                return contentType;
            }
        }
        return contentTypes[0];
    }

    /**
     * Escapes a value for use in the path.
     */
    public String escapeString(String str) {
        try {
            // URLEncoder turns spaces into '+', which is then rewritten, so "a b" becomes "a%20b".
            // buildCall applies it to query names and values.
            return URLEncoder.encode(str, "utf8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    private boolean isJsonMime(String mime) {
        // Case is ignored, so application/json, application/vnd.api+json and application/json;
        // charset=utf-8 all match.
        return mime != null && (mime.equals("*/*") || mime.toLowerCase().matches("application/(.*\\+)?json(;.*)?"));
    }

    public Call buildCall(String path, String method, List<Pair> queryParams, List<Pair> collectionQueryParams, Object body,
                          Map<String, String> headerParams, Map<String, Object> formParams, String[] authNames,
                          ProgressRequestBody.ProgressRequestListener progressRequestListener) throws ApiException {
        // If path already holds a query, the first pair is joined with '&', so "/bills?x=1" plus
        // one pair gives "/bills?x=1&name=value".
        StringBuilder url = new StringBuilder(basePath).append(path);
        String prefix = path.contains("?") ? "&" : "?";
        // Both lists must be non-null; pairs from the first list come before those of the second.
        for (List<Pair> params : java.util.Arrays.asList(queryParams, collectionQueryParams)) {
            for (Pair param : params) {
                url.append(prefix).append(escapeString(param.getName())).append("=").append(escapeString(param.getValue()));
                prefix = "&";
            }
        }

        Request.Builder reqBuilder = new Request.Builder().url(url.toString());
        // Per-call headers go first, and null values are dropped.
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
            if (header.getValue() != null) {
                reqBuilder.header(header.getKey(), header.getValue());
            }
        }
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            // containsKey means that a per-call key with a null value still blocks the default
            // header of the same name.
            if (!headerParams.containsKey(header.getKey()) && header.getValue() != null) {
                reqBuilder.header(header.getKey(), header.getValue());
            }
        }

        RequestBody reqBody = null;
        // GET and HEAD get no body; every other method gets one, even if it is empty.
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            String contentType = headerParams.get("Content-Type");
            if (contentType == null) {
                contentType = "application/json";
            }
            // Form encoding reads only formParams, which must be non-null here, and ignores body.
            if ("application/x-www-form-urlencoded".equals(contentType)) {
                FormEncodingBuilder formBuilder = new FormEncodingBuilder();
                for (Map.Entry<String, Object> param : formParams.entrySet()) {
                    formBuilder.add(param.getKey(), parameterToString(param.getValue()));
                }
                reqBody = formBuilder.build();
            } else if ("multipart/form-data".equals(contentType)) {
                MultipartBuilder mpBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
                for (Map.Entry<String, Object> param : formParams.entrySet()) {
                    // Files become file parts whose MIME type is guessed from the file name, with
                    // application/octet-stream when no guess is found. Other values become text
                    // parts.
                    if (param.getValue() instanceof File) {
                        File file = (File) param.getValue();
                        String mime = URLConnection.guessContentTypeFromName(file.getName());
                        Headers partHeaders = Headers.of("Content-Disposition", "form-data; name=\"" + param.getKey() + "\"; filename=\"" + file.getName() + "\"");
                        mpBuilder.addPart(partHeaders, RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), file));
                    } else {
                        Headers partHeaders = Headers.of("Content-Disposition", "form-data; name=\"" + param.getKey() + "\"");
                        mpBuilder.addPart(partHeaders, RequestBody.create(null, parameterToString(param.getValue())));
                    }
                }
                reqBody = mpBuilder.build();
            } else {
                // Any other content type sends body as Gson JSON, and a null body sends an empty
                // string.
                reqBody = RequestBody.create(MediaType.parse(contentType), body == null ? "" : gson.toJson(body));
            }
        }

        // Progress is reported only when there is a body to send.
        if (progressRequestListener != null && reqBody != null) {
            reqBody = new ProgressRequestBody(reqBody, progressRequestListener);
        }
        return httpClient.newCall(reqBuilder.method(method, reqBody).build());
    }

    /**
     * Sends one request of a generated API: JSON body (or the form fields as multipart), the
     * x-app-token header when given, and reads the JSON answer as the return type.
     */
    public <T> T invoke(String method, String path, List<Pair> queryParams, Object body, Map<String, Object> formParams,
                        String contentType, String xAppToken, Type returnType) throws ApiException {
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("Accept", selectHeaderAccept(new String[] {"*/*"}));
        headerParams.put("Content-Type", selectHeaderContentType(new String[] {contentType}));
        if (xAppToken != null) {
            headerParams.put("x-app-token", xAppToken);
        }
        // No collection query parameters or progress listener are used on this path.
        Call call = buildCall(path, method, queryParams, new ArrayList<Pair>(), body, headerParams, formParams, new String[] {}, null);
        // Only the parsed body is returned; the status code and headers are dropped.
        return this.<T>execute(call, returnType).getData();
    }

    public <T> ApiResponse<T> execute(Call call, Type returnType) throws ApiException {
        try {
            // A transport IOException becomes an ApiException with code 0. An HTTP error thrown by
            // handleResponse passes through with its status.
            Response response = call.execute();
            T data = handleResponse(response, returnType);
            return new ApiResponse<T>(response.code(), response.headers().toMultimap(), data);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        // Callbacks run on OkHttp's dispatcher thread, not on the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failures report status 0 and no headers.
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                T result;
                try {
                    result = handleResponse(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), response.headers().toMultimap());
                    return;
                }
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    /**
     * The body of a 2xx answer as the return type; any other status becomes an ApiException.
     */
    private <T> T handleResponse(Response response, Type returnType) throws ApiException {
        String body;
        try {
            // The whole body is read before the status check, so an error answer still carries its
            // text.
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            throw new ApiException(e);
        }
        if (!response.isSuccessful()) {
            throw new ApiException(response.message(), response.code(), response.headers().toMultimap(), body);
        }
        // A call with no return type, or an empty answer such as a 204, yields null.
        if (returnType == null || body == null || body.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(body, returnType);
        } catch (JsonParseException e) {
            // Unparseable JSON keeps the 2xx status and the raw body on the exception.
            throw new ApiException("Cannot read the answer as " + returnType.getTypeName(), response.code(), response.headers().toMultimap(), body);
        }
    }
}
