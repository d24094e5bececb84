/*
 * Row model for an EasyExcel export of companies and their compliance data: each field becomes one
 * column headed by its @ExcelProperty text, and Lombok @Data supplies the getters EasyExcel reads.
 */
package cn.belrilia.modules.health.compliance.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * These class-level styles apply to every column: header and data rows are both 20 high, and each
 * column is 25 wide because no field overrides the width.
 */
@Data
@HeadRowHeight(20)
@ContentRowHeight(20)
@ColumnWidth(25)
public class ComplianceCompanyListExportVo implements Serializable {

    private static final long serialVersionUID = 4438507375431911980L;

    @ExcelProperty(value = "企业名称")
    private String name;
    @ExcelProperty(value = "统一社会信用代码")
    private String unifiedSocialCc;
    @ExcelProperty(value = "所在地市级行政区划")
    private String cityName;
    @ExcelProperty(value = "所在区县级行政区划")
    private String areaName;
    @ExcelProperty(value = "所在街道级行政区划")
    private String streetName;
    /**
     * Kept as a BigDecimal so the score is written as a numeric cell, unlike the text columns
     * ending in Str.
     */
    @ExcelProperty(value = "合规指数")
    private BigDecimal complianceScore;
    @ExcelProperty(value = "合规状态")
    private String statusStr;
    @ExcelProperty(value = "工作场所")
    protected String workAddress;
    @ExcelProperty(value = "营业状态")
    private String businessStateStr;
    @ExcelProperty(value = "所属行业")
    protected String industryCategoryName;
    @ExcelProperty(value = "职业病危害综合风险")
    private String gradeLevelStr;
    @ExcelProperty(value = "职业病危害风险等级")
    private String riskLevelStr;
    /**
     * No date format annotation is set, so EasyExcel's default date formatting applies.
     */
    @ExcelProperty(value = "更新时间")
    private Date updateDate;
}
