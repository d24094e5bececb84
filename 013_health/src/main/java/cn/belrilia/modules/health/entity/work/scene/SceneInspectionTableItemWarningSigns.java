/*
 * Maps a scene_inspection_table_item_warning_signs row: a warning sign's area id, inform project,
 * specific location and type under a tableId, with a result string and a validity flag.
 */
package cn.belrilia.modules.health.entity.work.scene;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "scene_inspection_table_item_warning_signs")
public class SceneInspectionTableItemWarningSigns implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "table_id")
    private Long tableId;

    private String result;

    @Column(name = "area_id")
    private Long areaId;

    @Column(name = "inform_project")
    private String informProject;

    @Column(name = "specific_location")
    private String specificLocation;

    @Column(name = "warning_signs_type")
    private String warningSignsType;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Not a column; it holds a display name for areaId that callers fill. Lombok's equals and
     * hashCode still include it.
     */
    @Transient
    private String areaName;
}
