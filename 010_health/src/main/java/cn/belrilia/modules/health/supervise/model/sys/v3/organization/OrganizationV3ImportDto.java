/*
 * One spreadsheet row of an organization import; ExcelIgnoreUnannotated limits reading to the
 * annotated fields, and the rest hold per-row working state.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 导入 - 组织单位
 */
@Data
@ExcelIgnoreUnannotated
public class OrganizationV3ImportDto implements Serializable {
    /**
     * Not read from the sheet; a row starts with no error and an empty reason.
     */
    private Integer rowIndex;
    private Boolean haveError = Boolean.FALSE;
    private String errorReason = "";

    @ExcelProperty(index = 0)
    private Long id;

    /**
     * Not mapped to a column.
     */
    private Long loginUserId;
    private Integer organizationType;
    @ExcelProperty(index = 1)
    private Long pid;

    @ExcelProperty(index = 2)
    private String name;

    /**
     * Reads column 6, while no field maps column 5, so that column is skipped.
     */
    @ExcelProperty(index = 6)
    private Integer level;

    /**
     * Unannotated, so never filled from the sheet.
     */
    private Long innerPid;
    private Integer innerLevel;

    @ExcelProperty(index = 3)
    private Long areaId;

    private Boolean isDelegate;

    @ExcelProperty(index = 4)
    private String controlRegion;
}
