/*
 * Describes one row of an Excel export of company compliance data, read by EasyAlibaba's
 * EasyExcel. Each field with @ExcelProperty becomes a column under the given header, and with no
 * index set the columns follow field order. The class annotations set head and content rows to
 * height 20 and columns to width 25. Status, business state and risk fields are ready-made display
 * strings, while the score and update time are written through EasyExcel's BigDecimal and Date
 * converters.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;

import java.io.Serial;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 新版企业合规列表导出Vo
 *
 */
@Data
@HeadRowHeight(value = 20)
@ContentRowHeight(value = 20)
@ColumnWidth(value = 25)
public class NewComplianceCompanyListExportVo implements Serializable {

    @Serial
    private static final long serialVersionUID = 4438507375431911980L;

    /**
     * 单位名称
     */
    @ExcelProperty(value = "企业名称")
    private String name;

    /**
     * 统一社会信用代码
     */
    @ExcelProperty(value = "统一社会信用代码")
    private String unifiedSocialCc;

    /**
     * 所在地市级名称
     */
    @ExcelProperty(value = "所在地市级行政区划")
    private String cityName;

    /**
     * 所在区县级名称
     */
    @ExcelProperty(value = "所在区县级行政区划")
    private String areaName;

    /**
     * 所在街道级名称
     */
    @ExcelProperty(value = "所在街道级行政区划")
    private String streetName;

    /**
     * 合规指数
     */
    @ExcelProperty(value = "合规指数")
    private BigDecimal complianceScore;

    /**
     * 合规状态
     */
    @ExcelProperty(value = "合规状态")
    private String statusStr;

    /**
     * 工作场所
     */
    @ExcelProperty(value = "工作场所")
    protected String workAddress;

    /**
     * 营业状态
     */
    @ExcelProperty(value = "营业状态")
    private String businessStateStr;

    /**
     * 所属行业
     */
    @ExcelProperty(value = "所属行业")
    protected String industryCategoryName;

    /**
     * 职业病危害综合风险
     */
    @ExcelProperty(value = "职业病危害综合风险")
    private String gradeLevelStr;

    /**
     * 职业病危害风险等级
     */
    @ExcelProperty(value = "职业病危害风险等级")
    private String riskLevelStr;

    /**
     * 更新时间
     */
    @ExcelProperty(value = "更新时间")
    private Date updateDate;
}
