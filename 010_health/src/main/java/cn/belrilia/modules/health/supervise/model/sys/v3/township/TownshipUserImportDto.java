/*
 * One spreadsheet row of a township-user import, read by EasyExcel from columns 0 to 5 starting
 * with the area name; the unannotated fields hold the row index, error state and ids not taken
 * from the sheet.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.township;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 导入 - 乡镇用户
 */
@Data
@ExcelIgnoreUnannotated
public class TownshipUserImportDto implements Serializable {
    private Integer rowIndex;
    /**
     * Starts with no error and an empty reason.
     */
    private Boolean haveError = Boolean.FALSE;
    private String errorReason = "";

    private Long id;
    private Long loginUserId;
    private Long oid;

    @ExcelProperty(index = 0)
    private String detailAreaName;

    @ExcelProperty(index = 1)
    private String username;

    @ExcelProperty(index = 2)
    private String fullName;

    @ExcelProperty(index = 3)
    private String tel;

    @ExcelProperty(index = 4)
    private String department;

    @ExcelProperty(index = 5)
    private String post;
}
