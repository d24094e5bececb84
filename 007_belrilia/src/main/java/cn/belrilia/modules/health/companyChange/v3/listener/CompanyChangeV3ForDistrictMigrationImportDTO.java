/*
 * Holds one spreadsheet row of a company district migration import, and EasyExcel fills only the
 * annotated fields.
 */
package cn.belrilia.modules.health.companyChange.v3.listener;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

// 企业区划迁移导入Dto
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class CompanyChangeV3ForDistrictMigrationImportDTO extends BaseImportDto {
    private Long cid; // hidden

    /**
     * 企业名称
     */
    @ExcelProperty(index = 1)
    private String companyName;
    /**
     * 统一社会信用代码
     */
    @ExcelProperty(index = 2)
    private String unifiedSocialCc;
    /**
     * Also not read from the sheet, so parsing leaves it null.
     */
    private Long transferAreaId;
    @ExcelProperty(index = 3)
    private String transferAreaStr;
}
