/*
 * View of a certificate's data source, person type and expiry, each held as a Byte or Boolean code
 * beside its display name.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompliantChargePersonCertificateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte dataSource;
    private String dataSourceName;
    private String personTypeName;
    private Byte personType;
    private String expireName;
    private Boolean expire;
}
