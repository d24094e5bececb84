/*
 * Binds a company name and a credit code from the sheet's columns at zero-based index 1 and 2.
 */
package cn.belrilia.modules.health.companyChange.v3.listener;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p> Excel实体类 </p>
 *
 */
@Data
@ExcelIgnoreUnannotated
@EqualsAndHashCode(callSuper = true)
public class CompanyChangeV3ImportDTO extends BaseImportDto {

    /**
     * Not bound to any column, so it stays null after reading unless code sets it.
     */
    private Long cid;

    @ExcelProperty(index = 1)
    private String companyName;

    @ExcelProperty(index = 2)
    private String unifiedSocialCc;

}
