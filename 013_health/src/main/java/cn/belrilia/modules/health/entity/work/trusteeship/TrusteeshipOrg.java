/*
 * Row of the trusteeship_org table as a Lombok @Data bean. It holds an org id and name with area,
 * year, type and status, plus create and update audit columns and a validity flag.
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
@Table(name = "trusteeship_org")
public class TrusteeshipOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Byte status;

    /**
     * areaId is a String here, while TrusteeshipServiceOrgInfo keeps area_id as a Long, so values
     * must be converted when moving between the two.
     */
    @Column(name = "area_id")
    private String areaId;

    private Integer year;

    private Integer type;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "org_name")
    private String orgName;
}
