/*
 * Maps a row of phc_physical_check_type: one check type within a check, with report and other file
 * ids stored as text, a required-check total, project text and audit columns. Two transient fields
 * hold the report files as SysFileModel objects and as a String array. This class derives neither
 * from the stored id string.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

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
@Table(name = "phc_physical_check_type")
public class PhcPhysicalCheckType implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "check_id")
    private Long checkId;

    @Column(name = "check_type")
    private Byte checkType;

    /**
     * The stored form of the report files. checkReportFiles and checkReportFileArray are separate
     * in-memory copies, and changing them does not update this column.
     */
    @Column(name = "check_report_file_ids")
    private String checkReportFileIds;

    /**
     * A boxed Integer, so null means no value is set; it is not zero.
     */
    @Column(name = "need_check_total")
    private Integer needCheckTotal;

    @Column(name = "check_projects")
    private String checkProjects;

    @Column(name = "other_file_ids")
    private String otherFileIds;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Transient
    private List<SysFileModel> checkReportFiles;

    @Transient
    private String[] checkReportFileArray;
}
