package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceCompanyExitItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte level;
    private Byte status;
    private String date;
    private String type;
    private Long businessId;
    private Long cid;
    private Long complianceId;
}
