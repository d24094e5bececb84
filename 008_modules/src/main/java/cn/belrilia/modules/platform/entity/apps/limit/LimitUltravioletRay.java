/*
 * Represents one ultraviolet exposure limit row: a spectral class with its irradiance and radiant
 * exposure limits, held as text in a Serializable Lombok bean.
 */
package cn.belrilia.modules.platform.entity.apps.limit;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Data
@Table(name = "limit_ultraviolet_ray")
public class LimitUltravioletRay implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    @ApiModelProperty(value = "ultraviolet ray紫外光谱分类")
    private String ultravioletRayType;

    /**
     * Text values, so parse them before any arithmetic.
     */
    @ApiModelProperty(value = "辐照度(μW/cm2)")
    private String irradiance;

    /**
     * The unit differs from irradiance: 1 μW/cm2 held for 1000 s gives 1 mJ/cm2, so convert units
     * before relating the two fields.
     */
    @ApiModelProperty(value = "照射量(mJ/cm2)")
    private String exposure;
}
