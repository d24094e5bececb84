/*
 * Holds one enterprise's compliance card: its identity (ID, credit code, name), a numeric status
 * with its display label, a QR code URL, inscription text and date values. Dates are kept as
 * ready-made strings, while the days left before the rectification deadline is a Long. Lombok
 * @Data generates the accessors, equals and hashCode.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业卡片信息VO
 */
@Data
public class NewComplianceCompanyCardInfo implements Serializable {

    /**
     * A fixed version ID keeps serialized copies compatible when fields change.
     */
    private static final long serialVersionUID = 5151392550457725644L;

    /**
     * 企业ID
     */
    private Long cid;
    /**
     * 统一社会信用代码
     */
    private String ucc;
    /**
     * 企业名称
     */
    private String cname;
    /**
     * 合规建设状态
     */
    private Integer status;
    /**
     * 合规建设状态标签
     */
    private String statusName;
    /**
     * 企业二维码Url
     */
    private String qrUrl;
    /**
     * 题字文案
     */
    private String inscribe;
    /**
     * 合规建设日期
     */
    private String complianceDate;
    /**
     * 距离整改到期日期
     */
    private String reformRemainDate;
    /**
     * 距离整改到期天数
     */
    private Long reformRemainDays;
    /**
     * 更新日期
     */
    private String updateDate;


}
