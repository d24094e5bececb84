/*
 * Serializable data holder for one deduction sub-item, linked to its parent item through
 * itemCodeId, carrying the lost score, update date, conflicting promise field name, checked field
 * data, and both an objection view object and the raw objection entity.
 */
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 风险评估扣分项子项
 */
@Data
public class ComplianceSubItemVo implements Serializable {

    /**
     * 对应的大项目id
     */
    private Long itemCodeId;

    /**
     * Id of this sub-item, while itemCodeId holds the parent item.
     */
    private Long subItemId;

    /**
     * Points deducted, as an exact BigDecimal; ComplianceItemInfoVo holds these sub-items in its
     * subItemList.
     */
    private BigDecimal loseScore;
    /**
     * 修改日期
     */
    private Date subUpdate;


    /**
     * 承诺书数据冲突字段名
     */
    private String promiseDataClashFieldname;

    /**
     * 扣分项项目检查数据
     */
    private List<ComplianceItemDataVo> fieldDataList;


    /**
     * 申述信息
     */
    private ComplianceCompanyObjectionApplyVo objectionVo;

    /**
     * 申诉记录
     */
    private ComplianceCompanyObjectionApply appealObj;
}
