/*
 * Row of hc_check_comp holding a company's name, area, industry and expiryTime; riskLevel and
 * riskLevelName are independent fields, so nothing here keeps the number and the name in step.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "hc_check_comp")
public class HcCheckComp implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
    private Integer riskLevel;
    private String riskLevelName;
    private String companyName;
    private String areaName;
    private String industry;
    private Date expiryTime;
}
