/*
 * Carries one company's per-item scores and identifying data as a serializable value and as a row
 * for EasyExcel export. Fields marked ExcelProperty become columns ordered by their index, not by
 * declaration order, so the credit code (index 2) prints before the area (index 3). Fields marked
 * ExcelIgnore stay out of the sheet. Lombok's Data generates accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.health.compliance.vo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * Exported indices 0 to 10 are each used once, so a new exported field needs its own unused index
 * to get a distinct column.
 */
@Data
public class ComplianceTryCompanyInfoVo implements Serializable {

    /**
     * 序号
     */
    @ExcelProperty(value = "序号",index = 0)
    private Long index;

    /**
     * 主键id
     */
    @Id
    @ExcelIgnore
    private Long id;

    /**
     * cID
     */
    @ExcelIgnore
    private Long cid;

    /**
     * 单位名称
     */
    @ExcelProperty(value = "企业名称",index = 1)
    private String name;

    /**
     * 行政区划名称
     */
    @ExcelProperty(value = "行政区划",index = 3)
    private String areaName;

    /**
     * 统一社会信用代码
     */
    @ExcelProperty(value = "统一社会信用代码",index = 2)
    @ColumnWidth(20)
    private String unifiedSocialCc;

    /**
     * 登记方式
     */
    @ExcelIgnore
    private Integer handFlag;

    /**
     * 2.1：职业卫生分类
     */
    @ExcelProperty(value = "2.1：职业卫生分类",index = 4)
    private BigDecimal code01LoseScore;

    /**
     * 2.2：职业病危害因素风险化解
     */
    @ExcelProperty(value = "2.2：职业病危害因素风险化解",index = 5)
    private BigDecimal code02LoseScore;

    /**
     * 3.3：职业健康检查
     */
    @ExcelProperty(value = "3.3：职业健康检查",index = 6)
    private BigDecimal code05LoseScore;

    /**
     * 3.5：职业病危害因素检测、评价
     */
    @ExcelProperty(value = "3.5：职业病危害因素检测、评价",index = 7)
    private BigDecimal code07LoseScore;

    /**
     * 3.6：职业病危害因素浓度或强度
     */
    @ExcelProperty(value = "3.6：职业病危害因素浓度或强度",index = 8)
    private BigDecimal code08LoseScore;

    /**
     * 3.8：职业病危害项目申报
     */
    @ExcelProperty(value = "3.8：职业病危害项目申报",index = 9)
    private BigDecimal code10LoseScore;

    /**
     * 合计
     */
    @ExcelProperty(value = "合计",index = 10)
    private BigDecimal totalLoseScore;

    /**
     * Set on the object but left out of the exported sheet, like the audit fields that follow.
     */
    @ExcelIgnore
    private Boolean isValid;

    /**
     * 创建人
     */
    @ExcelIgnore
    private Long createBy;

    /**
     * 创建时间
     */
    @ExcelIgnore
    private Date createDate;

    /**
     * 更新人
     */
    @ExcelIgnore
    private Long updateBy;

    /**
     * 更新时间
     */
    @ExcelIgnore
    private Date updateDate;

    /**
     * Fixed at 1L so serialized instances stay readable after compatible field changes. Without it
     * the JVM derives the value from the class shape, and older serialized data would then fail to
     * load.
     */
    @ExcelIgnore
    private static final long serialVersionUID = 1L;
}
