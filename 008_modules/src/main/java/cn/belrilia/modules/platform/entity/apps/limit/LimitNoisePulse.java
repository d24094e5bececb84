/*
 * Holds one row of the limit_noise_pulse table: a workday impulse count paired with a peak
 * A-weighted sound pressure level, both stored as text.
 */
package cn.belrilia.modules.platform.entity.apps.limit;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import jakarta.persistence.Table;

@Data
@Table(name = "limit_noise_pulse")
public class LimitNoisePulse implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "工作日接触脉冲次数(n,次)")
    private String contactTimeDaily;

    @ApiModelProperty(value = "声压级峰值[dB(A)]")
    private String peakLevel;
}
