/*
 * Groups one scored sub-item of a compliance indicator: its lost points, last update time and
 * field-level data rows. It also holds the company's objection view and the appeal record entity
 * for that sub-item, as a plain Lombok data holder.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceSubItemVo implements Serializable {

    /**
     * 指标父id
     */
    private Long itemCodeId;

    /**
     * 指标编码id
     */
    private Long subItemId;

    /**
     * 丢分分数
     */
    private BigDecimal loseScore;

    /**
     * 子项最近更新时间
     */
    private Date subUpdate;

    /**
     * 承诺数据互斥的字段名称
     */
    private String promiseDataClashFieldname;

    /**
     * 详细子项
     */
    private List<NewComplianceItemDataVo> fieldDataList;

    /**
     * 异议信息
     */
    private NewComplianceCompanyObjectionApplyVo objectionVo;

    /**
     * 申诉记录
     */
    private NewComplianceCompanyObjectionApply appealObj;
}
