/*
 * Provides JSON helpers around one shared Jackson ObjectMapper, which omits null fields on write,
 * ignores unknown properties and accepts unquoted field names on read, plus an XmlMapper used only
 * to read XML tokens. Text, trees and Java objects convert into each other through the JsonBuilder
 * returned by json(...) or through the static helpers. The parsing and writing helpers log or
 * print Jackson errors and return Optional.empty() or null in their place. The $-prefixed helpers
 * build trees from the inside out: $t turns a value into a node via $p and pairs it with a key,
 * and $obj and $arr assemble those nodes. $p falls back to $arr for collections and to $obj for
 * anything else.
 */
package com.calnelor.xplat.common.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BigIntegerNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.DoubleNode;
import com.fasterxml.jackson.databind.node.FloatNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import io.vavr.API;
import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static io.vavr.API.$;
import static io.vavr.API.Case;
import static io.vavr.Predicates.instanceOf;

public class JsonHelper {
    private static Logger log = LoggerFactory.getLogger(JsonHelper.class);

    /**
     * Extractors meant as the func argument of $$. They use Jackson's coercion, so asInteger gives
     * 12 for the text node "12" and 0 for non-numeric text.
     */
    public static final Function<JsonNode, String> asText = JsonNode::asText;
    public static final Function<JsonNode, Double> asDouble = JsonNode::asDouble;
    public static final Function<JsonNode, Integer> asInteger = JsonNode::asInt;
    public static final Function<JsonNode, Boolean> asBoolean = JsonNode::asBoolean;
    public static final Function<JsonNode, Long> asLong = JsonNode::asLong;

    /**
     * Used by every static helper that takes no mapper of its own. The static block below
     * configures it once, at class initialisation.
     */
    private final static ObjectMapper mapper = new ObjectMapper();

    private final static XmlMapper xmlMapper = new XmlMapper();

    static {
        // Null-valued properties are dropped on write, so a bean with a = 1 and b = null becomes
        // {"a":1}.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        // Lets input such as {a:1} parse even though the field name is not quoted.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

    }

    /**
     * Holds either a parsed tree or raw JSON text, together with the mapper used to convert it.
     * The as methods prefer the tree when it is set.
     */
    public static class JsonBuilder {
        JsonNode json;
        String jsonStr;
        ObjectMapper mapper;

        private JsonBuilder(JsonNode json, ObjectMapper mapper) {
            this.json = json;
            this.mapper = mapper;
        }

        private JsonBuilder(String json, ObjectMapper mapper) {
            this.jsonStr = json;
            this.mapper = mapper;
        }

        private JsonBuilder(String json) {
            this.jsonStr = json;
            this.mapper = JsonHelper.mapper;
        }

        private JsonBuilder(JsonNode json) {
            this.json = json;
            this.mapper = JsonHelper.mapper;
        }

        private <T> T jsonStrToObject(Class<T> clazz) throws IOException {
            return (T) mapper.readValue(jsonStr, clazz);
        }

        private <T> T jsonToObject(Class<T> clazz) throws JsonProcessingException {
            return (T) mapper.treeToValue(json,clazz);
        }

        private <T> T jsonStrToGenericObject(JavaType javaType) throws IOException {
            return (T) mapper.readValue(jsonStr, javaType);
        }

        /**
         * convertValue reports failures as IllegalArgumentException, which is a RuntimeException,
         * so the as methods catch it together with IOException.
         */
        private <T> T jsonToGenericObject(JavaType javaType) throws IOException {
            return (T) mapper.convertValue(json, javaType);
        }

        /**
         * Returns empty when neither a tree nor text is held. Any IOException or RuntimeException
         * during conversion is logged and also becomes empty.
         */
        public <T> Optional<T> as(Class<T> clazz) {
            T t = null;
            try {
                if (json != null) {
                    t = jsonToObject(clazz);
                } else if (jsonStr != null) {
                    t = jsonStrToObject(clazz);
                }
                return Optional.ofNullable(t);
            } catch (IOException | RuntimeException e) {
                log.error("{}", e);
                return Optional.empty();
            }
        }

        public <T, E> Optional<T> as(Class<T> clazz, Class<E> genericClazz) {
            // Builds clazz parameterised by genericClazz, so as(List.class, Foo.class) targets
            // List<Foo>. It is built before the try, so an exception thrown here is not caught
            // below.
            JavaType javaType = mapper.getTypeFactory().constructParametricType(clazz, genericClazz);
            T t = null;
            try {
                if (json != null) {
                    t = jsonToGenericObject(javaType);
                } else if (jsonStr != null) {
                    t = jsonStrToGenericObject(javaType);
                }
                return Optional.ofNullable(t);
            } catch (IOException | RuntimeException e) {
                log.error("{}", e);
                return Optional.empty();
            }
        }
    }

    public static JsonBuilder json(ObjectMapper mapper, JsonNode json) {
        return new JsonBuilder(json, mapper);
    }

    public static JsonBuilder json(JsonNode json) {
        return new JsonBuilder(json);
    }

    /**
     * A missing key yields null. A key present with a JSON null yields a NullNode, and func still
     * runs on it, so asText gives "null".
     */
    public static <T> T $$(JsonNode node, String key, Function<JsonNode, T> func) {
        return $$(node, key, func, () -> null);
    }

    /**
     * A null input is parsed as "{}", so null gives an empty ObjectNode rather than an empty
     * Optional.
     */
    public Optional<JsonNode> $SafeParseO(String jsonStr) {
        return innerParse(jsonStr, "{}");
    }

    /**
     * A null input is parsed as "[]", so null gives an empty ArrayNode.
     */
    public static Optional<JsonNode> $SafeParseA(String jsonStr) {
        return innerParse(jsonStr, "[]");
    }


    /**
     * @param placeHolder jsonStr为null时解析的文本
     */
    private static Optional<JsonNode> innerParse(String jsonStr, String placeHolder) {
        try {
            // Only null is replaced by the placeholder. Text that fails to parse prints its stack
            // trace and falls through to Optional.empty().
            return Optional.ofNullable(mapper.readValue(Optional.ofNullable(jsonStr).orElse(placeHolder), JsonNode.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Optional.empty();
    }

    /**
     * node must be non-null. The supplier is used both when the key is absent and when func
     * returns null, because Optional.map turns a null result into empty.
     */
    public static <T> T $$(JsonNode node, String key, Function<JsonNode, T> func, Supplier<T> supplier) {
        return Optional.ofNullable(node.get(key))
                .map(func)
                .orElseGet(supplier);
    }

    @SafeVarargs
    public static ObjectNode $obj(Tuple2<String, JsonNode>... keyValue) {
        ObjectNode objectNode = mapper.createObjectNode();
        Arrays.stream(keyValue).forEach(t -> objectNode.set(t._1(), t._2()));
        return objectNode;
    }

    @SafeVarargs
    public static <T> ObjectNode $obj(T obj, Tuple2<String, JsonNode>... keyValue) {
        ObjectNode objectNode = mapper.createObjectNode();
        // obj must convert to a JSON object; otherwise convertValue throws and the exception
        // propagates. The pairs are applied after its fields, so they override fields with the
        // same name.
        ObjectNode originNode = mapper.convertValue(obj, ObjectNode.class);
        objectNode.setAll(originNode);
        Arrays.stream(keyValue).forEach(t -> objectNode.set(t._1(), t._2()));
        return objectNode;
    }

    @SafeVarargs
    public static <T> ObjectNode $obj(List<T> objs, Tuple2<String, JsonNode>... keyValue) {
        ObjectNode objectNode = mapper.createObjectNode();
        // Beans are merged in list order, so a later bean overwrites an earlier bean's field of
        // the same name. The pairs are applied last.
        objs.stream()
                .map(obj -> mapper.convertValue(obj, ObjectNode.class))
                .forEach(objectNode::setAll);

        Arrays.stream(keyValue).forEach(t -> objectNode.set(t._1(), t._2()));
        return objectNode;
    }

    public static <T> ArrayNode $arr(Collection<T> list) {
        ArrayNode arrayNode = mapper.createArrayNode();
        // Each element goes through $p(Object), so nested collections become nested arrays and
        // other beans become objects.
        arrayNode.addAll(list.stream().map(JsonHelper::$p).collect(Collectors.toList()));
        return arrayNode;
    }

    public static ArrayNode $arr(JsonNode ... jsonNode) {
        ArrayNode arrayNode = mapper.createArrayNode();
        Arrays.stream(jsonNode).forEach(arrayNode::add);
        return arrayNode;
    }

    /**
     * Chosen at compile time when the value is statically a JsonNode, so the node is stored as is.
     * Other values go through the Object overload, which runs $p.
     */
    public static Tuple2<String, JsonNode> $t(String key, JsonNode value) {
        return Tuple.of(key, value);
    }

    /**
     * The cases are tried in order and the first match wins. Collection is checked before the
     * catch-all, so a list such as [1,"a"] becomes an ArrayNode of an IntNode and a TextNode
     * rather than being passed to $obj. A Map is not a Collection and therefore goes to $obj.
     */
    private static JsonNode $p(Object value) {
        return API.Match(value).of(
                Case($(instanceOf(String.class)), TextNode::valueOf),
                Case($(instanceOf(Long.class)), LongNode::valueOf),
                Case($(instanceOf(Integer.class)), IntNode::valueOf),
                Case($(instanceOf(Float.class)), FloatNode::valueOf),
                Case($(instanceOf(Double.class)), DoubleNode::valueOf),
                Case($(instanceOf(BigInteger.class)), BigIntegerNode::valueOf),
                Case($(instanceOf(Boolean.class)), BooleanNode::valueOf),
                Case($(instanceOf(Collection.class)), (v) -> $arr((Collection)v)),
                Case($(), (v) -> $obj(v))
        );
    }

    /**
     * Typed overloads that callers pick at compile time when the value's static type is known.
     * They skip the runtime dispatch of $p(Object).
     */
    public static JsonNode $p(String str) {
        return TextNode.valueOf(str);
    }

    public static JsonNode $p(Long str) {
        return LongNode.valueOf(str);
    }

    public static JsonNode $p(Integer str) {
        return IntNode.valueOf(str);
    }

    public static JsonNode $p(Float str) {
        return FloatNode.valueOf(str);
    }

    public static JsonNode $p(Double str) {
        return DoubleNode.valueOf(str);
    }

    public static JsonNode $p(BigInteger str) {
        return BigIntegerNode.valueOf(str);
    }

    public static JsonNode $p(Boolean str) {
        return BooleanNode.valueOf(str);
    }

    public static Tuple2<String, JsonNode> $t(String key, Object value) {
        // value is statically Object here, so the private $p(Object) dispatch runs even for a
        // String or an Integer.
        return Tuple.of(key, $p(value));
    }


    /**
     * 将Java对象转换为Json文本
     */
    public static String toJsonStr(ObjectMapper mapper, Object obj) {
        try {
            // A write failure is logged and returns null, not an empty Optional.
            return mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            log.warn("Json write error with {}", obj);
            return null;
        }
    }
    public static String toJsonStr(Object obj) {
        return toJsonStr(mapper, obj);
    }

    /**
     * 从jsonString转换为Java对象
     */
    public static <T> Optional<T> fromJsonStr(String jsonStr, Class<T> clazz) {
        // A fresh mapper with only unknown properties ignored, so the shared mapper's
        // unquoted-field-name setting does not apply here and input such as {a:1} yields empty.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        try {
            return Optional.ofNullable(objectMapper.readValue(jsonStr, clazz));
        } catch (IOException e) {
            log.warn("Json parse error with {} to {}", jsonStr, clazz);
            return Optional.empty();
        }
    }

    public static <T> Optional<List<T>> arrFromJsonStr(String jsonStr, Class<T> clazz) {
        // This local mapper shadows the shared one and carries only the unknown-property setting.
        // The parametric type makes "[{...}]" read as List<clazz>.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        JavaType javaType = mapper.getTypeFactory().constructParametricType(List.class, clazz);
        try {
            return Optional.ofNullable(mapper.readValue(jsonStr, javaType));
        } catch (IOException e) {
            log.warn("Json parse error with {} to {}", jsonStr, javaType);
            return Optional.empty();
        }
    }


    public static JsonNode fromObject(ObjectMapper mapper, Object obj){
        // A null input gives null. A String is parsed as JSON text rather than wrapped as a text
        // node, so "{\"a\":1}" becomes an object node and unparsable text gives null.
        if(obj == null) return null;
        if(obj instanceof String) {
            try {
                return mapper.readValue((String) obj, JsonNode.class);
            } catch (IOException e) {
                log.error("{}", e);
                return null;
            }
        }
        try {
            // valueToTree reports conversion failures as IllegalArgumentException, which is logged
            // and turned into null.
            return mapper.valueToTree(obj);
        } catch (IllegalArgumentException e) {
            log.error("{}", e);
            return null;
        }
    }

    public static JsonNode fromObject(Object obj) {
        return fromObject(mapper, obj);
    }

    /**
     * Upper-cases the property names Jackson derives from getters and setters, so getUserName,
     * with default name "userName", maps to "USERNAME". Names derived from fields are not
     * overridden.
     */
    static class UppercaseNamingStrategy extends PropertyNamingStrategy {

        public UppercaseNamingStrategy() {
        }

        @Override
        public String nameForGetterMethod(MapperConfig<?> config, AnnotatedMethod method,
                                          String defaultName) {
            return defaultName.toUpperCase();
        }

        @Override
        public String nameForSetterMethod(MapperConfig<?> config, AnnotatedMethod method,
                                          String defaultName) {
            return defaultName.toUpperCase();
        }
    }

    /** write Object to json
     */
    public static Optional<String> writeObjectToJson(Object o) {
        // A null input gives empty rather than the text "null". Any exception during writing is
        // logged and also gives empty.
        if (o == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(mapper.writeValueAsString(o));
        } catch (Exception e) {
            log.warn("Object to Json error {} , msg {}", o, e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * write Json to Object
     */
    public static <T> Optional<T> writeJsonToObject(String json, Class<T> t) {
        return writeJsonToObjectWithMapper(json,t,mapper);
    }

    /**
     * write Json to Object
     */
    public static <T> Optional<T> writeJsonToObjectWithMapper(String json, Class<T> t,ObjectMapper outerMapper) {
        try {
            // Any failure, including a null json, is caught and turned into empty without logging.
            return Optional.ofNullable(outerMapper.readValue(json, t));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * Json to List
     */
    public static <T> Optional<List<T>> writeJsonToListObject(String json, Class<T> t) {
        return writeJsonToListObjectWithMapper(json,t,mapper);
    }

    /**
     * json to ListClass
     */
    public static <T> Optional<List<T>> writeJsonToListObjectWithMapper(String json, Class<T> t,ObjectMapper objectMapper) {
        // A null mapper falls back to the shared mapper.
        ObjectMapper usedMapper = objectMapper == null ? mapper : objectMapper;
        JavaType javaType = usedMapper.getTypeFactory().constructParametricType(List.class, t);
        try {
            return Optional.ofNullable(usedMapper.readValue(json, javaType));
        } catch (Exception e) {
            log.warn("Json to List error {}, error {}", json, e.getMessage());
            return Optional.empty();
        }
    }

    public static <T> Optional<List<T>> transforMapListToBeanList(List<Map> mList,Class<T> t) {
        // Goes through JSON text: the maps are written with the shared mapper and read back as
        // List<T>, so map keys must match bean property names. Extra keys are ignored because
        // unknown properties are allowed. A null list gives empty.
        return writeObjectToJson(mList).flatMap(x -> writeJsonToListObject(x, t));
    }

    /**
     * xml字符串转json
     */
    public static Optional<String> xmlToJson(String xmlStr) {
        StringWriter w = new StringWriter();
        try {
            // Copies tokens one by one from the XML parser to the JSON generator, so elements
            // become JSON fields.
            JsonParser jp = xmlMapper.getFactory().createParser(xmlStr);
            JsonGenerator jg = mapper.getFactory().createGenerator(w);
            while (jp.nextToken() != null) {
                jg.copyCurrentEvent(jp);
            }
            jp.close();
            // Closing the generator flushes its buffered output into w, which must happen before
            // w.toString() below.
            jg.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        String result = w.toString();
        // An empty result, for example after an exception was printed above, maps to
        // Optional.empty().
        return StringHelper.toOptional(result);
    }

}
