/*
 * Entity for role_defender_recommend, recommending protective equipment for an occupation. It has
 * an Integer key, and protectEquipment alone names its column through @Column.
 */
package cn.belrilia.modules.datacentre.entity.apps.protective;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 岗位防护用品推荐
 */
@Data
@Table(name = "role_defender_recommend")
public class RoleDefenderRecommend implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private String occupation;
    @Column(name = "protect_equipment")
    private String protectEquipment;
    private String py;
}
