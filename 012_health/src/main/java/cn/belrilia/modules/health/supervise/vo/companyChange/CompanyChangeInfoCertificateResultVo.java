package cn.belrilia.modules.health.supervise.vo.companyChange;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyChangeInfoCertificateResultVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
