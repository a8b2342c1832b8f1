/*
 * Turns exceptions thrown from controllers into a Resp body with the FAIL code, always sent with
 * HTTP 200, so callers must check the code in the body rather than the status. Bean validation
 * failures have their own handler that joins field messages. Every other exception goes to the
 * catch-all handler.
 */
package com.calnelor.xplat.bill.exception;

import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;

import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 全局异常捕捉处理
 */

@ControllerAdvice
@Order(20)
public class BillControllerAdvice {

    private static final Logger logger = LoggerFactory.getLogger(BillControllerAdvice.class);
    @Autowired
    private BillResponseService billResponseService;

    /**
     * Catch-all handler: logs the exception and puts its message into the Resp message, with an
     * empty second field and null data.
     */
    @ResponseBody
    @ExceptionHandler(Exception.class)
    public ResponseEntity<Resp> errorHandler(Exception ex) {
        logger.error("[捕获全局异常] ex:{}", ex);
        Resp resp = new Resp(Message.FAIL.getCode(), "", ex.getMessage(), null);
        return new ResponseEntity(resp, HttpStatus.OK);
    }

    /**
     * Spring picks the most specific matching handler, so validation failures land here rather
     * than in errorHandler.
     */
    @ResponseBody
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ResponseEntity<Resp> argValidErrorHandler(MethodArgumentNotValidException e){
        // Messages are joined with commas, e.g. "name required" and "tax invalid" become "name
        // required,tax invalid".
        String mesaage = e.getBindingResult().getAllErrors().stream().map(item -> item.getDefaultMessage()).collect(Collectors.joining(","));
        logger.info("[捕获参数校验异常]  message->{}", mesaage);
        Resp resp = new Resp(Message.FAIL.getCode(), "", mesaage, null);
        return new ResponseEntity(resp, HttpStatus.OK);
    }
}
