/*
 * Holds one risk area row for the table chuangde_risk_area: name, full name, code and
 * administrative region ID. Lombok generates the getters, setters and toString, and
 * equals/hashCode built from every non-static field.
 */
package cn.belrilia.modules.health.entity.work.assign.push;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 风险地区实体类
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@Table(name="chuangde_risk_area")
public class ChuangdeRiskArea implements Serializable {
    private static final long serialVersionUID = -744320673618347594L;
    private Long id;// 序号
    private String areaName;// 地区名称
    private String areaFullName;// 地区全称
    private String areaCode;// 地区编号
    /**
     * Boxed Long, so it stays null until set.
     */
    private Long areaId;// 行政区域ID


    public ChuangdeRiskArea() {
    }
}
