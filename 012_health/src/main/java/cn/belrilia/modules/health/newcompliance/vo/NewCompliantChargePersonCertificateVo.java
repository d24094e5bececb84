/*
 * A certificate of a person in charge, where each coded field (data source, person type, expiry)
 * is paired with its display text.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewCompliantChargePersonCertificateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte dataSource;
    private String dataSourceName;
    private String personTypeName;
    private Byte personType;
    private String expireName;
    private Boolean expire;
}
