/*
 * Serves an in-memory imitation of OSS through embedded Tomcat. One servlet, mapped to every path,
 * hands each request to handle. handle splits the path into a bucket name and a key, then branches
 * on the HTTP method and the query. Buckets live in a sorted concurrent map, and each bucket keeps
 * its objects in another, so listings come out in key order. createBucket can add a bucket before
 * or after start.
 */
package stub.oss;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for an Aliyun OSS server (an outside object-storage service): a small HTTP server on
 * 127.0.0.1 that keeps buckets and objects in memory and answers the path-style requests that
 * aliyun-sdk-oss's OSSClient makes for 029_file's OSSBucket: create, exists (?acl) and list of
 * buckets; put, get, head and list (?prefix) of objects; delete of objects (POST ?delete).
 * Signatures are not checked. Tests start it; {@link stub.StandIns} starts it for the bill center with the
 * bucket of its exports, as an operator creates one in the OSS console.
 */
public class OssServer {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final DateTimeFormatter RFC = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    private static final String META = "x-oss-meta-";

    private final Map<String, Bucket> buckets = new ConcurrentSkipListMap<>();
    private final Tomcat tomcat = new Tomcat();

    private static class Bucket {
        final ZonedDateTime created = ZonedDateTime.now(ZoneOffset.UTC);
        final NavigableMap<String, StoredObject> objects = new ConcurrentSkipListMap<>();
    }

    private static class StoredObject {
        byte[] content;
        Map<String, String> metadata;
        ZonedDateTime modified;
        String etag;
    }

    public OssServer(int port) throws IOException {
        tomcat.setBaseDir(Files.createTempDirectory("oss-server").toString());
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("", null);
        Tomcat.addServlet(context, "oss", new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                handle(request, response);
            }
        });
        context.addServletMappingDecoded("/", "oss");
    }

    public void start() throws LifecycleException {
        tomcat.start();
    }

    public void createBucket(String name) {
        buckets.putIfAbsent(name, new Bucket());
    }

    public void stop() throws LifecycleException {
        tomcat.stop();
        tomcat.destroy();
    }

    private void handle(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String method = request.getMethod();
        String path = URLDecoder.decode(request.getRequestURI().substring(1), StandardCharsets.UTF_8);
        Map<String, String> query = query(request.getQueryString());
        int slash = path.indexOf('/');
        String bucketName = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        if (bucketName.isEmpty()) {
            StringBuilder xml = new StringBuilder("<ListAllMyBucketsResult>").append(owner()).append("<Buckets>");
            buckets.forEach((name, bucket) -> xml.append("<Bucket><Name>").append(escape(name)).append("</Name><CreationDate>")
                    .append(ISO.format(bucket.created)).append("</CreationDate><Location>oss-local</Location></Bucket>"));
            reply(response, 200, xml.append("</Buckets></ListAllMyBucketsResult>").toString());
            return;
        }
        Bucket bucket = buckets.get(bucketName);
        if (key.isEmpty() && "PUT".equals(method)) {
            if (buckets.putIfAbsent(bucketName, new Bucket()) != null) {
                error(response, 409, "BucketAlreadyExists", bucketName);
            } else {
                reply(response, 200, null);
            }
        } else if (bucket == null) {
            error(response, 404, "NoSuchBucket", bucketName);
        } else if (key.isEmpty() && "DELETE".equals(method)) {
            if (!bucket.objects.isEmpty()) {
                error(response, 409, "BucketNotEmpty", bucketName);
            } else {
                buckets.remove(bucketName);
                reply(response, 204, null);
            }
        } else if (key.isEmpty() && query.containsKey("acl")) {
            // The ACL is always reported as private, whatever was set, whereas OSS returns the
            // bucket's actual ACL.
            reply(response, 200, "<AccessControlPolicy>" + owner()
                    + "<AccessControlList><Grant>private</Grant></AccessControlList></AccessControlPolicy>");
        } else if (key.isEmpty() && query.containsKey("delete")) {
            deleteObjects(request, response, bucket);
        } else if (key.isEmpty()) {
            String prefix = query.getOrDefault("prefix", "");
            StringBuilder xml = new StringBuilder("<ListBucketResult><Name>").append(escape(bucketName))
                    .append("</Name><Prefix>").append(escape(prefix)).append("</Prefix><Marker></Marker><MaxKeys>1000</MaxKeys>")
                    .append("<Delimiter></Delimiter><IsTruncated>false</IsTruncated>");
            // Returns every key under the prefix in one page and ignores max-keys, marker and
            // delimiter. OSS instead returns at most max-keys entries and sets IsTruncated when
            // more remain.
            bucket.objects.tailMap(prefix).entrySet().stream().takeWhile(e -> e.getKey().startsWith(prefix))
                    .forEach(e -> xml.append("<Contents><Key>").append(escape(e.getKey())).append("</Key><LastModified>")
                            .append(ISO.format(e.getValue().modified)).append("</LastModified><ETag>").append(e.getValue().etag)
                            .append("</ETag><Type>Normal</Type><Size>").append(e.getValue().content.length)
                            .append("</Size><StorageClass>Standard</StorageClass>").append(owner()).append("</Contents>"));
            reply(response, 200, xml.append("</ListBucketResult>").toString());
        } else if ("PUT".equals(method)) {
            StoredObject object = new StoredObject();
            object.content = request.getInputStream().readAllBytes();
            object.metadata = new HashMap<>();
            // Only x-oss-meta- headers are kept. Content-Type and the other standard headers of
            // the upload are dropped, so a later GET or HEAD returns none of them, unlike OSS,
            // which stores and returns them.
            for (String name : Collections.list(request.getHeaderNames())) {
                if (name.toLowerCase(Locale.ROOT).startsWith(META)) {
                    object.metadata.put(name.substring(META.length()).toLowerCase(Locale.ROOT), request.getHeader(name));
                }
            }
            object.modified = ZonedDateTime.now(ZoneOffset.UTC);
            object.etag = "\"" + md5(object.content) + "\"";
            bucket.objects.put(key, object);
            response.setHeader("ETag", object.etag);
            reply(response, 200, null);
        } else {
            StoredObject object = bucket.objects.get(key);
            if (object == null) {
                error(response, 404, "NoSuchKey", bucketName);
                return;
            }
            response.setHeader("x-oss-request-id", "local");
            response.setHeader("ETag", object.etag);
            response.setHeader("Last-Modified", RFC.format(object.modified));
            object.metadata.forEach((name, value) -> response.setHeader(META + name, value));
            response.setContentLength(object.content.length);
            if (!"HEAD".equals(method)) {
                // Any Range header is ignored and the whole object is sent, whereas OSS answers a
                // valid range with 206 and only the requested bytes.
                response.getOutputStream().write(object.content);
            }
        }
    }

    private void deleteObjects(HttpServletRequest request, HttpServletResponse response, Bucket bucket) throws IOException {
        Document body;
        try (InputStream in = request.getInputStream()) {
            body = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            error(response, 400, "MalformedXML", null);
            return;
        }
        NodeList quiet = body.getElementsByTagName("Quiet");
        boolean isQuiet = quiet.getLength() > 0 && "true".equals(quiet.item(0).getTextContent());
        StringBuilder xml = new StringBuilder("<DeleteResult>");
        NodeList keys = body.getElementsByTagName("Key");
        for (int i = 0; i < keys.getLength(); i++) {
            String key = keys.item(i).getTextContent();
            bucket.objects.remove(key);
            if (!isQuiet) {
                xml.append("<Deleted><Key>").append(escape(key)).append("</Key></Deleted>");
            }
        }
        reply(response, 200, xml.append("</DeleteResult>").toString());
    }

    private static String owner() {
        return "<Owner><ID>local</ID><DisplayName>local</DisplayName></Owner>";
    }

    private static void error(HttpServletResponse response, int status, String code, String bucketName) throws IOException {
        reply(response, status, "<Error><Code>" + code + "</Code><Message>" + code + "</Message><RequestId>local</RequestId>"
                + "<HostId>127.0.0.1</HostId>" + (bucketName == null ? "" : "<BucketName>" + escape(bucketName) + "</BucketName>")
                + "</Error>");
    }

    private static void reply(HttpServletResponse response, int status, String xml) throws IOException {
        response.setStatus(status);
        response.setHeader("x-oss-request-id", "local");
        byte[] bytes = xml == null ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
        if (xml != null) {
            response.setContentType("application/xml");
        }
        response.setContentLength(bytes.length);
        response.getOutputStream().write(bytes);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new TreeMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
