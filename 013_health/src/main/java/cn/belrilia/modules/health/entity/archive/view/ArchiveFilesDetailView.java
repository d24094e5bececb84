/*
 * Maps rows of archive_files_detail_view to an id, a cid and an archive id; Lombok's @Data adds
 * accessors and field-based equality.
 */
package cn.belrilia.modules.health.entity.archive.view;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "archive_files_detail_view")
public class ArchiveFilesDetailView implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    /**
     * Links each view row to its archive.
     */
    @Column(name = "archive_id")
    private Long archiveId;

    private static final long serialVersionUID = 1L;
}
