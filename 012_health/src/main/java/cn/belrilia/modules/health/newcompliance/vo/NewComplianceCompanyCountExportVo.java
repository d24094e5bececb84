/*
 * One row of an EasyExcel export summarising company compliance counts for one administrative
 * area. Each @ExcelProperty value becomes that column's header.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class NewComplianceCompanyCountExportVo implements Serializable {

    @ExcelProperty(value = "行政区划名称")
    private String areaName;
    /**
     * The count fields start at 0, so a row where a count is never set exports 0 rather than a
     * blank cell.
     */
    @ExcelProperty(value = "参与合规承诺企业数")
    private Integer complianceNum = 0;
    @ExcelProperty(value = "辖区企业数")
    private Integer companyNum = 0;
    @ExcelProperty(value = "合规达标企业数")
    private Integer compliantCount = 0;
    @ExcelProperty(value = "基本合规企业数")
    private Integer basicCompliantCount = 0;
    @ExcelProperty(value = "合规评估中企业数")
    private Integer evaluationCount = 0;
    @ExcelProperty(value = "指数低于70分企业数")
    private Integer nonCompliantIndexCount = 0;
    @ExcelProperty(value = "存在退出项企业数")
    private Integer nonCompliantExitItemCount = 0;

    @ExcelProperty("数据更新时间")
    private Date updateDate;
}
