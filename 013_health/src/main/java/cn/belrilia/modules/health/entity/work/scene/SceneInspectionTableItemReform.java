/*
 * Maps a scene_inspection_table_item_reform row that links a reformItemId to a tableId. The row
 * stores its own reform position name, serial and director name columns, plus a search flag, a
 * description and a result.
 */
package cn.belrilia.modules.health.entity.work.scene;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "scene_inspection_table_item_reform")
public class SceneInspectionTableItemReform implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private String result;

    @Column(name = "reform_item_id")
    private Long reformItemId;

    @Column(name = "table_id")
    private Long tableId;

    private Boolean search;

    private String description;

    @Column(name = "reform_item_position_name")
    private String reformItemPositionName;

    @Column(name = "reform_item_sn")
    private String reformItemSn;

    @Column(name = "reform_director_name")
    private String reformDirectorName;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private ReformItemBasic reformItem;
}
