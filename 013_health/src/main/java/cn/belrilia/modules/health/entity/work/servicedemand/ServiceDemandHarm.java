/*
 * Maps a service_demand_harm row that holds one serviceDemandId and one harmId, with a validity
 * flag and who created and last updated it, and when.
 */
package cn.belrilia.modules.health.entity.work.servicedemand;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "service_demand_harm")
public class ServiceDemandHarm implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "service_demand_id")
    private Long serviceDemandId;

    @Column(name = "harm_id")
    private Long harmId;

    /**
     * Lombok names this Boolean's accessors getIsValid and setIsValid, and an unset value is null,
     * not false.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "create_date")
    private Date createDate;

    /**
     * updateDate and createDate are mutable Dates returned by reference from the Lombok getters.
     */
    @Column(name = "update_date")
    private Date updateDate;
}
