/*
 * Describes an exit item of a company (cid) under a compliance record: its level, status, type and
 * date, and a business record id.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class NewComplianceCompanyExitItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer level;
    private Integer status;
    private Date date;
    private Integer type;
    private Long businessId;
    private Long cid;
    private Long complianceId;
}
