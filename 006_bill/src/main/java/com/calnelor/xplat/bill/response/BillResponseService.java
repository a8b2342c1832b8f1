/*
 * Wraps results in Spring response entities for the billing API. Each shortcut method picks a
 * Message constant and passes it to create or createData. Those look up the message text through
 * the injected MessageSource, using the Message name as the key and always the China locale, then
 * build a Resp envelope holding the code, name, text and value. The HTTP status is always 200 OK,
 * so callers tell success from failure only by the envelope's respCode. setMessageSource must have
 * run before any create call, because every envelope needs a message lookup.
 */
package com.calnelor.xplat.bill.response;

import com.calnelor.xplat.bill.enums.Message;

import java.util.Locale;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class BillResponseService implements InitializingBean {

    private MessageSource messageSource;
    private ResponseEntity<Resp> accessDenied;

    public BillResponseService(){
    }

    /**
     * Injected by the container; every response built by this service reads its text through this
     * source.
     */
    @Autowired
    @Required
    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

    public ResponseEntity<Resp> success(Object value) {
        return create(Message.SUCCESS, value);
    }

    /**
     * Same as success, but also fills the envelope's separate data field through the five-argument
     * Resp constructor.
     */
    public ResponseEntity<Resp> successData(Object value,Object data) {
        return createData(Message.SUCCESS, value,data);
    }

    /**
     * 失败响应
     *
     * @return 响应实体
     */
    public ResponseEntity<Resp> fail(Object value) {
        return create(Message.FAIL, value);
    }

    /**
     * 执行失败返回
     *
     * @return 响应实体
     */
    public ResponseEntity<Resp> error(Object value) {
        return create(Message.ERROR, value);
    }

    /**
     * 3F返回
     * @return 响应实体
     */
    public ResponseEntity<Resp> thirdResp(Object value, Message message) {
        return create(message, value);
    }

    /**
     * 登陆失败返回
     *
     * @return 响应实体
     */
    public ResponseEntity<Resp> loginfail(Object value) {
        return create(Message.LOGIN_FAIL, value);
    }

    /**
     * 审批校验失败返回
     *
     * @return 响应实体
     */
    public ResponseEntity<Resp> trialVerifyFail(Object value) {
        return create(Message.TRIAL_VERIFY_FAIL, value);
    }

    /**
     * 搜索内容为空返回
     *
     * @return 响应实体
     */
    public ResponseEntity<Resp> nullResult(Object value) {
        return create(Message.SEARCH_NOTHING, value);
    }

    /**
     * 签名错误返回
     *
     * @return 响应实体
     */
    public ResponseEntity<Resp> signError(Object value) {
        return create(Message.PARAM_SGIN_ERROR, value);
    }

    /**
     * 参数校验失败返回
     *
     * @return 响应实体
     */
    public ResponseEntity<Resp> checkError(Object value) {
        return create(Message.PARAM_CHECK_ERROR, value);
    }

    /**
     * Leaves value null and only fills the message text, with args substituted into the
     * placeholders of the message found under message.getName().
     */
    public ResponseEntity<Resp> error(Message message, Object... args) {
        return create(message, null, args);
    }

    /**
     * Returns HttpStatus.OK for every Message, including FAIL and ERROR. Callers such as
     * OrderRestController compare respCode with Message.SUCCESS.getCode() to detect failure. args
     * is passed on as the array itself, so Java picks the three-parameter createResponseEnvelope
     * and the arguments reach getMessage unwrapped.
     */
    public ResponseEntity<Resp> create(Message message, Object value, Object... args) {
        com.calnelor.xplat.bill.response.Resp responseEnv =
                createResponseEnvelope(message, value, args);
        return new ResponseEntity(responseEnv, HttpStatus.OK);
    }
    /**
     * The extra data parameter comes before the varargs, so the four-argument call below resolves
     * to the createResponseEnvelope overload that also stores data.
     */
    public ResponseEntity<Resp> createData(Message message, Object value, Object data,Object... args) {
        com.calnelor.xplat.bill.response.Resp responseEnv =
                createResponseEnvelope(message, value, data,args);
        return new ResponseEntity(responseEnv, HttpStatus.OK);
    }

    /**
     * 返回时访问拒绝
     * @return
     */
    public ResponseEntity<Resp> accessDenied() { return accessDenied; }

    private com.calnelor.xplat.bill.response.Resp createResponseEnvelope(Message message, Object value, Object... args) {
        String msg = getMessage(message, args);
        com.calnelor.xplat.bill.response.Resp resp = new com.calnelor.xplat.bill.response.Resp(message,
                msg, value);
        return resp;
    }
    private com.calnelor.xplat.bill.response.Resp createResponseEnvelope(Message message, Object value,Object data, Object... args) {
        String msg = getMessage(message, args);
        com.calnelor.xplat.bill.response.Resp resp = new com.calnelor.xplat.bill.response.Resp(message,
                msg, value,data);
        return resp;
    }

    /**
     * Always uses Locale.CHINA, whatever the request's locale. Spring's MessageSource.getMessage
     * throws NoSuchMessageException when the key has no entry and no default message is
     * configured.
     */
    public String getMessage(Message message, Object... args) {
        return getMessage(Locale.CHINA, message, args);
    }

    private String getMessage(Locale locale, Message message, Object... args) {
        return messageSource.getMessage(message.getName(), args, locale);
    }

    /**
     * 财务EBS提供的返回方法
     * @param value
     * @return
     */
    public ResponseEntity<Resp> ebsReturn(Object value){
        // Produces exactly the same envelope as success(value), with the SUCCESS code and its
        // message text.
        return create(Message.SUCCESS,value);
    }

    public void afterPropertiesSet() {

    }
}
