/*
 * Serializable Lombok data holder for one company's compliance certificate card, carrying
 * identity, compliance status with its display name, QR code, inscription and dates; dates travel
 * as strings while the remaining reform days is a number.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业证书管理数据
 *
 */
@Data
public class ComplianceCompanyCardInfo implements Serializable {
    /**
     * A fixed version id keeps previously serialized instances readable after the class changes,
     * since Java would otherwise compute one from the class shape.
     */
    private static final long serialVersionUID=5151392550457725644L;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 信用代码
     */
    private String ucc;

    /**
     * 企业名字
     */
    private String cname;

    /**
     * 合规状态
     */
    private Integer status;

    /**
     * 合规状态名字
     */
    private String statusName;

    /**
     * 二维码
     */
    private String qrUrl;

    /**
     * 铭文
     */
    private String inscribe;
    /**
     * 合规日期
     */
    private String complianceDate;
    /**
     * 定期整改日期
     */
    private String reformRemainDate;
    /**
     * 定期整改剩余天数
     */
    private Long reformRemainDays;

    /**
     * 更新时间
     */
    private String updateDate;

}
