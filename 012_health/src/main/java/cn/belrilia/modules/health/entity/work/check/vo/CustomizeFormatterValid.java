package cn.belrilia.modules.health.entity.work.check.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义，后台验证，针对字段的格式校验
 */
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface CustomizeFormatterValid {

  // 正则
  String regexExp();

  // 验证不通过的错误语句
  String[] errMsg() default {"格式不正确"};

  // 其他前提属性
  String premiseProperty() default "";

}
