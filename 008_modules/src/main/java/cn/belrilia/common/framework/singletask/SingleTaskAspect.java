/*
 * Intercepts singleTask methods and guards each call with a lock keyed by that call's arguments.
 * It finds the annotation, evaluates its SpEL expression with the arguments bound by parameter
 * name, and builds a Redisson lock name from the method and the result. If the lock is free, the
 * method runs and the lock is released afterwards. If another caller holds it, the call is refused
 * before the method runs.
 */
package cn.belrilia.common.framework.singletask;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.redisson.api.RedissonClient;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.expression.MapAccessor;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.Ordered;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.annotation.Order;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * Runs {@link singleTask} methods under a Redisson lock named after the method and the key, taken
 * without waiting. It runs outside the method's transaction, so the lock is released only after the
 * transaction has committed. A null key runs the method unguarded.
 */
@Aspect
@Order(Ordered.HIGHEST_PRECEDENCE)
public class SingleTaskAspect {

    /**
     * Lock names have the form prefix, declaring class, dot, method name, colon, key, e.g.
     * singleTask:a.B.save:42.
     */
    private static final String LOCK_PREFIX = "singleTask:";

    private final RedissonClient redisson;

    /**
     * Created once and reused for every intercepted call.
     */
    private final ExpressionParser parser = new SpelExpressionParser();

    private final ParameterNameDiscoverer parameterNames = new DefaultParameterNameDiscoverer();

    public SingleTaskAspect(RedissonClient redisson) {
        this.redisson = redisson;
    }

    @Around("@annotation(cn.belrilia.common.framework.singletask.singleTask)")
    public Object runAlone(ProceedingJoinPoint point) throws Throwable {
        // With a JDK proxy the signature gives the interface method, so getMostSpecificMethod maps
        // it to the target class's method, which finds an annotation placed on the implementation.
        Method method = ((MethodSignature) point.getSignature()).getMethod();
        singleTask task = AnnotatedElementUtils.findMergedAnnotation(
                AopUtils.getMostSpecificMethod(method, point.getTarget().getClass()), singleTask.class);
        if (task == null) {
            return point.proceed();
        }
        // The expression is parsed on every call, e.g. form.id with a parameter named form whose
        // id is 42 gives the key 42.
        Object key = parser.parseExpression(task.expressions()).getValue(parameters(method, point.getArgs()));
        if (key == null) {
            return point.proceed();
        }
        // The class and method name keep equal keys of different methods apart; the key becomes
        // text by string concatenation.
        Lock lock = redisson.getLock(LOCK_PREFIX + method.getDeclaringClass().getName() + "." + method.getName() + ":" + key);
        // A held lock means a call with the same key is running, here or on another instance, so
        // this call fails with a HealthException.
        if (!lock.tryLock()) {
            throw new HealthException("该任务正在处理中，请勿重复提交");
        }
        try {
            return point.proceed();
        } finally {
            // Released whether the method returns or throws.
            lock.unlock();
        }
    }

    /** A context in which the method's parameters are the properties of the root, e.g. {@code form.id}. */
    private StandardEvaluationContext parameters(Method method, Object[] args) {
        Map<String, Object> byName = new HashMap<>();
        // If the names cannot be discovered, the map stays empty and the expression finds no
        // parameters.
        String[] names = parameterNames.getParameterNames(method);
        for (int i = 0; names != null && i < names.length; i++) {
            byName.put(names[i], args[i]);
        }
        StandardEvaluationContext context = new StandardEvaluationContext(byName);
        // Lets the expression read map entries as properties, so a parameter is written form
        // rather than ['form'].
        context.addPropertyAccessor(new MapAccessor());
        return context;
    }
}
