/*
 * Row model for an EasyExcel sheet of companies' lost scores: annotated fields become columns
 * ordered by index, @ExcelIgnore fields stay out of the sheet, and Lombok @Data supplies the
 * accessors.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class NewComplianceTryCompanyInfoVo implements Serializable {

    /**
     * Column 0 is an ordinary field, so whoever builds the rows must number them.
     */
    @ExcelProperty(value = "序号",index = 0)
    private Long index;
    @Id
    @ExcelIgnore
    private Long id;
    @ExcelIgnore
    private Long cid;
    @ExcelProperty(value = "企业名称",index = 1)
    private String name;
    /**
     * Index 3 places this column after the credit code even though it is declared before it;
     * column order follows index, not declaration order.
     */
    @ExcelProperty(value = "行政区划",index = 3)
    private String areaName;
    /**
     * Only this column gets width 20.
     */
    @ExcelProperty(value = "统一社会信用代码",index = 2)
    @ColumnWidth(20)
    private String unifiedSocialCc;
    @ExcelIgnore
    private Integer handFlag;
    /**
     * Columns 4 to 9 hold lost scores; the field suffixes skip numbers while the indexes stay
     * contiguous.
     */
    @ExcelProperty(value = "2.1：职业卫生分类",index = 4)
    private BigDecimal code01LoseScore;
    @ExcelProperty(value = "2.2：职业病危害因素风险化解",index = 5)
    private BigDecimal code02LoseScore;
    @ExcelProperty(value = "3.3：职业健康检查",index = 6)
    private BigDecimal code05LoseScore;
    @ExcelProperty(value = "3.5：职业病危害因素检测、评价",index = 7)
    private BigDecimal code07LoseScore;
    @ExcelProperty(value = "3.6：职业病危害因素浓度或强度",index = 8)
    private BigDecimal code08LoseScore;
    @ExcelProperty(value = "3.8：职业病危害项目申报",index = 9)
    private BigDecimal code10LoseScore;
    /**
     * Column 10 holds whatever value is set; nothing here computes it from the other columns.
     */
    @ExcelProperty(value = "合计",index = 10)
    private BigDecimal totalLoseScore;
    @ExcelIgnore
    private Boolean isValid;
    @ExcelIgnore
    private Long createBy;
    @ExcelIgnore
    private Date createDate;
    @ExcelIgnore
    private Long updateBy;
    @ExcelIgnore
    private Date updateDate;
    @ExcelIgnore
    private static final long serialVersionUID = 1L;
}
