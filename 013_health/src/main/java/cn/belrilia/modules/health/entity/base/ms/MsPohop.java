/*
 * Holds one ms_pohop row for a cid. The stored file reference is file_ids_str, file_id and
 * file_name. The in-memory-only fields are the transient cids list, the fileIds array and the
 * files list of MsPohopUploadFile.
 */
package cn.belrilia.modules.health.entity.base.ms;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "ms_pohop")
public class MsPohop implements Serializable {
    private Long cid;
    /**
     * This transient list sits beside the single stored cid and is never persisted, so it only
     * exists on the object in memory.
     */
    @Transient
    private List<Long> cids;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "file_ids_str")
    private String fileIdsStr;
    @Column(name = "file_id")
    private Long fileId;
    @Transient
    private Long[] fileIds;
    @Transient
    private List<MsPohopUploadFile> files;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "file_name")
    private String fileName;

    private static final long serialVersionUID = 1L;
}
