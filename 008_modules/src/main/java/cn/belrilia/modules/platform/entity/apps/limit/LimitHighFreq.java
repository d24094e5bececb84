/*
 * Holds one row of the limit_high_freq table: a frequency paired with the allowed electric and
 * magnetic field strengths for high-frequency electromagnetic radiation. Lombok @Data generates
 * the accessors, equals, hashCode and toString.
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
 * 高频电磁场辐射允许值
 */
@Data
@Table(name = "limit_high_freq")
public class LimitHighFreq implements Serializable {

    // 需要对象实体字段序列化
    private static final long serialVersionUID = 1L;

    /**
     * With the IDENTITY strategy the database assigns the id on insert, so a newly built object
     * has a null id until it is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    /**
     * Frequency and both strengths are Strings whose units appear only in the Swagger labels, so
     * nothing here parses or compares them as numbers.
     */
    @ApiModelProperty(value = "频率(f,MHz)")
    private String freq;

    @ApiModelProperty(value = "电场强度(V/m)")
    private String dcStrength;

    @ApiModelProperty(value = "磁场强度(A/m)")
    private String ccStrength;

}
