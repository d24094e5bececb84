/*
 * Maps a scene_inspection_table_current row, which keeps a nativeTableId beside the table's code,
 * name, feature, version, status and type. Its item lists are PageHelper PageInfo pages, which are
 * @Transient and never persisted.
 */
package cn.belrilia.modules.health.entity.work.scene;

import com.github.pagehelper.PageInfo;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "scene_inspection_table_current")
public class SceneInspectionTableCurrent implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "table_native_code")
    private String tableNativeCode;

    @Column(name = "table_name")
    private String tableName;

    private String feature;

    @Column(name = "native_table_id")
    private Long nativeTableId;

    private String version;

    private Byte status;

    @Column(name = "table_type")
    private Integer tableType;

    /**
     * Declared with a raw PageInfo, as is itemDeviceList, so neither page has its element type
     * checked at compile time. All four pages are null until set.
     */
    @Transient
    private PageInfo itemCustomList;

    @Transient
    private PageInfo itemDeviceList;

    @Transient
    private PageInfo<SceneInspectionTableItemWarningSigns> itemWarningSingsList;

    @Transient
    private PageInfo<SceneInspectionTableItemReform> itemReformList;
}
