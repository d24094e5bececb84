/*
 * Maps a scene_inspection_table row to an object. Its @Transient fields are never persisted, and
 * they carry display names plus the table's custom, device, reform and warning-sign item lists for
 * callers to fill.
 */
package cn.belrilia.modules.health.entity.work.scene;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "scene_inspection_table")
public class SceneInspectionTable implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The generator names an SQL query that keeps the rightmost 19 characters of uuid_short() for
     * the key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    private Long writer;

    @Column(name = "table_type")
    private Integer tableType;

    private Byte status;

    @Column(name = "table_native_code")
    private String tableNativeCode;

    @Column(name = "table_name")
    private String tableName;

    private String feature;

    private String version;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Transient
    private String writerName;

    @Transient
    private String featureName;

    /**
     * Unlike the three lists below, this one starts as null, so callers must null-check it before
     * iterating.
     */
    @Transient
    private List<SceneInspectionTableItemCustom> itemCustomList;

    /**
     * Starts as an empty ArrayList. The Lombok getter returns this same list, so adding to the
     * returned list changes the entity in place.
     */
    @Transient
    private List<SceneInspectionTableItemDevice> itemDeviceList = new ArrayList<>();

    @Transient
    private List<SceneInspectionTableItemReform> itemReformList = new ArrayList<>();

    @Transient
    private List<SceneInspectionTableItemWarningSigns> itemWarningSingsList = new ArrayList<>();

    @Transient
    private String tableTypeName;

    @Transient
    private String statusName;
}
