/*
 * Maps a row of limit_work_in_pit that holds a dry-bulb temperature, relative humidity and wind
 * speed together with a free-text remark; every measurement is a String, so numeric comparisons
 * must parse it first.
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
@Table(name = "limit_work_in_pit")
public class LimitWorkInPit implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert, so it is null before the row is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    @ApiModelProperty(value = "干球温度(℃)")
    private String dryBulbTemp;

    @ApiModelProperty(value = "相对湿度(%)")
    private String relationHumidity;

    @ApiModelProperty(value = "风速(ν,m/s)")
    private String windSpeed;

    @ApiModelProperty(value = "备注")
    private String remake;
}
