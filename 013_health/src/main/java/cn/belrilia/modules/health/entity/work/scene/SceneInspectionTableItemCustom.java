/*
 * Maps one custom check item of a scene inspection table, tied to its table by tableId, with
 * content, basis, sort order and a validity flag. It also offers a test for rows left with no
 * text.
 */
package cn.belrilia.modules.health.entity.work.scene;

import cn.belrilia.common.util.StringUtils;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 现场检查表自定义检查项
 */
@Data
@Table(name = "scene_inspection_table_item_custom")
public class SceneInspectionTableItemCustom implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "table_id")
    private Long tableId;

    @Column(name = "content_item")
    private String contentItem;

    @Column(name = "according_as")
    private String accordingAs;

    private Integer sort;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 检查内容与检查依据都未填写的行为空行
     */
    public boolean isEmpty() {
        // Both fields go through StringUtils.isBlank, and && skips the second call once
        // contentItem is not blank. The result is true only when both calls return true.
        return StringUtils.isBlank(contentItem) && StringUtils.isBlank(accordingAs);
    }
}
