/*
 * Carries one spreadsheet row for a company update import, read with EasyExcel. Because of
 * ExcelIgnoreUnannotated, only fields marked with ExcelProperty are bound, each to the zero-based
 * column given by its index. The Long id fields detailAreaId, registerType, industryCategory and
 * supervisionAreaId have no binding and stay null after a read.
 */
package cn.belrilia.modules.health.supervise.model.sys.v3;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper set, equals and hashCode also compare the fields inherited from BaseImportDto.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class CompanyImportUpdateDto extends BaseImportDto {


    /**
     * Column 0 holds the id as text.
     */
    @ExcelProperty(index = 0)
    private String idStr;

    /**
     * 企业名称
     */
    @ExcelProperty(index = 1)
    private String name;

    /**
     * 社会信用统一码
     */
    @ExcelProperty(index = 2)
    private String unifiedSocialCc;

    /**
     * 详细地址-区域id
     */
    private Long detailAreaId;

    /**
     * 详细地址-区域名称
     */
    @ExcelProperty(index = 3)
    private String detailAreaName;

    /**
     * 详细地址
     */
    @ExcelProperty(index = 4)
    private String workAddress;

    /**
     * Columns 6 to 9 are read as text labels, not as booleans.
     */
    @ExcelProperty(index = 6)
    private String isDecName;

    @ExcelProperty(index = 7)
    private String isDecCurrentYearName;


    @ExcelProperty(index = 8)
    private String isReportName;



    @ExcelProperty(index = 9)
    private String isSuperviseName;

    /**
     * 注册地址
     */
    @ExcelProperty(index = 10)
    private String registerAddress;


    @ExcelProperty(index = 11)
    private String scaleName;

    /**
     * 注册类型
     */
    private Long registerType;

    /**
     * 注册类型名称
     */
    @ExcelProperty(index = 12)
    private String registerTypeName;


    /**
     * 行业目录
     */
    private Long industryCategory;

    /**
     * 行业目录名称
     */
    @ExcelProperty(index = 13)
    private String industryCategoryName;

    /**
     * 法人代表
     */
    @ExcelProperty(index = 14)
    private String legalName;

    /**
     * 法人代表电话
     */
    @ExcelProperty(index = 15)
    private String legalTel;

    /**
     * 主要负责人
     */
    @ExcelProperty(index = 16)
    private String mainLeaderName;

    /**
     * 主要负责人电话
     */
    @ExcelProperty(index = 17)
    private String mainLeaderTel;



    /**
     * Column 18 is bound to businessStateName, which is declared further down.
     */
    @ExcelProperty(index = 19)
    private String occManagerName;

  
    @ExcelProperty(index = 20)
    private String occManagerTel;

    /**
     * Binding follows the index and not the field order, so column 22 lands here even though
     * dataSourceId, declared after it, takes column 21.
     */
    @ExcelProperty(index = 22)
    private String dataSourceName;

    @ExcelProperty(index = 21)
    private String dataSourceId;


    /**
     * Column 5 sits between workAddress at 4 and isDecName at 6.
     */
    @ExcelProperty(index = 5)
    private String belongTypeName;

    @ExcelProperty(index = 18)
    private String businessStateName;

    private Long supervisionAreaId;


}
