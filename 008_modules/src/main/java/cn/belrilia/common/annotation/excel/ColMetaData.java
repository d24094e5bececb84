package cn.belrilia.common.annotation.excel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 导入列在某个sheet中的位置
 */
@Target(value = {ElementType.FIELD, ElementType.ANNOTATION_TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ColMetaData {
    // sheet名称
    String sheetName();
    // 列标题
    String colName();
    // 列序号
    int colIndex();
}
