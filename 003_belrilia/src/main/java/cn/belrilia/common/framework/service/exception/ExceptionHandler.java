/*
 * Aspect advice that runs after any exception leaves a method in the health service packages. It
 * logs the exception at error level unless it is a ParseException, ServiceException or
 * HealthException, which fall through empty branches. After-throwing advice does not stop the
 * exception, so it still reaches the caller.
 */
package cn.belrilia.common.framework.service.exception;

import cn.belrilia.services.hfi.api.exception.ParseException;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 统一异常处理
 */
@Aspect
@Component
public class ExceptionHandler {

	Logger logger = LoggerFactory.getLogger(ExceptionHandler.class);

	@AfterThrowing(pointcut = "execution(* cn.belrilia.modules.health.service..*.*(..))", throwing = "ex")
	public void afterThrowing(Exception ex) {
		if(null!=ex) {
			if(ex instanceof ParseException) {
			}else if(ex instanceof ServiceException) {
			}else if(ex instanceof HealthException) {
			}else {
				logger.error("BelriliaService 统一异常处理",ex);
			}
		}
	}
	
}
