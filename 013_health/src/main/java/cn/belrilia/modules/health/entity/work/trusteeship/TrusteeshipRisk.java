/*
 * Row of the trusteeship_risk table as a Lombok @Data bean. It ties a trusteeship_info_id to an
 * integer warning type and status, with update audit columns and a validity flag.
 */
package cn.belrilia.modules.health.entity.work.trusteeship;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "trusteeship_risk")
public class TrusteeshipRisk implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "trusteeship_info_id")
    private Long trusteeshipInfoId;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "risk_warning_type")
    private Integer riskWarningType;

    /**
     * status is an Integer here, whereas the other trusteeship entities keep status as a Byte.
     */
    private Integer status;
}
