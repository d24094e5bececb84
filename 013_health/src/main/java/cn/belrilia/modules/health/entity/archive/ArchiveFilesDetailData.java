/*
 * Holds one row of archive_files_detail_data: a JSON document string, a validity flag, and create
 * and update dates. Each row is tied to an archive files detail record through
 * archiveFilesDetailId, and Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "archive_files_detail_data")
public class ArchiveFilesDetailData implements Serializable {
    @Column(name = "doc_json")
    private String docJson;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * Points at the detail record whose document docJson carries.
     */
    @Column(name = "archive_files_detail_id")
    private Long archiveFilesDetailId;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
