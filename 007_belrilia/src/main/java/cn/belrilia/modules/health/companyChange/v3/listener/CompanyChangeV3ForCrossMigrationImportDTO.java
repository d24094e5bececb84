/*
 * Row model for an EasyExcel import that binds spreadsheet columns 1 to 3 by index, while column 0
 * is left unmapped.
 */
package cn.belrilia.modules.health.companyChange.v3.listener;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ExcelIgnoreUnannotated
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeV3ForCrossMigrationImportDTO extends BaseImportDto {
    // 不导出
    private Long cid;

    @ExcelProperty(index = 1)
    private String companyName;

    @ExcelProperty(index = 2)
    private String unifiedSocialCc;

    /**
     * Unannotated, so under ExcelIgnoreUnannotated the reader never fills this or transferAreaId.
     */
    private Integer isTransProvincial;

    private Long transferAreaId;


    /**
     * Only the text form of the area comes from the sheet.
     */
    @ExcelProperty(index = 3)
    private String transferAreaStr;
}
