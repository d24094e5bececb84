/*
 * Carries one risk-factor attribute record as plain fields, a label and value tied to a hazard id
 * and group code plus validity and audit data, with no behaviour of its own.
 */
package cn.belrilia.modules.datacentre.model.system.riskFactors;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates accessors, plus equals and hashCode over every field, id included.
 */
@Data
public class OccupationalRiskAttrModel implements Serializable {

    /**
     * A fixed value keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 风险因素说明
     */
    private String nameCh;

    /**
     * 风险因素ID
     */
    private Long hazardId;

    /**
     * 单选框标签内容
     */
    private String attrName;

    /**
     * 单选框标签值
     */
    private String attrValue;

    /**
     * 单选框组选择
     */
    private String groupCode;

    private String g1;

    private String g2a;

    private String g2b;

    private String pi;

    private String ming;

    /**
     * 备注
     */
    private String remark;

    /**
     * 删除状态（1正常，0删除）
     */
    private Boolean isValid;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 修改时间
     */
    private Date updateDate;

    /**
     * 修改人
     */
    private Long updateBy;
}
