/*
 * Maps a harm_inspect_service_demand row for a cid with state, publishing and off-shelves dates,
 * inspect begin and end dates, a location area id and detail, a specialDemand code, a validity
 * flag and a create date. Unlike the sibling demand entities, it has no type column.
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
@Table(name = "harm_inspect_service_demand")
public class HarmInspectServiceDemand implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    private Byte state;

    @Column(name = "off_shelves_date")
    private Date offShelvesDate;

    @Column(name = "publishing_date")
    private Date publishingDate;

    @Column(name = "inspect_begin_date")
    private Date inspectBeginDate;

    @Column(name = "inspect_end_date")
    private Date inspectEndDate;

    @Column(name = "location_area_id")
    private Long locationAreaId;

    @Column(name = "location_detail")
    private String locationDetail;

    @Column(name = "special_demand")
    private Byte specialDemand;

    /**
     * Lombok names the accessors getIsValid and setIsValid, and null means unset rather than
     * false.
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_date")
    private Date createDate;
}
