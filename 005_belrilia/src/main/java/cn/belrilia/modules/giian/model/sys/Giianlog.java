package cn.belrilia.modules.giian.model.sys;

import cn.belrilia.common.annotation.LogConstans;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 日志注解
 * @Package: cn.belrilia.modules.giian.model.sys
 */


@Target(ElementType.FIELD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Giianlog {
    //模块
    LogConstans module() default LogConstans.ANON;

    //操作 比如 新增，修改
    String title() default "";
}
