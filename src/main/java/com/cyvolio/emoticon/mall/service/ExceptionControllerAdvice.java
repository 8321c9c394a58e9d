/*
 * Controller advice that turns any exception escaping a controller into a logged error and a
 * generic failure Return body.
 */
package com.cyvolio.emoticon.mall.service;

import com.cyvolio.emoticon.mall.constant.CommonConstant;
import com.cyvolio.emoticon.mall.dto.Return;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * Global Controller Advice
 */
@ControllerAdvice
public class ExceptionControllerAdvice extends ResponseEntityExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(ExceptionControllerAdvice.class);

    /**
     * With no exception types listed, the Throwable parameter makes this catch everything; the
     * more specific Spring MVC exceptions handled by ResponseEntityExceptionHandler still go to
     * those handlers.
     */
    @ExceptionHandler
    @ResponseBody
    public Return handleControllerException(HttpServletRequest request, Throwable ex) {
        // The request URL is logged with the stack trace so the failing endpoint can be found.
        log.error(request.getRequestURL().toString(), ex);

        // Clients always get the same generic message, never exception details.
        return CommonConstant.FAILED_RETURN.msg("网络异常，请稍后重试");
    }
}
