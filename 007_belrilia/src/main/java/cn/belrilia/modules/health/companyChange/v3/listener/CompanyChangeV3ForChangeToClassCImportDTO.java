/*
 * Holds one imported spreadsheet row; only the company name (column index 1) and credit code
 * (index 2) are read, and unannotated fields are ignored.
 */
package cn.belrilia.modules.health.companyChange.v3.listener;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class CompanyChangeV3ForChangeToClassCImportDTO extends BaseImportDto {
    /**
     * Not read from the sheet; the listener sets it to the matched company's id during validation.
     */
    private Long cid;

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

}
