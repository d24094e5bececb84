/*
 * Base for spreadsheet import rows: EasyExcel maps only annotated fields, and each row starts with
 * no error flagged and an empty error reason.
 */
package cn.belrilia.modules.excel;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 基类
 */

@Data
@ExcelIgnoreUnannotated
public class BaseImportDto implements Serializable {
    private static final long serialVersionUID = -37010382421598925L;
    // 行索引
    private Integer rowIndex;
    // 是否有错误
    private Boolean haveError = Boolean.FALSE;
    // 错误原因
    private String errorReason = "";

    private Long id;

    private Long loginUserId;
}
