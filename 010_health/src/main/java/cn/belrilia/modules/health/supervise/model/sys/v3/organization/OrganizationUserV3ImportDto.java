/*
 * One spreadsheet row of an organisation-user import; EasyExcel fills only the @ExcelProperty
 * fields, by column index 0 to 6, while the unannotated fields hold the row index, error state and
 * ids set outside the sheet.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3.organization;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 导入 - 组织单位用户
 */
@Data
@ExcelIgnoreUnannotated
public class OrganizationUserV3ImportDto implements Serializable {
    private Integer rowIndex;
    /**
     * These default to no error and an empty reason, so a row nobody marks counts as valid.
     */
    private Boolean haveError = Boolean.FALSE;
    private String errorReason = "";

    private Long id;
    private Long loginUserId;
    private Long oid;
    private Long role;
    private Boolean isManger;

    @ExcelProperty(index = 0)
    private String oname;

    @ExcelProperty(index = 1)
    private String roleName;

    @ExcelProperty(index = 2)
    private String username;

    @ExcelProperty(index = 3)
    private String fullName;

    @ExcelProperty(index = 4)
    private String tel;

    @ExcelProperty(index = 5)
    private String department;

    @ExcelProperty(index = 6)
    private String post;
}
