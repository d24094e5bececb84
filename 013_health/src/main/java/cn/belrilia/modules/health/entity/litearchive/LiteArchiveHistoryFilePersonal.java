/*
 * Maps lite_archive_history_file_personal rows for a cid. Each row records a file personal id, its
 * file id list as text, the name of the updater and a document number.
 */
package cn.belrilia.modules.health.entity.litearchive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "lite_archive_history_file_personal")
public class LiteArchiveHistoryFilePersonal implements Serializable {
    /**
     * docNo is a Long column, so document numbers must be numeric.
     */
    @Column(name = "doc_no")
    private Long docNo;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "update_by_name")
    private String updateByName;
    @Column(name = "file_personal_id")
    private Long filePersonalId;
    @Column(name = "file_ids")
    private String fileIds;

    private static final long serialVersionUID = 1L;
}
