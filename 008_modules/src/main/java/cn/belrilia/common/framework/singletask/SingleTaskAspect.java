package cn.belrilia.common.framework.singletask;

import java.lang.reflect.Method;
import java.util.concurrent.locks.Lock;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.redisson.api.RedissonClient;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.Ordered;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.core.annotation.Order;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * Runs {@link singleTask} methods under a Redisson lock named after the method and the key, taken
 * without waiting. It runs outside the method's transaction, so the lock is released only after the
 * transaction has committed. A null key runs the method unguarded.
 */
@Aspect
@Order(Ordered.HIGHEST_PRECEDENCE)
public class SingleTaskAspect {

    private static final String LOCK_PREFIX = "singleTask:";

    private final RedissonClient redisson;

    private final ExpressionParser parser = new SpelExpressionParser();

    private final ParameterNameDiscoverer parameterNames = new DefaultParameterNameDiscoverer();

    public SingleTaskAspect(RedissonClient redisson) {
        this.redisson = redisson;
    }

    @Around("@annotation(task)")
    public Object runAlone(ProceedingJoinPoint point, singleTask task) throws Throwable {
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        MethodBasedEvaluationContext context =
                new MethodBasedEvaluationContext(point.getTarget(), method, point.getArgs(), parameterNames);
        Object key = parser.parseExpression(task.expressions()).getValue(context);
        if (key == null) {
            return point.proceed();
        }
        Lock lock = redisson.getLock(LOCK_PREFIX + method.getDeclaringClass().getName() + "." + method.getName() + ":" + key);
        if (!lock.tryLock()) {
            throw new HealthException("该任务正在处理中，请勿重复提交");
        }
        try {
            return point.proceed();
        } finally {
            lock.unlock();
        }
    }
}
