package stub.logistics;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import stub.ucenter.UserCenterServer;


/**
 * Stand-in for the user center's logistics service (an outside service): in memory, served on
 * 127.0.0.1 by the user-center stand-in of the same address, answering the calls the bill center's generated logistics clients make on
 * `ucenter.baseUrl`: the express companies it holds ({@link #putExpressCompany}, or POST express-list with
 * expressCode and expressName, as its administration adds one), electronic waybill
 * orders (GET/POST /{tenantId}/enterprise/v1/logistics/express-list|eorders: each accepted order gets a
 * parcel number and a printed label) and the trace of a parcel it issued (GET /logist/detail).
 * App tokens are not checked.
 */
public class LogisticsServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Map<String, String> companies = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> parcels = new ConcurrentHashMap<>();
    private final AtomicLong parcelNo = new AtomicLong(System.currentTimeMillis());
    private final UserCenterServer host;
    private final HttpServlet servlet;

    public LogisticsServer(int port) throws Exception {
        this.host = UserCenterServer.shared(port);
        this.servlet = new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                handle(request, response);
            }
        };
    }

    /** Serves its calls on the user-center stand-in of its port, the gateway address they share. */
    public void start() {
        host.mount("/enterprise/v1/logistics/", servlet);
        host.mount("/logist/detail", servlet);
    }

    public void stop() {
        host.unmount("/enterprise/v1/logistics/");
        host.unmount("/logist/detail");
    }

    public void putExpressCompany(String expressCode, String expressName) {
        companies.put(expressCode, expressName);
    }

    private void handle(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String path = request.getRequestURI();
        Map<String, Object> reply = new LinkedHashMap<>();
        if (path.endsWith("/enterprise/v1/logistics/express-list") && "POST".equals(request.getMethod())) {
            Map<?, ?> company = MAPPER.readValue(request.getInputStream(), Map.class);
            putExpressCompany(String.valueOf(company.get("expressCode")), String.valueOf(company.get("expressName")));
            reply.put("code", "LGSTZZ0200");
            reply.put("result", company);
        } else if (path.endsWith("/enterprise/v1/logistics/express-list")) {
            List<Map<String, Object>> list = new ArrayList<>();
            companies.forEach((code, name) -> list.add(Map.of("expressCode", code, "expressName", name)));
            reply.put("code", "LGSTZZ0200");
            reply.put("result", list);
        } else if (path.endsWith("/enterprise/v1/logistics/eorders") && "POST".equals(request.getMethod())) {
            Map<?, ?> order = MAPPER.readValue(request.getInputStream(), Map.class);
            String expressCode = String.valueOf(order.get("expressCode"));
            if (!companies.containsKey(expressCode) || order.get("receiverName") == null || order.get("senderName") == null) {
                reply.put("code", "LGSTZZ0400");
                reply.put("message", "快递公司或收寄件人无效");
            } else {
                String logisticCode = String.valueOf(parcelNo.incrementAndGet());
                Map<String, Object> trace = new LinkedHashMap<>();
                trace.put("waybillNo", logisticCode);
                trace.put("expressCode", expressCode);
                trace.put("expressName", companies.get(expressCode));
                trace.put("logisticsStatus", "0");
                trace.put("logisticsStatusDesc", "已下单");
                parcels.put(expressCode + "/" + logisticCode, trace);
                reply.put("code", "LGSTZZ0200");
                reply.put("result", Map.of("orderCode", String.valueOf(order.get("orderCode")), "expressCode", expressCode,
                        "logisticCode", logisticCode, "printTemplate", companies.get(expressCode) + " " + logisticCode + " "
                                + order.get("senderName") + " -> " + order.get("receiverName") + " " + order.get("receiverAddress")));
            }
        } else if (path.equals("/logist/detail")) {
            Map<String, Object> trace = parcels.get(request.getParameter("expressCode") + "/" + request.getParameter("parcelNo"));
            reply.put("respCode", "0000");
            reply.put("value", trace == null ? List.of() : List.of(trace));
        } else {
            response.setStatus(404);
            return;
        }
        response.setContentType("application/json;charset=UTF-8");
        MAPPER.writeValue(response.getOutputStream(), reply);
    }
}
