/*
 * Integer codes 1 to 6 naming where a certificate staff record came from, such as company entry or
 * online or offline training. There is no lookup method.
 */
package cn.belrilia.modules.health.enums.certificate;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CertificateStaffDetailDataSourceEnum {
    COMPANY(1, "企业录入"),
    ONLINE(2, "线上培训"),
    OFFLINE(3, "线下培训"),
    OTHER(4, "其他"),
    WANDA(5, "万达仓"),
    SPECIAL_COMMITTEE(6, "专委会");

    private final Integer value;
    private final String name;
}
