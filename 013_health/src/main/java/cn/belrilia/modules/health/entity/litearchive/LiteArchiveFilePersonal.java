/*
 * Maps a table row linking one lite archive to one staff member's uploaded files; the
 * column-mapped fields are persisted, while the @Transient fields carry display data that is never
 * written back. Lombok @Data with chained accessors lets setters be strung together.
 */
package cn.belrilia.modules.health.entity.litearchive;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LiteArchiveFilePersonal implements Serializable {

    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "lite_archive_id")
    private Long liteArchiveId;

    /**
     * 文件id集合
     */
    @Column(name = "file_ids")
    private String fileIds;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "staff_name")
    @Desensitization(type = DesensitizationType.NAME)
    private String staffName;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 单据编号
     */
    @Column(name = "doc_no")
    private String docNo;

    @Transient
    private String updateName;

    @Transient
    private List<Long> fileIdList;

    @Transient
    private List<String> fileNameList;

    @Transient
    private List<SysFileModel> fileList;

    @Transient
    @Desensitization(type = DesensitizationType.CUSTOM_ROLE, start = 5, end = 15, symbol = "******")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    @Transient
    private Long workId;

    @Transient
    private String workName;

    /**
     * Starts at 0 rather than null, so unset counts read as zero.
     */
    @Transient
    private Integer uploadNum = 0;

    @Transient
    private List<String> progressRateTips;
}
