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
 * 高温作业不同体力劳动强度 WBGT 限值(℃)
 */
@Data
@Table(name = "limit_high_temp_wbgt")
public class LimitHighTempWbgt implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database generates this id in the ID column, so it is null until the row is inserted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;
    @ApiModelProperty(value = "接触时间率")
    private String contactTimeRate;
    @ApiModelProperty(value = "体力劳动强度 I 级")
    private String levelOne;
    @ApiModelProperty(value = "体力劳动强度 II 级")
    private String levelTwo;
    @ApiModelProperty(value = "体力劳动强度 III 级")
    private String levelThree;
    @ApiModelProperty(value = "体力劳动强度 IV 级")
    private String levelFour;
}
