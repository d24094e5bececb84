/*
 * Row of the trusteeship_service_org_info table as a Lombok @Data bean. It carries year, quarter
 * and trusteeship_org_id with service counts, execution time, area, org name and creation date.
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
@Table(name = "trusteeship_service_org_info")
public class TrusteeshipServiceOrgInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Integer year;

    private Integer quarter;

    @Column(name = "trusteeship_org_id")
    private Long trusteeshipOrgId;

    private Byte status;

    /**
     * These counts are boxed Integers with no default, so they stay null until set and need a null
     * check before arithmetic, unlike the zero-initialized counters of TrusteeshipInfo.
     */
    @Column(name = "num_of_service")
    private Integer numOfService;

    @Column(name = "num_of_completed_service")
    private Integer numOfCompletedService;

    /**
     * areaId is a Long here but a String in TrusteeshipOrg.
     */
    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "execution_time")
    private Date executionTime;

    @Column(name = "org_name")
    private String orgName;

    @Column(name = "create_date")
    private Date createDate;
}
