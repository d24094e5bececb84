/*
 * Maps rows of table air_parameters_wind, each holding one wind direction and its frequency for a
 * station, linked to an AirParametersOne row through oneId and grouped by the integer windType.
 */
package cn.belrilia.modules.platform.entity.apps.air;

import java.io.Serializable;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;

@Data
@Table(name = "air_parameters_wind")
public class AirParametersWind implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this on insert, so it is null before saving.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "JDBC")
    private Integer id;

    //气象站点关联外键
    private Integer oneId;

    //风速统计类型
    private Integer windType;

    //风向
    private String windDirection;

    //风频
    private String windFrequency;

    //是否有效
    private Boolean isVaild;

}
