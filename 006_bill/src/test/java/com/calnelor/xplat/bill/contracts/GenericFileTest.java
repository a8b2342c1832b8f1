/*
 * Drives the generic file endpoints end to end against the application on a random port. An
 * OssServer is started on the port of the configured OSS endpoint and a bucket is created. A
 * multipart upload must then land in that bucket under a returned key, holding the same bytes. The
 * server is stopped before the download and user-info checks, which do not use it. Downloads are
 * checked for an unknown file name and for a name with a parent-directory step. Last, a token
 * issued by TokenService is sent to user-info, and its encoded answer is decoded back to JSON.
 */
package com.calnelor.xplat.bill.contracts;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.security.domain.AuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserType;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.bill.util.CompressionUtils;

import java.net.URI;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

import stub.oss.OssServer;

/** K4: a file uploaded to the bill's bucket (the OSS stand-in), template downloads kept to file/, and the signed-in user encoded. */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GenericFileTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private TokenService tokenService;

    /**
     * The OssServer is started on the port parsed from this URL, so the configured endpoint must
     * include a port.
     */
    @Value("${xplat.bucket.oss.oss-endpoint}")
    private String ossEndpoint;

    @Value("${aliyun.oss.bucket-name}")
    private String bucketName;

    @Test
    void uploadsAFileDownloadsOnlyTemplatesAndEncodesTheUser() throws Exception {
        OssServer server = new OssServer(URI.create(ossEndpoint).getPort());
        server.start();
        try {
            // Creates the bucket with a PUT on its path before uploading, so the upload has a
            // bucket to write into.
            new RestTemplate().put(ossEndpoint + "/" + bucketName + "/", null);
            LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
            // ByteArrayResource reports no file name of its own. Overriding getFilename makes the
            // part go out as a file named bill.xls, and the returned key is expected to keep that
            // extension.
            form.add("file", new ByteArrayResource("账单".getBytes("UTF-8")) {
                @Override
                public String getFilename() {
                    return "bill.xls";
                }
            });
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);
            // The object key comes back in the data field of the JSON reply. The next two lines
            // expect it to end in .xls and to fetch exactly the uploaded UTF-8 bytes from the
            // bucket.
            String key = JSON.parseObject(rest.postForObject("/bill/generic/uploadFile", new HttpEntity<>(form, headers), String.class)).getString("data");
            assertThat(key).endsWith(".xls");
            assertThat(new RestTemplate().getForObject(ossEndpoint + "/" + bucketName + "/" + key, byte[].class)).isEqualTo("账单".getBytes("UTF-8"));
        } finally {
            server.stop();
        }

        // An unknown template name is answered in the body, with the name echoed back in respMsg.
        assertThat(JSON.parseObject(rest.getForObject("/bill/generic/downLoadFile?downLoadFileName=none.xlsx", String.class)).getString("respMsg")).contains("none.xlsx");
        // A name that climbs out of the download folder with ../ must be refused with respCode
        // 0001.
        assertThat(JSON.parseObject(rest.getForObject("/bill/generic/downLoadFile?downLoadFileName=../application.properties", String.class))
                .getString("respCode")).isEqualTo("0001");

        AuthorizedUser user = new AuthorizedUser();
        user.setId(7L);
        user.setUserName("genericTest");
        user.setRoles(new HashSet<>());
        HttpHeaders signedIn = new HttpHeaders();
        // The token goes in the header whose name UserType.USER.tokenKey() gives, as a signed-in
        // user of that type would send it.
        signedIn.set(UserType.USER.tokenKey(), tokenService.createNormalToken(user));
        signedIn.setContentType(MediaType.APPLICATION_JSON);
        String encoded = JSON.parseObject(rest.postForObject("/bill/generic/user-info", new HttpEntity<>("{\"id\":7,\"username\":\"genericTest\"}", signedIn), String.class)).getString("result");
        // The result field is not plain JSON. CompressionUtils.decode turns it back into the user
        // object so that its username can be checked.
        JSONObject decoded = JSON.parseObject(CompressionUtils.decode(encoded));
        assertThat(decoded.getString("username")).isEqualTo("genericTest");
    }
}
