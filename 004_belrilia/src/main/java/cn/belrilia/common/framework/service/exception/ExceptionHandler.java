/*
 * Logs unexpected exceptions thrown by any method under the supervise service package, using an
 * AspectJ after-throwing advice. The advice only observes: the exception still reaches the caller.
 * ServiceException and HealthException count as expected failures and are not logged.
 */
package cn.belrilia.common.framework.service.exception;

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class ExceptionHandler {

    /**
     * This is an instance field, so each advice bean holds its own logger.
     */
    Logger logger = LoggerFactory.getLogger(ExceptionHandler.class);

    /**
     * spring aop 统一异常处理
     */
    @AfterThrowing(pointcut = "execution(* cn.belrilia.modules.health.supervise.service..*.*(..))", throwing = "ex")
    public void afterThrowing(Exception ex) {
        if (ex == null) {
            return;
        }

        // 过滤已知及已处理异常
        if (ex instanceof ServiceException) {
            return;
        }

        if (ex instanceof HealthException) {
            return;
        }

        // The full stack trace is logged, and the advice cannot swallow the exception.
        logger.error("supervise-service 统一异常处理", ex);
    }
}
