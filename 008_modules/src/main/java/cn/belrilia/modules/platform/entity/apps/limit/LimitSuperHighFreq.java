/*
 * Maps a super-high-frequency exposure limit row into a Serializable bean whose Lombok @Data
 * accessors carry every value as a String.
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
 * Each row pairs one exposure duration with continuous-wave and pulsed-wave limits, given as power
 * density and field strength.
 */
@Data
@Table(name = "limit_super_high_freq")
public class LimitSuperHighFreq implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    @ApiModelProperty(value = "接触时间")
    private String durationTime;

    @ApiModelProperty(value = "连续波-功率密度(mW/cm2)")
    private String conWaveGl;

    @ApiModelProperty(value = "连续波-电场强度(V/m)")
    private String conWaveDc;

    @ApiModelProperty(value = "脉冲波-功率密度(mW/cm2)")
    private String impWaveGl;

    @ApiModelProperty(value = "脉冲波-电场强度(V/m)")
    private String impWaveDc;
}
