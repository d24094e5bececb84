/*
 * Maps a scene_inspection_table_item_custom_current row: a custom item's content, basis and sort
 * order under a tableId, plus a result string and validity flag, with Lombok @Data accessors.
 */
package cn.belrilia.modules.health.entity.work.scene;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "scene_inspection_table_item_custom_current")
public class SceneInspectionTableItemCustomCurrent implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "table_id")
    private Long tableId;

    private String result;

    @Column(name = "according_as")
    private String accordingAs;

    @Column(name = "content_item")
    private String contentItem;

    /**
     * Integer, not int, so an unset sort is null and must be checked before unboxing or numeric
     * comparison.
     */
    private Integer sort;

    @Column(name = "is_valid")
    private Boolean isValid;
}
