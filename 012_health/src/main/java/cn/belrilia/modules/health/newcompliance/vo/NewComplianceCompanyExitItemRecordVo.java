package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceCompanyExitItemRecordVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
