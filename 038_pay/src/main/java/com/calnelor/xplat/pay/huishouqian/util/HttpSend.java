/*
 * Sends form-encoded POST requests and returns the response body as a string. sendPost puts the
 * six gateway fields in a map under the key names from CommonConstant, then passes it to doPost.
 * doPost builds a new client for each call, posts the fields as a UTF-8 form, and returns the body
 * only on status 200. Any other status or any exception gives an empty string, so the return value
 * alone cannot tell the failure causes apart. No state is shared between calls.
 */
package com.calnelor.xplat.pay.huishouqian.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpSend {

    /**
     * Private so the class is used only through its static methods.
     */
    private HttpSend() {
    }

    private static final Logger log = LoggerFactory.getLogger(HttpSend.class);

    /**
     * 以表单方式发送POST请求，成功(200)时返回响应内容，否则返回空字符串
     */
    public static String doPost(String url, Map<String, String> map) {
        // Stays empty unless the status is exactly 200, so every failure path returns "".
        String result = "";
        log.info("call 请求地址：{}，请求参数：{}", url, map);
        // A new client for each call, closed in finally, so no connections are reused across
        // calls.
        CloseableHttpClient httpClient = HttpClientBuilder.create().build();
        // Timeouts in milliseconds: 30 s waiting for data, 5 s to connect, and 10 s to get a
        // connection from the manager.
        RequestConfig requestConfig = RequestConfig.custom().setSocketTimeout(30000).setConnectTimeout(5000)
                .setConnectionRequestTimeout(10000).build();
        HttpPost httpPost = new HttpPost(StringUtils.trim(url));
        httpPost.setConfig(requestConfig);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // A null map sends an empty form body instead of failing.
        if (Objects.nonNull(map)) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                // Field order follows the map's iteration order, which for sendPost's HashMap is
                // not insertion order.
                nameValuePairs.add(new BasicNameValuePair(key, map.get(key)));
            }
        }
        try {
            // Inside the try, so an encoding failure is caught and logged the same way as a send
            // failure.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, CommonConstant.CHARSET));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            StatusLine statusLine = response.getStatusLine();
            // Only 200 counts as success: 201 or 302, for example, go to the else branch and the
            // method returns "".
            if (statusLine.getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity());
                log.info("success 发送post请求结果:{}", result);
            } else {
                log.info("filed 发送post请求结果:{},状态:{}", httpEntity, statusLine.getStatusCode());
            }
        } catch (Exception e) {
            log.error("filed 发送post请求异常:{}", e);
        } finally {
            // Runs on both success and failure, releasing the connection and closing the client.
            httpPost.releaseConnection();
            HttpClientUtils.closeQuietly(httpClient);
        }
        return result;
    }

    public static String sendPost(String url, String method, String format, String signType, String signContent,
            String merchantNo) {
        // Capacity 10 holds the six entries without rehashing.
        Map<String, String> map = new HashMap<String, String>(10);
        map.put(CommonConstant.METHOD, method);
        // The version is fixed, and callers cannot change it.
        map.put(CommonConstant.VERSION, "1.0.0");
        map.put(CommonConstant.FORMAT, format);
        map.put(CommonConstant.SIGN_TYPE, signType);
        map.put(CommonConstant.SIGN_CONTENT, signContent);
        map.put(CommonConstant.MERCHANT_NO, merchantNo);

        return doPost(url, map);
    }

    public static void main(String[] args) {
        doPost("https://test-h5.gateway.example/insurance-gateway", null);
    }

}
