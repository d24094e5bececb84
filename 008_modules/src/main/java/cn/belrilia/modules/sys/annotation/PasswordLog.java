/*
 * Marks methods or parameters for password-change logging; runtime retention lets reflection read
 * its module title, business type, operator and address categories, and the save flags.
 */
package cn.belrilia.modules.sys.annotation;

import cn.belrilia.modules.sys.enumd.BusinessTypeEnum;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Without overrides, every enum value is OTHER and both request and response data are saved.
 */
@Target({ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PasswordLog {
    /**
     * 模块
     */
    String title() default "密码变更";

    /**
     * 业务操作类型
     */
    BusinessTypeEnum businessType() default BusinessTypeEnum.OTHER;

    /**
     * 操作人类别
     */
    OperatorDataSourceEnum dataOf() default OperatorDataSourceEnum.OTHER;

    /**
     * 操作地址类别
     */
    OperatorDataSourceEnum dataSource() default OperatorDataSourceEnum.OTHER;

    /**
     * 是否保存请求的参数
     */
    boolean isSaveRequestData() default true;

    /**
     * 是否保存响应的参数
     */
    boolean isSaveResponseData() default true;
}
