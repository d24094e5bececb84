package cn.belrilia.framework.encrypt.annotation;

import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String field that the database holds encrypted: MyBatis statements write it encrypted and
 * read it back decrypted (see {@link cn.belrilia.framework.encrypt.core.FieldEncryptInterceptor}).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EncryptField {

    DataProcessingMethodsType dataProcessingMethodsType() default DataProcessingMethodsType.ACCURATE;
}
