package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

/**
 * A risk warning of a quarterly check, with the checked company and the service organisation.
 */
@Data
public class RiskWarningVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long trusteeshipInfoId;

    private Integer riskWarningType;

    private Integer status;

    private Long cid;

    private String companyName;

    private Integer year;

    private Integer quarter;

    private String orgName;
}
