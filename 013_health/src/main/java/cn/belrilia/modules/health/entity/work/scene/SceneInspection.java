/*
 * Maps one row of scene_inspection: an inspection number, work name, actual time, director id,
 * collaborator and range strings, two type columns, a status code, a table string and file
 * columns. Its many transient fields hold lists of reform items and table items plus display
 * names, and none of them is saved with the row.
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
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "scene_inspection")
public class SceneInspection implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "inspection_actual_time")
    private Date inspectionActualTime;

    @Column(name = "work_name")
    private String workName;

    @Column(name = "inspection_no")
    private String inspectionNo;

    /**
     * The file columns are plain strings; supervisoryOpinionFilesName further down is transient,
     * so only these raw values reach the table.
     */
    @Column(name = "other_files")
    private String otherFiles;

    @Column(name = "supervisory_opinion_files")
    private String supervisoryOpinionFiles;

    @Column(name = "inspection_director")
    private Long inspectionDirector;

    @Column(name = "inspection_collaborator")
    private String inspectionCollaborator;

    @Column(name = "inspection_ranges")
    private String inspectionRanges;

    /**
     * There are two type columns: inspection_type holds a Byte code while inspection_type1 holds a
     * string, and nothing in this class keeps them consistent.
     */
    @Column(name = "inspection_type")
    private Byte inspectionType;

    @Column(name = "inspection_type1")
    private String inspectionType1;

    private Byte status;

    @Column(name = "inspection_table")
    private String inspectionTable;

    @Transient
    private List<ReformItemBasic> reformList;

    @Transient
    private String supervisoryOpinionFilesName;

    @Transient
    private String inspectionTypeName;

    @Transient
    private List<SceneInspectionTableItemDevice> itemDeviceList;

    @Transient
    private List<SceneInspectionTableItemReform> itemReformList;

    @Transient
    private String inspectionDirectorName;

    @Transient
    private String inspectionCollaboratorName;

    @Transient
    private String inspectionRangesName;

    @Transient
    private String statusName;

    @Transient
    private String inspectionTableName;

    @Transient
    private List<SceneInspectionTableItemCustomCurrent> itemCustomList;

    @Transient
    private List<SceneInspectionTableItemWarningSigns> itemWarningSingsList;
}
