/*
 * Describes one spreadsheet row for an EasyExcel export of companies. Each @ExcelProperty value
 * becomes the header text of its column, and Lombok's @Data supplies the getters the writer reads.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;

import java.io.Serializable;

import lombok.Data;

/**
 * Header and content rows are 20 high and every column defaults to width 25; months and years
 * override this with 35 to fit their longer headers. No field sets an index or order, so columns
 * follow field declaration order and moving a field moves its column.
 */
@ContentRowHeight(20)
@HeadRowHeight(20)
@ColumnWidth(25)
@Data
public class ZyjjzStatementExportVo implements Serializable {
    /**
     * A fixed serial version keeps instances serialization-compatible when fields are added.
     */
    private static final long serialVersionUID = 3422515121835026402L;
    /**
     * 企业名称
     */
    @ExcelProperty(value = "企业名称")
    private String companyName;
    /**
     * 企业统一信用代码
     */
    @ExcelProperty(value = "企业信用代码")
    private String unifiedSocialCc;
    /**
     * 行政区划名称
     */
    @ExcelProperty(value = "所在行政区划")
    private String regionName;
    /**
     * 接害人数
     */
    @ExcelProperty(value = "接害人数")
    private Integer pickupCount;
    /**
     * 接害人数数据来源
     */
    @ExcelProperty(value = "接害人数依据")
    private String pickupCountSourceStr;
    /**
     * 最近一次发现3例及以上职业禁忌证的月份
     */
    @ExcelProperty(value = "最近一次发现3例及以上职业禁忌证的月份")
    @ColumnWidth(35)
    private Integer months;
    /**
     * 最近一次发现5例及以上职业禁忌证的12个月周期
     */
    @ExcelProperty(value = "最近一次发现5例及以上职业禁忌证的12个月周期")
    @ColumnWidth(35)
    private Integer years;
}
