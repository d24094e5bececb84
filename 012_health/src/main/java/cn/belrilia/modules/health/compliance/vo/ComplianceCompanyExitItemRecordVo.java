package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplianceCompanyExitItemRecordVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
