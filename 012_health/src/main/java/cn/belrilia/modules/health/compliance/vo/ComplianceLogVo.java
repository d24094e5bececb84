/*
 * Serializable data holder for one change-log entry of a risk assessment: the company's
 * identifying fields, the change type, before and after values each held in two string fields, a
 * result, a creation time and a business type byte.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, so adding a
 * field changes equality.
 */
@Data
public class ComplianceLogVo implements Serializable {

    /**
     * Own id, distinct from complianceId, which links to the risk assessment.
     */
    private Long id;
    /**
     * 风险评估id
     */
    private Long complianceId;

    /**
     * 公司ID
     */
    private Long companyId;

    /**
     * 公司名称
     */
    private String name;


    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 工作地址
     */
    private String workAddress;

    /**
     * 变更类型
     */
    private String changeType;

    /**
     * 变更前信息
     */
    private String beforeInfo;

    /**
     * 变更前信息
     */
    private String beforeInfoStr;

    /**
     * 变更后信息
     */
    private String afterInfo;


    /**
     * 变更后信息
     */
    private String afterInfoStr;


    /**
     * 结果
     */
    private String result;

    /**
     * 创建时间
     */
    private Date createDate;


    /**
     * 业务类型
     */
    private Byte busiType;

}
