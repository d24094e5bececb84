package cn.belrilia.common.framework.service.exception;

import javax.cn.belrilia.modules.health.exception.BusinessException;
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

    Logger logger = LoggerFactory.getLogger(ExceptionHandler.class);

    /**
     * Runs only after a method in a service package under cn.belrilia.modules.health throws. It
     * only observes, so the exception still reaches the caller.
     */
    @AfterThrowing(pointcut = "execution(* cn.belrilia.modules.health..service..*.*(..))",throwing="ex")
    public void afterThrowing(Exception ex) {
        // Anything not listed below is logged with its stack trace.
        if(ex != null) {
            // 业务类异常不在此记录
            if (ex instanceof ServiceException) {

            } else if(ex instanceof HealthException) {

            } else if(ex instanceof BusinessException) {

            } else {
                //其他异常信息
                logger.error("thirdservice 统一异常处理", ex);
            }
        }

    }
}
