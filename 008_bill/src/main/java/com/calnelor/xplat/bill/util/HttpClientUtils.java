/*
 * Runs one Apache HttpClient request, reads the body as UTF-8 text and returns it with the status
 * code. It then closes the response and the client, so each call needs a fresh client.
 */
package com.calnelor.xplat.bill.util;

import java.io.IOException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {

    /**
     * 执行请求并读取结果; 完成后关闭响应和客户端
     */
    public static HttpClientResult getHttpClientResult(CloseableHttpResponse response, CloseableHttpClient httpClient,
                                                       HttpRequestBase request) throws IOException {
        try {
            // The passed response is replaced here. It matters only if execute throws, and in that
            // case the finally block closes the passed value when it is not null.
            response = httpClient.execute(request);
            // A response without an entity gives "" rather than null.
            String content = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            return new HttpClientResult(response.getStatusLine().getStatusCode(), content);
        } finally {
            if (response != null) {
                response.close();
            }
            // The client is closed on every call, whether the call succeeds or fails.
            httpClient.close();
        }
    }
}
