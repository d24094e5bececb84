/*
 * Holds one imported spreadsheet row: EasyExcel fills company name, unified social credit code and
 * category text from zero-based columns 1 to 3, while cid and companyType have no column and stay
 * unset by reading.
 */
package cn.belrilia.modules.health.companyChange.v3.listener;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because of callSuper, equality and hashing also include the BaseImportDto fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class CompanyChangeV3ForOcStateChangeImportDTO extends BaseImportDto {

    /**
     * 公司id
     */
    private Long cid;

    /**
     * 公司名称
     */
    @ExcelProperty(index = 1)
    private String companyName;

    /**
     * 社会统一信用代码
     */
    @ExcelProperty(index = 2)
    private String unifiedSocialCc;

    /**
     * 公司类型
     */
    private Integer companyType;

    /**
     * 公司类别
     */
    @ExcelProperty(index = 3)
    private String companyTypeStr;
}
