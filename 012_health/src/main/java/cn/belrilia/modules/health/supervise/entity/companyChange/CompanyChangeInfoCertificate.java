package cn.belrilia.modules.health.supervise.entity.companyChange;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "company_change_info_certificate")
public class CompanyChangeInfoCertificate implements Serializable {

    private static final long serialVersionUID = 1L;
    @jakarta.persistence.Id private Long id; // the key tk.mybatis needs: the table has at least one column
}
