/*
 * Dispatches queries in-process to registered QueryHandlerAdapters. querySync selects the adapters
 * whose supportsQueryType accepts the command's class and the response type. It tries non-default
 * adapters first and falls back to default ones only when the first group gives no response. For
 * each adapter tried, in ascending getOrder, the command is wrapped in a fresh
 * GenericQueryMessage, passed through every interceptor that supports the payload class, and
 * handed to processMsg. The first non-null response wins, and one carrying a Throwable is rethrown
 * as a RuntimeException.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.impl;

import com.calnelor.xplat.epcp.sdk.context.dispatcher.CommandHandlerAdapter;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.HandlerAdapter;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.QueryHandlerAdapter;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.ServiceDispatcher;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.GeneralResponse;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.GenericQueryMessage;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.Message;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.messaging.QueryMessage;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ResolvableType;

/**
 * local message dispatcher
 */
public class ServiceDispatcherLocal implements ServiceDispatcher {
    private Logger logger = LoggerFactory.getLogger(ServiceDispatcher.class);

    /**
     * Copy-on-write list: each dispatch iterates a snapshot, so adapters can be added while
     * queries run.
     */
    private List<QueryHandlerAdapter> querys=new CopyOnWriteArrayList<>();
    private final List<MessageDispatcherInterceptor<? super QueryMessage<?, ?>>> handlerInterceptors = new CopyOnWriteArrayList<>();

    /**
     * Returns matching adapters in registration order; invokeInner sorts them by getOrder
     * afterwards.
     */
    private List<QueryHandlerAdapter> retrieveAdapter(ResolvableType input, ResolvableType output){
        return querys.stream().filter(x-> x.supportsQueryType(input, output)).collect(Collectors.toList());
    }

    private <Q, R, T extends QueryMessage<Q, R>> T processInterceptors(T query) {
        T intercepted = query;

        // Sorted per call by compareTo, which compares getOrder, so lower orders run first. Equal
        // orders keep registration order because sorting an ordered stream is stable.
        List<MessageDispatcherInterceptor<? super QueryMessage<?, ?>>> ordered = handlerInterceptors.stream().sorted().collect(Collectors.toList());
        for ( MessageDispatcherInterceptor<? super QueryMessage<?, ?>> interceptor : ordered) {
            // The support check uses the original payload class, not the intercepted message's, so
            // an interceptor that swaps the payload does not change which later interceptors run.
            if (interceptor.isSupport(ResolvableType.forClass(query.getPayload().getClass()))) {
                // Each supporting interceptor receives the previous one's output.
                intercepted = (T) interceptor.handle(intercepted);
            }
        }
        return intercepted;
    }

    /**
     * Empty only when the list is empty or every adapter returned null.
     */
    private Optional<GeneralResponse> invokeInner(List<QueryHandlerAdapter> queryHandlerAdapters, Object command) {
        // The stream is lazy, so findFirst stops at the first non-null response and later adapters
        // are never called. Each adapter tried gets its own new message with a new empty HashMap,
        // so the interceptors run again for it.
        return queryHandlerAdapters.stream().sorted(Comparator.comparingInt(QueryHandlerAdapter::getOrder)).map(x-> {
            try {
                //apply interceptors before handling
                return x.processMsg(processInterceptors(new GenericQueryMessage<>(command, ResolvableType.forClass(command.getClass()), new HashMap<>())));
            }
            catch (Throwable ex){
                // Any Throwable, Errors included, becomes a non-null error response, which ends
                // the search just as a success does.
                logger.error("{}", ex);
                return GeneralResponse.error(ex);
            }
        }).filter(Objects::nonNull).findFirst();
    }
    @Override
    public void addQueryHandlerAdapter(QueryHandlerAdapter handlerAdapter) {
        querys.add(handlerAdapter);
    }

    @Override
    public void addCommandHandlerAdapter(CommandHandlerAdapter handlerAdapter) {
        //nothing todo
    }

    @Override
    public void registerInterceptor(MessageDispatcherInterceptor<? super QueryMessage<?, ?>> handlerInterceptor) {
        handlerInterceptors.add(handlerInterceptor);
    }

    @Override
    public <R> R querySync(Object command, Class cls, String queryName) {
        // Takes the first public method of cls, inherited ones included, that isMatch accepts, and
        // uses its generic return type as the response type. getMethods has no fixed order, so
        // with several matches the chosen method is not fixed.
        Optional<ResolvableType> typeOp = Stream.of(cls.getMethods()).filter(method -> isMatch(method, queryName, command.getClass())).findFirst().map(ResolvableType::forMethodReturnType);
        // If no method matches, the result is null and no adapter is consulted.
        return typeOp.map(x-> this.<R>querySync(command, x)).orElse(null);
    }

    /**
     * The name comparison ignores case, so queryName getUser also matches a method named getuser.
     */
    private boolean isMatch(Method method, String methodName, Class cmdCls){
        // single-parameter method with the given name, taking the command or a message carrying it
        if (!methodName.equalsIgnoreCase(method.getName()) || method.getParameterCount() != 1) {
            return false;
        }
        // Matches when the single parameter can take cmdCls directly, or is a Message whose first
        // type argument accepts cmdCls. For example, with command Foo both handle(Foo) and
        // handle(QueryMessage<Foo, Bar>) match.
        ResolvableType resolvableType = ResolvableType.forMethodParameter(method, 0);
        return (resolvableType.isAssignableFrom(ResolvableType.forClass(cmdCls)) || (ResolvableType.forClass(Message.class).isAssignableFrom(resolvableType) && isInGenerics(resolvableType, cmdCls)) );
    }

    private boolean isInGenerics(ResolvableType resolvableType, Class cmdCls){
        ResolvableType[] generics = resolvableType.getGenerics();
        if(generics.length > 0){
            // Only the first type argument is checked.
            return generics[0].isAssignableFrom(cmdCls);
        }
        return false;
    }

    @Override
    public <R> R querySync(Object command, Class<R> responseType) {
        return querySync(command, ResolvableType.forClass(responseType));
    }

    @Override
    public <R> R querySync(Object command, ResolvableType responseType) {
        // Selection uses the command's runtime class, so a subclass instance goes to adapters that
        // accept that subclass.
        List<QueryHandlerAdapter> adapters = retrieveAdapter(ResolvableType.forClass(command.getClass()), responseType);
        // Splits adapters by isDefault. A key is absent when no adapter falls in that group, hence
        // the empty-list guards below.
        Map<Boolean, List<QueryHandlerAdapter>> listMap = adapters.stream().collect(Collectors.groupingBy(QueryHandlerAdapter::isDefault));
        Optional<GeneralResponse> grOp = invokeInner(Optional.ofNullable(listMap.get(false)).orElseGet(Collections::emptyList), command);
        //default adapter
        if(!grOp.isPresent()){
            // Default adapters run only when no non-default adapter matched or all returned null.
            // For example, a non-default adapter that throws prevents the fallback.
            grOp = invokeInner(Optional.ofNullable(listMap.get(true)).orElseGet(Collections::emptyList), command);
        }

        if(grOp.isPresent()){
            GeneralResponse generalResponse = grOp.get();
            if(generalResponse.getThrowable()!=null){
                // Callers see a RuntimeException whose cause is the handler's original Throwable.
                throw new RuntimeException(generalResponse.getThrowable());
            }
            // Unchecked cast: a result of the wrong type fails only where the caller uses it.
            return (R) generalResponse.getT();
        }
        // Reached when no adapter gave a response; callers cannot tell this apart from a handler
        // whose response carries a null value.
        return null;
    }

    public <R> CompletableFuture<R> send(Object command) {
        return null;
    }

    public <R, Q> CompletableFuture<R> query(Q request, Class<R> responseType) {
        return null;
    }
}
