package cn.belrilia.framework.sensitive.annotation;

import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String field whose value is masked by
 * {@link cn.belrilia.framework.sensitive.utils.DesensitizationUtils#setDesensitizationFieldFromObject}
 * before the object is shown.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Desensitization {

    DesensitizationType type();

    /** {@link DesensitizationType#CUSTOM_ROLE} only: first masked character, from 0. */
    int start() default 0;

    /** {@link DesensitizationType#CUSTOM_ROLE} only: first character after the masked part. */
    int end() default 0;

    /** {@link DesensitizationType#CUSTOM_ROLE} only: what replaces the masked part. */
    String symbol() default "*";
}
