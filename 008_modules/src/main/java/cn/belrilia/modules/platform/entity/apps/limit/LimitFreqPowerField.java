/*
 * Persisted row of the limit_freq_power_field table giving an occupational exposure limit for
 * power-frequency electric fields: a frequency in Hz and a field strength in kV/m, both stored as
 * text.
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
 * 工频电场职业接触限值
 */
@Data
@Table(name = "limit_freq_power_field")
public class LimitFreqPowerField implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database generates the id on insert, and it is stored in the ID column.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;
    @ApiModelProperty(value = "频率(Hz)")
    private String freq;
    @ApiModelProperty(value = "电场强度(kV/m)")
    private String dcStrength;
}
