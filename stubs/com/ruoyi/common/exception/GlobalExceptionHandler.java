/* Stand-in for the RuoYi framework's exception handler: answers a ServiceException as ResResult error JSON. */
package com.ruoyi.common.exception;

import com.ruoyi.common.core.domain.ResResult;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(ServiceException.class)
    public ResResult<Void> handleServiceException(ServiceException e) {
        return e.getCode() != null ? ResResult.error(e.getCode(), e.getMessage()) : ResResult.error(e.getMessage());
    }
}
