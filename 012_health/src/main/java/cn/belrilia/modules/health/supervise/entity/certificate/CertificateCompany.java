package cn.belrilia.modules.health.supervise.entity.certificate;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "certificate_company")
public class CertificateCompany implements Serializable {

    private static final long serialVersionUID = 1L;
}
