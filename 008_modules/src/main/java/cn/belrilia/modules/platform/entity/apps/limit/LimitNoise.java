/*
 * Holds one row of a noise exposure limit table (an exposure duration, its limit level in dB(A)
 * and a remark) as a Serializable bean, with Lombok @Data generating accessors, equals, hashCode
 * and toString.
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
@Table(name = "limit_noise")
public class LimitNoise implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Under IDENTITY the id stays null on new instances until the database assigns it on insert.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    @ApiModelProperty(value = "接触时间")
    private String durationTime;

    /**
     * Stored as text, so parse it before comparing levels.
     */
    @ApiModelProperty(value = "接触限值[dB(A)]")
    private String durationLimit;

    @ApiModelProperty(value = "备注")
    private String remake;
}
