/*
 * Runtime field annotation that maps one import field to columns in one or more sheets.
 */
package cn.belrilia.common.annotation.excel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 导入列，一个字段可对应多个sheet中的列
 */
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ImportCol {
    // One entry per sheet the field is read from; it has no default, so every use must give it.
    ColMetaData[] colMetaData();

    /** 字段顺序号 */
    int sortNo() default 0;
}
