package cn.belrilia.modules.health.entity.work.check.vo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段后台验证自定义注解
 */
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface CustomizeValid {

  // 是否是必输，true：必输
  boolean mustBegin() default false;

  // 简单验证
  boolean simple();

  // 其他前提属性
  String premiseProperty() default "";

  // 前提属性的取值
  String[] premisePropertyVal() default "";

  // 前提属性的类型
  Class premisePropertyType() default String.class;

  // 验证不通过的错误语句
  String[] errMsg() default {"为必填"};

  // 是否需要第二条错误语句
  boolean needSecondMsg() default true;
}
