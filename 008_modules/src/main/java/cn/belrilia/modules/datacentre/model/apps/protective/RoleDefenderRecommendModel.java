/*
 * Serializable recommendation record that pairs an occupation name with its protective-equipment
 * text and a pinyin string; Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import jakarta.persistence.Column;

import java.io.Serializable;

import lombok.Data;

/**
 * @description: 角色防护推荐
 */
@Data
public class RoleDefenderRecommendModel implements Serializable {
    private static final long serialVersionUID=1L;

    private Integer id;
    /**
     * 岗位名称
     */
    private String occupation;
    /**
     * 防护装备
     */
    @Column(name = "protect_equipment")
    private String protectEquipment;
    /**
     * 拼音
     */
    private String py;
}
