package stub.econtract;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import stub.ucenter.UserCenterServer;


/**
 * Stand-in for the e-contract provider behind the tenant service gateway (an outside service): in memory, served on
 * 127.0.0.1 by the user-center stand-in of the same address, answering the calls ContractServiceImpl makes on
 * `xforce.tenant.service.tenant_service_global` under /api/{tenantId}/enterprise/v1/econtract:
 * the contract templates it holds ({@link #putTemplate}, or POST templates with contractTemplateCode and contractName,
 * as its administration adds one); contracts created and signed from a template
 * (POST contracts, POST contracts/signature); and a company's identity check by SMS (PUT auth/sms sends
 * a random code to {@link #sentCode} and prints it to the log, POST auth/sms verifies it, GET auth/organize tells the state);
 * and, under /electronic-contract/{serviceOrgId} on `ucenter.baseUrl` (the same address), a service company's contract
 * created from one of those templates (POST contracts, templateId = the template code). App tokens are not checked.
 */
public class EContractServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String OK = "ELCCZZ0200";
    private static final String PREFIX = "/enterprise/v1/econtract/";
    private static final String SERVICE_PREFIX = "/electronic-contract/";

    private final Map<String, Map<String, Object>> templates = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> contracts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> auths = new ConcurrentHashMap<>();
    private final Map<String, String> outbox = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final UserCenterServer host;
    private final HttpServlet servlet;
    private final int port;

    public EContractServer(int port) throws Exception {
        this.port = port;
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
        host.mount(PREFIX, servlet);
        host.mount(SERVICE_PREFIX, servlet);
    }

    public void stop() {
        host.unmount(PREFIX);
        host.unmount(SERVICE_PREFIX);
    }

    public void putTemplate(String code, String name) {
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("contractTemplateCode", code);
        template.put("contractName", name);
        template.put("contractUrl", "http://127.0.0.1:" + port + "/templates/" + code + ".pdf");
        templates.put(code, template);
    }

    /** The last code "sent" by SMS to this mobile number. */
    public String sentCode(String mobile) {
        return outbox.get(mobile);
    }

    private void handle(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String uri = request.getRequestURI();
        if (uri.matches("/electronic-contract/[^/]+/contracts") && "POST".equals(request.getMethod())) {
            createServiceContract(request, response);
            return;
        }
        int at = uri.indexOf(PREFIX);
        if (!uri.startsWith("/api/") || at < 0) {
            response.setStatus(404);
            return;
        }
        String path = uri.substring(at + PREFIX.length());
        String method = request.getMethod();
        Map<?, ?> body = "GET".equals(method) ? Map.of() : MAPPER.readValue(request.getInputStream(), Map.class);
        Object result;
        if (path.equals("templates") && "POST".equals(method)) {
            putTemplate(String.valueOf(body.get("contractTemplateCode")), String.valueOf(body.get("contractName")));
            result = templates.get(String.valueOf(body.get("contractTemplateCode")));
        } else if (path.equals("templates") && "GET".equals(method)) {
            Map<String, Object> template = templates.get(String.valueOf(request.getParameter("contractTemplateCode")));
            result = Map.of("contractTemplates", template == null ? List.of() : List.of(template));
        } else if (path.startsWith("contracts") && "POST".equals(method)) {
            Map<String, Object> template = templates.get(String.valueOf(body.get("contractTemplateCode")));
            if (template == null) {
                reply(response, "ELCCZZ0404", "合同模板不存在", null);
                return;
            }
            String code = String.valueOf(body.get("contractCode"));
            Map<String, Object> contract = contracts.computeIfAbsent(code, c -> new LinkedHashMap<>());
            contract.put("contractCode", code);
            contract.put("contractName", template.get("contractName"));
            contract.put("contractTemplateCode", template.get("contractTemplateCode"));
            contract.put("contractFileUrl", "http://127.0.0.1:" + port + "/contracts/" + code + ".pdf");
            contract.put("taxNo", body.get("taxNo"));
            contract.put("companyName", body.get("companyName"));
            boolean signing = path.equals("contracts/signature") || Integer.valueOf(1).equals(body.get("willingSign"));
            contract.put("signStatus", signing ? 1 : 0);
            if (body.get("parameters") != null) {
                contract.put("parameters", body.get("parameters"));
            }
            result = contract;
        } else if (path.equals("auth/sms") && "PUT".equals(method)) {
            if (body.get("taxNo") == null || body.get("mobileNo") == null || body.get("name") == null) {
                reply(response, "ELCCZZ0400", "企业、法人或手机号不能为空", null);
                return;
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            Map<String, Object> auth = new LinkedHashMap<>();
            auth.put("mobile", body.get("mobileNo"));
            auth.put("authStatus", 2);
            auth.put("code", code);
            auths.put(String.valueOf(body.get("taxNo")), auth);
            outbox.put(String.valueOf(body.get("mobileNo")), code);
            System.out.println("[e-contract] identity code SMS to " + body.get("mobileNo") + ": " + code);
            result = true;
        } else if (path.equals("auth/sms") && "POST".equals(method)) {
            Map<String, Object> auth = auths.get(String.valueOf(body.get("taxNo")));
            if (auth == null || !auth.get("code").equals(body.get("authcode"))) {
                if (auth != null) {
                    auth.put("authStatus", 4);
                    auth.put("failReason", "验证码错误");
                }
                reply(response, "ELCCZZ0400", "验证码错误", null);
                return;
            }
            auth.put("authStatus", 3);
            auth.remove("failReason");
            result = true;
        } else if (path.equals("auth/organize") && "GET".equals(method)) {
            Map<String, Object> auth = auths.get(String.valueOf(request.getParameter("taxNo")));
            if (auth == null) {
                reply(response, "ELCCZZ0404", "未查询到企业", null);
                return;
            }
            Map<String, Object> info = new LinkedHashMap<>(auth);
            info.remove("code");
            result = info;
        } else {
            response.setStatus(404);
            return;
        }
        reply(response, OK, "成功", result);
    }

    /** A service company's contract from a template: the result goes out as JSON text, which the bill center parses. */
    private void createServiceContract(HttpServletRequest request, HttpServletResponse response) throws IOException {
        Map<?, ?> body = MAPPER.readValue(request.getInputStream(), Map.class);
        Map<String, Object> template = templates.get(String.valueOf(body.get("templateId")));
        if (template == null) {
            reply(response, "ELCCZZ0404", "合同模板不存在", null);
            return;
        }
        String id = "EC" + System.nanoTime();
        Map<String, Object> contract = new LinkedHashMap<>();
        contract.put("contractId", id);
        contract.put("contractTitle", body.get("contractTitle"));
        contract.put("templateId", template.get("contractTemplateCode"));
        contract.put("companyId", request.getParameter("companyId"));
        contract.put("viewUrl", "http://127.0.0.1:" + port + "/contracts/" + id + "/view");
        contract.put("donwloadUrl", "http://127.0.0.1:" + port + "/contracts/" + id + ".pdf");
        contracts.put(id, contract);
        System.out.println("[e-contract] service contract " + id + " from template " + template.get("contractTemplateCode"));
        reply(response, OK, "成功", MAPPER.writeValueAsString(contract));
    }

    /** Messages go out as JSON text, which the bill center parses again. */
    private void reply(HttpServletResponse response, String code, String message, Object result) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", MAPPER.writeValueAsString(message));
        reply.put("result", result);
        response.setContentType("application/json;charset=UTF-8");
        MAPPER.writeValue(response.getOutputStream(), reply);
    }
}
