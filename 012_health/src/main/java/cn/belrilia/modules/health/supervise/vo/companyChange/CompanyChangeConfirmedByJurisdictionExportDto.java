/*
 * Holds one exported row for an employer change that a jurisdiction has confirmed: the employer,
 * its occupational health manager and main leader with their phones, and the areas it moved into
 * and out of.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 辖区已确认企业变更导出实体
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class CompanyChangeConfirmedByJurisdictionExportDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = -6335477642669984217L;
    /** 用人单位名称 */
    private String companyName;
    /** 统一社会信用代码 */
    private String unifiedSocialCc;
    /** 职业卫生管理人员 */
    private String occManagerName;
    /** 职业卫生管理人员电话 */
    private String occManagerTel;
    /** 主要负责人 */
    private String mainLeaderName;
    /** 主要负责人电话 */
    private String mainLeaderTel;
    /** 转入单位 */
    private String transferAreaName;
    /** 转出单位 */
    private String transferBeforeAreaName;
}
