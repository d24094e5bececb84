/*
 * Holds one row of limit_laser_skin, the skin counterpart of LimitLaserEasy. It has the same
 * columns by meaning: spectral range, wavelength, exposure time, radiant exposure in J/cm2 and
 * irradiance in W/cm2, all stored as text.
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

/**
 * 激光职业允许照射皮肤的职业照射的允许值
 */
@Data
@Table(name = "limit_laser_skin")
public class LimitLaserSkin implements Serializable {

    // 需要对象实体字段序列化
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    @ApiModelProperty(value = "光谱范围")
    private String spectrumRange;

    @ApiModelProperty(value = "波长(nm)")
    private String wavelength;

    /**
     * Means the same as exposureTime in LimitLaserEasy, but Lombok generates getIrradiationTime
     * and setIrradiationTime for it.
     */
    @ApiModelProperty(value = "照射时间(s)")
    private String irradiationTime;

    @ApiModelProperty(value = "照射量(J/cm2)")
    private String exposure;

    @ApiModelProperty(value = "辐照度(W/cm2)")
    private String irradiance;

}
