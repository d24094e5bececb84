/*
 * Maps a row of the ms_info table through JPA annotations, with Lombok generating the accessors,
 * equals and hashCode. Fields marked @Transient carry extra data alongside the row, such as file
 * ids, file names and upload records, and are not written to the table.
 */
package cn.belrilia.modules.health.entity.base.ms;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
@Table(name = "ms_info")
public class  MsInfo implements Serializable {
    /**
     * Under the IDENTITY strategy, the database generates the key when the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Transient
    private List<Long> cids;

    @Column(name = "info_name")
    private String infoName;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;

    @Transient
    private List<Long> fileIds;

    @Transient
    private List<String> fileNames;

    @Transient
    private String staffName;

    @Transient
    private List<MsInfoUploadFile> files;

    @Transient
    private List<SysFileModel> fileList;

    @Transient
    private String fileIdStrs;

    @Transient
    private Integer readState;

    @Transient
    private String updateDateStr;

    /**
     * Starts as an empty map, so entries can be added to a new instance without a null check.
     */
    @Transient
    private Map<Long, String> fileMap = new HashMap<>();

    @Transient
    private Integer uploadCount;
}
