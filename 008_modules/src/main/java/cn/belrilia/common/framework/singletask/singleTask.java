package cn.belrilia.common.framework.singletask;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lets only one call of the method run at a time for the same key, across all instances of the
 * program (see {@link SingleTaskAspect}); a second call for a key that is being processed is
 * refused instead of running twice, e.g. a form submitted twice.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface singleTask {

    /** SpEL over the method's parameter names whose value is the key, e.g. {@code form.selfJudge.id}. */
    String expressions();
}
