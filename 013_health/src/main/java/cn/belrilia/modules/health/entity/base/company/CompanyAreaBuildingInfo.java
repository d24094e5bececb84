/*
 * Holds the floor counts for a building tied to a company area through companyAreaId; CompanyArea
 * carries one as its transient buildingInfo.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "company_area_building_info")
public class CompanyAreaBuildingInfo implements Serializable {
    /**
     * floorTotalNum, floorUpNum and floorBelowNum are separate columns, and the class does not
     * keep them consistent with each other.
     */
    @Column(name = "floor_total_num")
    private Integer floorTotalNum;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "company_area_id")
    private Long companyAreaId;
    private Long cid;
    @Column(name = "floor_up_num")
    private Integer floorUpNum;
    @Column(name = "floor_below_num")
    private Integer floorBelowNum;

    private static final long serialVersionUID = 1L;
}
