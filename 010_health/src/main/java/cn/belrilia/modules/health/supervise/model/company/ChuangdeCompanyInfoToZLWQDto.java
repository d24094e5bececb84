/*
 * Holds one spreadsheet row of company data that EasyExcel maps by zero-based column position;
 * Lombok generates accessors, and equality also compares the inherited import fields.
 */
package cn.belrilia.modules.health.supervise.model.company;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class ChuangdeCompanyInfoToZLWQDto extends BaseImportDto {

    /**
     * Column 0 is never read, since only annotated fields are mapped.
     */
    @ExcelProperty(index = 1)
    private Long cid;
    @ExcelProperty(index = 2)
    private String name;
    @ExcelProperty(index = 3)
    private String code;
    /**
     * Column 4 is skipped, so staff count comes from index 5.
     */
    @ExcelProperty(index = 5)
    private Integer staffCount;
    @ExcelProperty(index = 6)
    private Integer pickupCount;
    @ExcelProperty(index = 7)
    private String legalCardType;
    @ExcelProperty(index = 8)
    private String legalCardId;
    @ExcelProperty(index = 9)
    private String legalName;
    @ExcelProperty(index = 10)
    private String legalTel;

}
