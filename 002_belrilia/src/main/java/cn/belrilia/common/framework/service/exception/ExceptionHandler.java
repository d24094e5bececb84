/*
 * Aspect that logs exceptions thrown from methods in the health modules. The advice only observes,
 * so the exception still reaches the caller.
 */
package cn.belrilia.common.framework.service.exception;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 统一异常处理切面
 */
@Aspect
@Component
public class ExceptionHandler {

    Logger logger = LoggerFactory.getLogger(ExceptionHandler.class);

    /**
     * Covers every method under cn.belrilia.modules.health and its subpackages, but only on
     * Spring-proxied beans.
     */
    @AfterThrowing(pointcut = "execution(* cn.belrilia.modules.health..*.*(..))",throwing = "ex")
    public void afterThrowing(Exception ex){
        // ServiceException and HealthException are left unlogged here. Because the parameter is
        // typed Exception, a thrown Error does not match this advice at all.
        if (ex == null || ex instanceof ServiceException || ex instanceof HealthException){
            return;
        }
        logger.error("supervise-home-service 统一异常处理",ex);
    }

}
