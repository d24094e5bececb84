/*
 * Holds one row of limit_litte_wave, the allowed microwave radiation values. Two type columns
 * classify the row. The row then gives a daily dose and the allowed power densities for 8-hour,
 * non-8-hour and short-time exposure.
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
 * 微波辐射允许值
 */
@Data
@Table(name = "limit_litte_wave")
public class LimitLitteWave implements Serializable {

    // 需要对象实体字段序列化
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    @ApiModelProperty(value = "类型1")
    private String typeOne;

    @ApiModelProperty(value = "类型2")
    private String typeTwo;

    @ApiModelProperty(value = "日剂量(μW·h/cm2)")
    private String dailyDose;

    /**
     * The daily and 8-hour figures use μW units, while the short-time density below uses mW/cm2,
     * so 1 mW/cm2 equals 1000 μW/cm2. Values compared across these columns must be rescaled first.
     */
    @ApiModelProperty(value = "8h平均功率密度(μW/cm2)")
    private String eightMeanPowerDensity;

    @ApiModelProperty(value = "非8h平均功率密度(μW/cm2)")
    private String noEightMeanPowerDensity;

    @ApiModelProperty(value = "短时间接触功率密度(mW/cm2)")
    private String litteTimeMeanPowerDensity;

}
