package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

/**
 * A company that a service organisation serves in a year, with its area and the last quarter of
 * that year it was checked in.
 */
@Data
public class TrusteeshipCompanyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private String companyName;

    private Long areaId;

    private String areaName;

    private Integer year;

    private Integer quarter;

    private Long trusteeshipOrgId;

    private String orgName;
}
