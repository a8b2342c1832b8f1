package stub.ucenter;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

/**
 * Stand-in for the maker's user center and its tenant service (an outside service): a small HTTP
 * server on 127.0.0.1, in memory, answering the calls the bill center makes on `ucenter.baseUrl`
 * and `xforce.tenant.service.tenant_service_global`:
 * tenants by id or code, companies by id or tax number and users by id (`/api/global/v2/...`, the records that
 * {@link #putTenant}/{@link #putCompany}/{@link #putUser} hold, or that its administration posts:
 * POST /api/global/v2/tenants|companies|users with the record as JSON); SMS and e-mail verification codes (a random code is
 * kept with its expiry and "sent" to {@link #outbox}, and validated against it); plain SMS and
 * e-mail (to the outbox); and the deletion of a company's e-sign account. Every SMS and e-mail it "sends"
 * is printed to its log. App tokens are not checked. {@link stub.StandIns} starts it.
 */
public class UserCenterServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern BY_ID = Pattern.compile("/api/global/v2/(tenants|companies|users)/(\\d+)");
    private static final Pattern RECORDS = Pattern.compile("/api/global/v2/(tenants|companies|users)");
    private static final Pattern MESSAGE = Pattern.compile("/message/[^/]+/(sms|email)(/auth-code|/validate)?");
    private static final Pattern ESIGN = Pattern.compile("/api/[^/]+/enterprise/v1/econtract/esign-account");
    private static final Map<Integer, UserCenterServer> RUNNING = new HashMap<>();

    private final Map<Long, Map<String, Object>> tenants = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Object>> companies = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, AuthCode> codes = new ConcurrentHashMap<>();
    /** 发出的短信、邮件（收件人 -> 内容，验证码即内容），以及删除的 e 签宝帐户（税号） */
    private final List<String[]> outbox = new CopyOnWriteArrayList<>();
    private final List<String> deletedESignAccounts = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** Other services behind the same gateway address (e-contract, logistics), by a part of their path. */
    private final Map<String, HttpServlet> mounted = new ConcurrentHashMap<>();
    private final Tomcat tomcat = new Tomcat();

    private static class AuthCode {
        String to;
        String code;
        long expiresAt;
    }

    public UserCenterServer(int port) throws IOException {
        tomcat.setBaseDir(Files.createTempDirectory("ucenter-server").toString());
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("", null);
        Tomcat.addServlet(context, "ucenter", new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
                for (Map.Entry<String, HttpServlet> service : mounted.entrySet()) {
                    if (request.getRequestURI().contains(service.getKey()) && !ESIGN.matcher(request.getRequestURI()).matches()) {
                        service.getValue().service(request, response);
                        return;
                    }
                }
                response.setContentType("application/json;charset=UTF-8");
                MAPPER.writeValue(response.getOutputStream(), handle(request));
            }
        });
        context.addServletMappingDecoded("/", "ucenter");
    }

    /** The server on this port of this JVM, started at the first call. */
    public static synchronized UserCenterServer shared(int port) throws Exception {
        UserCenterServer server = RUNNING.get(port);
        if (server == null) {
            server = new UserCenterServer(port);
            server.tomcat.start();
            RUNNING.put(port, server);
        }
        return server;
    }

    public void stop() throws LifecycleException {
        tomcat.stop();
    }

    /** Calls whose path contains pathPart go to servlet, until unmounted. */
    public void mount(String pathPart, HttpServlet servlet) {
        mounted.put(pathPart, servlet);
    }

    public void unmount(String pathPart) {
        mounted.remove(pathPart);
    }

    /** A tenant record (tenantId, tenantCode, tenantName, ...), as the tenant service keeps it. */
    public void putTenant(Map<String, Object> tenant) {
        tenants.put(((Number) tenant.get("tenantId")).longValue(), tenant);
    }

    /** A company record (companyId, companyName, taxNum, extensions, ...). */
    public void putCompany(Map<String, Object> company) {
        companies.put(((Number) company.get("companyId")).longValue(), company);
    }

    /** A user record (id, companies, currentOrgs, parentCompanies, resourceCodes), given whole whatever the dimension. */
    public void putUser(Map<String, Object> user) {
        users.put(((Number) user.get("id")).longValue(), user);
    }

    /** The last message sent to this mobile number or e-mail address, null if none. */
    public String lastMessageTo(String to) {
        String last = null;
        for (String[] message : outbox) {
            if (message[0].equals(to)) {
                last = message[1];
            }
        }
        return last;
    }

    public List<String> deletedESignAccounts() {
        return deletedESignAccounts;
    }

    private Object handle(HttpServletRequest request) throws IOException {
        String path = request.getRequestURI();
        Matcher byId = BY_ID.matcher(path);
        if (byId.matches()) {
            Map<String, Object> found = ("tenants".equals(byId.group(1)) ? tenants
                    : "users".equals(byId.group(1)) ? users : companies).get(Long.valueOf(byId.group(2)));
            return found == null ? reply("0", null) : reply("1", found);
        }
        if (RECORDS.matcher(path).matches() && "POST".equals(request.getMethod())) {
            Map<String, Object> record = MAPPER.readValue(request.getInputStream(), Map.class);
            if (path.endsWith("tenants")) {
                putTenant(record);
            } else if (path.endsWith("companies")) {
                putCompany(record);
            } else {
                putUser(record);
            }
            return reply("1", record);
        }
        if (path.equals("/api/global/v2/tenants")) {
            return page(tenants, "tenantCode", request.getParameter("tenantCode"), null, null, request);
        }
        if (path.equals("/api/global/v2/companies")) {
            return page(companies, "taxNum", request.getParameter("taxNum"), "companyName", request.getParameter("companyName"), request);
        }
        Matcher message = MESSAGE.matcher(path);
        if (message.matches()) {
            return message(message.group(1), message.group(2), MAPPER.readValue(request.getInputStream(), Map.class));
        }
        if (ESIGN.matcher(path).matches() && "DELETE".equals(request.getMethod())) {
            deletedESignAccounts.add(request.getParameter("taxNo"));
            return reply("ELCCZZ0200", null);
        }
        return reply("404", "no such call: " + request.getMethod() + " " + path);
    }

    private Object message(String channel, String action, Map<String, Object> body) {
        String to = String.valueOf(body.get("sms".equals(channel) ? "mobile" : "email"));
        Map<String, Object> resp = new HashMap<>();
        if ("/validate".equals(action)) {
            AuthCode code = codes.get(String.valueOf(body.get("msgId")));
            resp.put("check", code != null && code.to.equals(to) && code.code.equals(body.get("code"))
                    && System.currentTimeMillis() < code.expiresAt);
            return resp;
        }
        String msgId = UUID.randomUUID().toString();
        String content = String.valueOf(body.get("sms".equals(channel) ? "templateParamJson" : "content"));
        if ("/auth-code".equals(action)) {
            AuthCode code = new AuthCode();
            code.to = to;
            code.code = String.format("%06d", random.nextInt(1000000));
            Object seconds = body.get("expireTime");
            code.expiresAt = System.currentTimeMillis() + 1000L * (seconds == null ? 300 : ((Number) seconds).intValue());
            codes.put(msgId, code);
            content = code.code;
        }
        outbox.add(new String[] {to, content});
        System.out.println("[user center] " + channel + " to " + to + ": " + content);
        resp.put("code", 1);
        resp.put("msgId", msgId);
        return resp;
    }

    private Object page(Map<Long, Map<String, Object>> records, String key, String value, String key2, String value2,
                        HttpServletRequest request) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Map<String, Object> record : records.values()) {
            if ((value == null || value.equals(record.get(key))) && (value2 == null || value2.equals(record.get(key2)))) {
                content.add(record);
            }
        }
        int row = request.getParameter("row") == null ? 20 : Integer.parseInt(request.getParameter("row"));
        Map<String, Object> page = new HashMap<>();
        page.put("size", row);
        page.put("totalElements", content.size());
        page.put("content", content.subList(0, Math.min(row, content.size())));
        return reply("1", page);
    }

    private static Map<String, Object> reply(String code, Object result) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put(Objects.equals(code, "404") ? "message" : "result", result);
        return reply;
    }
}
