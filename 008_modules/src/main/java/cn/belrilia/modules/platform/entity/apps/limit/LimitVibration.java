/*
 * Maps a row of limit_vibration that pairs an exposure duration with a frequency-weighted
 * vibration acceleration; Lombok's @Data generates the getters, setters, equals and hashCode.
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
@Table(name = "limit_vibration")
public class LimitVibration implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With identity generation the database assigns the key on insert, so id stays null on a new
     * object until it is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;


    @ApiModelProperty(value = "接触时间")
    private String durationTime;

    @ApiModelProperty(value = "等能量频率计权振动加速度(m/s2)")
    private String acceleration;
}
