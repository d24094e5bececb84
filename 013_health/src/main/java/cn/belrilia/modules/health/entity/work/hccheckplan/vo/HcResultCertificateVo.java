package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcResultCertificateVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
