package com.calnelor.xplat.bill.client;

import java.util.List;
import java.util.Map;

/**
 * API callback interface for asynchronous API call.
 */
public interface ApiCallback<T> {

    /**
     * This is called when the API call fails.
     *
     * @param e the {@link ApiException}
     * @param statusCode the status code
     * @param responseHeaders the response headers
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * This is called when the API call succeeded.
     *
     * @param result the result deserialized into the type of {@code T}
     * @param statusCode the status code
     * @param responseHeaders the response headers
     */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * This is called periodically to indicate the progress of an upload.
     *
     * @param bytesWritten the current number bytes written
     * @param contentLength the total number bytes to write
     * @param done true if the upload has completed
     */
    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    /**
     * This is called periodically to indicate the progress of a download.
     *
     * @param bytesRead the current number of bytes read
     * @param contentLength the total number of bytes to read
     * @param done true if the download has completed
     */
    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
