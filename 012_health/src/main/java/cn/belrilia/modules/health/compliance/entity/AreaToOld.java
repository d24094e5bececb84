/*
 * Row of area_to_old mapping an old area id to an area id with a validity flag; it declares no
 * @Id.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "area_to_old")
public class AreaToOld implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long oldAreaId;
    private Long areaId;
    private Boolean isValid;
}
