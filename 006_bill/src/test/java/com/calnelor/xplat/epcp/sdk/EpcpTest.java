/*
 * Wires the epcp SDK into a small Spring context built from the nested Sdk class. The context
 * service, scene provider, scene matcher and route config are Mockito mocks; the registry, process
 * dispatcher, extension proxy and plugin manager are the SDK's own classes. The static CONTEXT map
 * plays the request context. Putting TENANTCODE_KEY into it yields a "tenant=<code>" scene, which
 * picks tenant-specific flows and extensions, and the map is cleared before each test. A JDK
 * HttpServer on a free local port answers the remote extension route. It must start before the
 * Spring context because a bean reads its port.
 */
package com.calnelor.xplat.epcp.sdk;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.calnelor.xplat.epcp.sdk.base.BaseComponentRegistry;
import com.calnelor.xplat.epcp.sdk.base.anno.KV;
import com.calnelor.xplat.epcp.sdk.base.anno.OnScene;
import com.calnelor.xplat.epcp.sdk.base.scene.DynamicSceneProvider;
import com.calnelor.xplat.epcp.sdk.base.scene.Scene;
import com.calnelor.xplat.epcp.sdk.business.converter.Converter;
import com.calnelor.xplat.epcp.sdk.business.converter.ConverterSupport;
import com.calnelor.xplat.epcp.sdk.business.middleware.Middleware;
import com.calnelor.xplat.epcp.sdk.business.middleware.MiddlewareSupport;
import com.calnelor.xplat.epcp.sdk.business.processflow.ProcessFlowSupport;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessContext;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessDSL;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessStage;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred.CustomActionStage;
import com.calnelor.xplat.epcp.sdk.business.validator.Validator;
import com.calnelor.xplat.epcp.sdk.business.validator.ValidatorSupport;
import com.calnelor.xplat.epcp.sdk.business.validator.XValidation;
import com.calnelor.xplat.epcp.sdk.context.ContextService;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.process.ProcessStageExecutor;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.process.impl.DefaultServiceProcessDispatcher;
import com.calnelor.xplat.epcp.sdk.context.route.RouteConfigContext;
import com.calnelor.xplat.epcp.sdk.context.route.RouteInfo;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtension;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtensionDefinition;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtensionPoint;
import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;
import com.calnelor.xplat.epcp.sdk.spring.SpringRegistry;
import com.calnelor.xplat.epcp.sdk.spring.plugin.XSpringBootPluginManager;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.DefaultExtensionMethodDispatcher;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.ExtensionAutoProxy;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.SceneMatcher;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

/**
 * F4: the epcp SDK wired as a library caller wires it. The context, scene, matcher and route
 * sources are the caller's own (mocks here); registry, dispatchers, DSL, proxy and plugin manager
 * are the SDK's.
 */
class EpcpTest {

    /**
     * The mocked ContextService returns this map from getAll and looks each key up by its name.
     */
    static final Map<String, Object> CONTEXT = new HashMap<>();
    static AnnotationConfigApplicationContext spring;
    static HttpServer remote;
    static String remoteBody;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port; extensionAutoProxy reads it back from
        // getAddress.
        remote = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the request body for the test to check and always replies with result 77.
        remote.createContext("/v1/epcp/remote/invoke/far", exchange -> {
            remoteBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"code\":1,\"result\":77}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        remote.start();
        // Created after remote.start, because building the extensionAutoProxy bean reads the
        // server's port.
        spring = new AnnotationConfigApplicationContext(Sdk.class);
    }

    @AfterAll
    static void stop() {
        spring.close();
        remote.stop(0);
    }

    @BeforeEach
    void noTenant() {
        // Starts each test with no tenant, so no scenes apply.
        CONTEXT.clear();
    }

    @Test
    void processFlowRunsByNameThroughValidateConvertMiddlewareAndAction() {
        DefaultServiceProcessDispatcher flows = spring.getBean(DefaultServiceProcessDispatcher.class);
        // "  bob " passes notBlank. trim makes it "bob", shout makes it "BOB", and Greeter.greet
        // returns "Hello, BOB".
        assertThat(flows.<String, String, Object>invoke("greet", "  bob ", String.class)).isEqualTo("Hello, BOB");
        // Asking for Integer gives 10, the length of "Hello, BOB". length is the only converter
        // marked implicit.
        assertThat(flows.<String, Integer, Object>invoke("greet", "  bob ", Integer.class)).isEqualTo(10);
        CONTEXT.put("TENANTCODE_KEY", "vip");
        // Tenant vip yields scene tenant=vip, which selects VipGreetFlow and its welcome action.
        assertThat(flows.<String, String, Object>invoke("greet", "  bob ", String.class)).isEqualTo("Dear BOB");

        // Blank input fails notBlank, and the executor throws with the validator's errors, which
        // contain "blank".
        assertThatThrownBy(() -> flows.invoke("greet", "  ", String.class)).hasMessageContaining("blank");
        // No flow is named farewell.
        assertThatThrownBy(() -> flows.invoke("farewell", "bob", String.class)).hasMessageContaining("Cannot find Process");
    }

    @Test
    void registryCreatesAComponentFromItsMetadata() throws Exception {
        SpringRegistry registry = spring.getBean(SpringRegistry.class);
        // The Metadata text sets enabled to false on the created Shout.
        Shout created = registry.create("quietShout", Shout.class, new Metadata("enabled: false"));
        assertThat(created.isEnabled()).isFalse();
        // The created component is found by name under the Middleware kind, and among all
        // components of kind Shout.
        assertThat(registry.findByKindAndName("quietShout", Middleware.class)).isSameAs(created);
        assertThat(registry.findByKind(Shout.class)).contains(created);
    }

    @Test
    void extensionPointRoutesByTenantSceneDefaultAndRemote() throws Exception {
        // No bean in Sdk is a PriceRule, so the scan has to run before getBean can return one.
        spring.getBean(XSpringBootPluginManager.class).scanAndInitExtensionBean();
        PriceRule price = spring.getBean(PriceRule.class);
        // With no tenant, no scene matches and the default StandardPrice answers 100.
        assertThat(price.price(100)).isEqualTo(100);
        CONTEXT.put("TENANTCODE_KEY", "vip");
        assertThat(price.price(100)).isEqualTo(50);
        CONTEXT.put("TENANTCODE_KEY", "partner");
        // VipPrice's scene does not match partner, so the route config's partner entry selects
        // PartnerPrice: 100 - 10 = 90.
        assertThat(price.price(100)).isEqualTo(90);
        CONTEXT.put("TENANTCODE_KEY", "remote");
        // The remote route posts the arguments to the HTTP server, which answers 77. The body
        // shows the argument list sent as a JSON array.
        assertThat(price.price(100)).isEqualTo(77);
        assertThat(remoteBody).isEqualTo("[100]");
    }

    @XExtensionDefinition("price")
    public interface PriceRule extends XExtensionPoint {
        int price(int base);
    }

    @XExtension(value = "standard", isDefault = true)
    public static class StandardPrice implements PriceRule {
        public int price(int base) {
            return base;
        }
    }

    /**
     * Chosen only when the context yields the scene tenant=vip; it halves the base, so 100 gives
     * 50.
     */
    @XExtension(value = "vip", scenes = @OnScene(@KV(k = "tenant", v = "vip")))
    public static class VipPrice implements PriceRule {
        public int price(int base) {
            return base / 2;
        }
    }

    /**
     * Has no scene and is not the default, so it is reached only through the route config.
     */
    @XExtension("partner")
    public static class PartnerPrice implements PriceRule {
        public int price(int base) {
            return base - 10;
        }
    }

    /**
     * Builds a route entry. The tests use type 1 with code partner and no host, and type 3 with
     * code far and the HTTP server's address.
     */
    static RouteInfo route(int type, String implCode, String host) {
        RouteInfo route = new RouteInfo();
        route.setEpImplType(type);
        route.setEpImplCode(implCode);
        route.setHost(host);
        return route;
    }

    /**
     * A mocked scene that answers only name(); the scene matcher compares nothing else.
     */
    static Scene scene(String name) {
        Scene scene = mock(Scene.class);
        when(scene.name()).thenReturn(name);
        return scene;
    }

    /** registered by hand, not @Configuration: the bill center's scan of com.calnelor must not find it */
    static class Sdk {
        @Bean
        static ContextService contextService() {
            ContextService context = mock(ContextService.class);
            when(context.getAll()).thenReturn(CONTEXT);
            // get resolves a ContextKey by its name, so it reads the same CONTEXT entries that
            // getAll exposes.
            when(context.get(any())).thenAnswer(call -> CONTEXT.get(((ContextService.ContextKey<?>) call.getArgument(0)).name()));
            return context;
        }

        /** a scene "tenant=<code>" for the tenant in the context */
        @Bean
        static DynamicSceneProvider tenantScenes() {
            DynamicSceneProvider provider = mock(DynamicSceneProvider.class);
            // Returns one scene when TENANTCODE_KEY is set in the given map and an empty list
            // otherwise.
            when(provider.getSceneViaContext(any())).thenAnswer(call -> Stream.of(((Map<?, ?>) call.getArgument(0)).get("TENANTCODE_KEY"))
                    .filter(tenant -> tenant != null).map(tenant -> scene("tenant=" + tenant)).collect(Collectors.toList()));
            return provider;
        }

        /** declared scenes match when each of their k=v pairs is among the context's scenes */
        @Bean
        static SceneMatcher sceneMatcher() {
            SceneMatcher matcher = mock(SceneMatcher.class);
            when(matcher.isMatch(any(OnScene[].class), any())).thenAnswer(call -> {
                OnScene[] declared = call.getArgument(0);
                List<Scene> present = call.getArgument(1);
                // An empty declaration never matches, so components without scenes are not chosen
                // by scene. Each declared k=v must appear as a present scene named "k=v".
                return declared.length > 0 && Stream.of(declared).flatMap(s -> Stream.of(s.value()))
                        .allMatch(kv -> present.stream().anyMatch(p -> p.name().equals(kv.k() + "=" + kv.v())));
            });
            return matcher;
        }

        @Bean
        static SpringRegistry registry(SceneMatcher sceneMatcher) {
            return new SpringRegistry(sceneMatcher);
        }

        /** runs business stages through the registry's components, custom actions on their bean */
        @Bean
        DefaultServiceProcessDispatcher processDispatcher(BaseComponentRegistry registry, ContextService context, ApplicationContext beans) {
            // required always answers true, so every stage of a flow runs. Each stage takes the
            // previous stage's output as its input.
            ProcessStageExecutor stages = new ProcessStageExecutor() {
                public boolean required(ProcessStage stage) {
                    return true;
                }

                @SuppressWarnings("unchecked")
                public Object doProcess(ProcessStage stage, ProcessContext process) {
                    Object input = process.getLastOutput();
                    // A custom action calls the named method, taking one String, on the bean of
                    // the stage's wrapper class. Reflection errors are rethrown unchecked.
                    if (stage instanceof CustomActionStage) {
                        Object action = beans.getBean(stage.wrapperClass());
                        try {
                            return action.getClass().getMethod(((CustomActionStage<?>) stage).getMethodName(), String.class).invoke(action, input);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    // Other stages look up their component by stage name, kind and the process's
                    // current scenes.
                    Object component = registry.findByKindAndNameWithScenes(stage.name(), stage.wrapperClass(), process.getCurrentScenes());
                    // A validator passes its input through unchanged, or throws
                    // IllegalArgumentException with its error list.
                    if (component instanceof Validator) {
                        XValidation<?> result = ((Validator<?, Object>) component).validate(input);
                        if (result.isInvalid()) {
                            throw new IllegalArgumentException(result.getErrors().toString());
                        }
                        return input;
                    }
                    if (component instanceof Converter) {
                        return ((Converter<Object, Object>) component).convert(input);
                    }
                    // Any component that is neither a validator nor a converter is treated as
                    // middleware; its function is built from the process context and then applied.
                    return ((Middleware<Object, ProcessContext>) component).map(process).apply(input);
                }
            };
            return new DefaultServiceProcessDispatcher(registry, context, Collections.singletonList(stages));
        }

        @Bean
        ExtensionAutoProxy extensionAutoProxy(ContextService context, DynamicSceneProvider scenes, SceneMatcher sceneMatcher) {
            // Only price with impl code partner or remote is stubbed; any other lookup gets
            // Mockito's default of null.
            RouteConfigContext routes = mock(RouteConfigContext.class);
            when(routes.getMatchConfig(eq("price"), eq("partner"), any())).thenReturn(route(1, "partner", null));
            when(routes.getMatchConfig(eq("price"), eq("remote"), any()))
                    .thenReturn(route(3, "far", "http://127.0.0.1:" + remote.getAddress().getPort()));
            return new ExtensionAutoProxy(new DefaultExtensionMethodDispatcher(context, routes, Collections.singletonList(scenes), sceneMatcher));
        }

        @Bean
        XSpringBootPluginManager pluginManager(ExtensionAutoProxy proxy) {
            // The plugin manager gets its own unstubbed route mock; routing in these tests goes
            // only through the proxy's dispatcher.
            return new XSpringBootPluginManager(proxy, mock(RouteConfigContext.class));
        }

        @Bean
        Validator<String, String> notBlank() {
            return new ValidatorSupport<String, String>() {
                public String name() {
                    return "notBlank";
                }

                public XValidation<String> val(String target) {
                    // Input is trimmed before the emptiness check, so whitespace alone counts as
                    // blank. checkNull returns true.
                    return target.trim().isEmpty() ? XValidation.invalid("blank") : XValidation.valid();
                }

                public Class<String> validClass() {
                    return String.class;
                }

                public boolean checkNull() {
                    return true;
                }
            };
        }

        @Bean
        Converter<String, String> trim() {
            // Not implicit: flows reach it only by name, as GreetFlow's map("trim") does.
            return converter("trim", String.class, false, String::trim);
        }

        @Bean
        Converter<String, Integer> length() {
            // Implicit, so a String result can be turned into an Integer when the caller asks for
            // Integer.
            return converter("length", Integer.class, true, String::length);
        }

        /**
         * Makes a String-input converter from a name, an output class, an implicit flag and a
         * function.
         */
        static <R> ConverterSupport<String, R> converter(String name, Class<?> output, boolean implicit, Function<String, R> convert) {
            return new ConverterSupport<String, R>() {
                public String name() {
                    return name;
                }

                public Class getInputType() {
                    return String.class;
                }

                public Class getOutputType() {
                    return output;
                }

                public boolean isImplicitly() {
                    return implicit;
                }

                public R convert(String s) {
                    return convert.apply(s);
                }
            };
        }

        @Bean
        Shout shout() {
            return new Shout();
        }

        @Bean
        Greeter greeter() {
            return new Greeter();
        }

        @Bean
        GreetFlow greetFlow() {
            return new GreetFlow();
        }

        @Bean
        VipGreetFlow vipGreetFlow() {
            return new VipGreetFlow();
        }
    }

    /**
     * Uppercases its input; GreetFlow reaches it under the name shout.
     */
    public static class Shout extends MiddlewareSupport<String> {
        public String name() {
            return "shout";
        }

        public Function<String, String> map(ProcessContext context) {
            return String::toUpperCase;
        }

        public Class<String> getSourceType() {
            return String.class;
        }
    }

    /**
     * The flow's action name picks greet or welcome; both take the flow's String output.
     */
    public static class Greeter {
        public String greet(String name) {
            return "Hello, " + name;
        }

        public String welcome(String name) {
            return "Dear " + name;
        }
    }

    /**
     * Runs four stages in order: notBlank validation, the trim converter, the shout middleware,
     * then the Greeter method named by action(). Subclasses change only the action.
     */
    static class GreetFlow extends ProcessFlowSupport<String, String> {
        public String name() {
            return "greet";
        }

        public ProcessDSL define() {
            return ProcessDSL.create().validate("notBlank").map("trim").via("shout").doAction(Greeter.class, action()).build();
        }

        String action() {
            return "greet";
        }
    }

    /**
     * Same flow name and stages; it is chosen over GreetFlow when the scene tenant=vip is present,
     * and it calls welcome.
     */
    @OnScene(@KV(k = "tenant", v = "vip"))
    static class VipGreetFlow extends GreetFlow {
        String action() {
            return "welcome";
        }
    }
}
