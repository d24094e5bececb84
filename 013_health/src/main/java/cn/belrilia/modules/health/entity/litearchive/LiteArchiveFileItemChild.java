/*
 * Maps a lite_archive_file_item_child row: one upload entry under an item id, with the uploader,
 * upload date, year and file id lists kept as text. The transient fileList holds SysFileModel
 * objects for use in code and is not a column.
 */
package cn.belrilia.modules.health.entity.litearchive;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "lite_archive_file_item_child")
public class LiteArchiveFileItemChild implements Serializable {
    @Column(name = "refer_file_ids")
    private String referFileIds;
    /**
     * A String, unlike the Long id fields elsewhere in this class, so callers pass the staff id as
     * text.
     */
    @Column(name = "upload_staff_id")
    private String uploadStaffId;
    @Column(name = "file_ids")
    private String fileIds;
    @Column(name = "item_id")
    private Long itemId;
    /**
     * The year is kept as a String, not as a number or date.
     */
    private String year;
    @Column(name = "upload_date")
    private Date uploadDate;
    @Column(name = "upload_staff_name")
    private String uploadStaffName;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "update_by")
    private Long updateBy;
    /**
     * Starts as an empty ArrayList, so a new instance never has it null, though the Lombok setter
     * can still set null. It is excluded from column mapping.
     */
    @Transient
    private List<SysFileModel> fileList = new ArrayList<>();
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
