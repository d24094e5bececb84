/*
 * Holds one spreadsheet row for adding a company through EasyExcel import, where each annotated
 * field takes the cell at its zero-based column index, 0 through 23.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash codes also cover fields inherited from BaseImportDto, so rows with identical
 * cells can still differ.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class CompanyImportAddDto extends BaseImportDto {


    /**
     * Columns are matched by position, not header text, so reordering the sheet's columns shifts
     * values into the wrong fields.
     */
    @ExcelProperty(index = 0)
    private String gradeReasonName;

    @ExcelProperty(index = 1)
    private String name;


    @ExcelProperty(index = 2)
    private String unifiedSocialCc;

    @ExcelProperty(index = 3)
    private String businessStateName;


    private Long detailAreaId;

    @ExcelProperty(index = 4)
    private String detailAreaName;


    @ExcelProperty(index = 5)
    private String workAddress;


    @ExcelProperty(index = 6)
    private String registerAddressAreaName;

    private Long registerAddressRegionId;

    @ExcelProperty(index = 7)
    private String registerAddress;


    @ExcelProperty(index = 8)
    private String belongTypeName;

    @ExcelProperty(index = 9)
    private String isDecName;

    @ExcelProperty(index = 10)
    private String isDecOldName;

    @ExcelProperty(index = 11)
    private String isDecCurrentYearName;

    @ExcelProperty(index = 12)
    private String isReportName;

    @ExcelProperty(index = 13)
    private String isSuperviseName;

    @ExcelProperty(index = 14)
    private String scaleName;

    private Long registerType;

    @ExcelProperty(index = 15)
    private String registerTypeName;


    private Long industryCategory;

    @ExcelProperty(index = 16)
    private String industryCategoryName;

    @ExcelProperty(index = 17)
    private String legalName;

    @ExcelProperty(index = 18)
    private String legalTel;

    @ExcelProperty(index = 19)
    private String mainLeaderName;

    @ExcelProperty(index = 20)
    private String mainLeaderTel;

    @ExcelProperty(index = 21)
    private String occManagerName;

    @ExcelProperty(index = 22)
    private String occManagerTel;

    /**
     * Kept as text, so a cell like "12 people" is read as it is without number conversion.
     */
    @ExcelProperty(index = 23)
    private String staffCount;

    private Long supervisionAreaId;


}
