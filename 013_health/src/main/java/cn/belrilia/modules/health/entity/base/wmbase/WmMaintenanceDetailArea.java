/*
 * Maps one row of wm_maintenance_detail_area, pairing a maintenance detail id with an area id and
 * that area's name. Lombok @Data generates accessors, equals, hashCode and toString over every
 * instance field.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "wm_maintenance_detail_area")
public class WmMaintenanceDetailArea implements Serializable {
    /**
     * Primary key declared with IDENTITY strategy; the generator attribute carries a SQL select
     * over uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "maintenance_detail_id")
    private Long maintenanceDetailId;
    @Column(name = "area_name")
    private String areaName;
    @Column(name = "area_id")
    private Long areaId;

    private static final long serialVersionUID = 1L;
}
