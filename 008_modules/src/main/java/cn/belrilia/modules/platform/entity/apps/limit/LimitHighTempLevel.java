/*
 * Holds one row of limit_high_temp_level, which pairs a physical labour intensity grade with a
 * description of the occupations in that grade, for grading high-temperature work.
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
 * 高温作业分级
 */
@Data
@Table(name = "limit_high_temp_level")
public class LimitHighTempLevel implements Serializable {

    // 需要对象实体字段序列化
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Integer id;

    /**
     * The grade is free text, so this class enforces no fixed set of grade values.
     */
    @ApiModelProperty(value = "体力劳动强度分级")
    private String levelOfLabor;

    @ApiModelProperty(value = "职业描述")
    private String occupationDescribe;

}
