/*
 * Serializable record of one archive document, holding its identity, version and download data,
 * its check and generation status, and its stored file, with Lombok generating accessors, toString
 * and field-based equality.
 */
package cn.belrilia.modules.health.entity.archive.view;

import jakarta.persistence.Id;

import java.io.Serial;
import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 档案文档视图
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ArchiveView implements Serializable {

    @Serial
    private static final long serialVersionUID = 232041391051161743L;

    /**
     * Equality covers every field, so two views with this same id but different state are not
     * equal.
     */
    @Id
    private Long id;
    private Long cid;
    private String title;
    private Long archiveId;
    private String docNo;
    private Byte docType;
    private String docParamValue;
    private Boolean isFinish;
    private Integer docVersion;
    private Integer downloadCount;
    private Date updateDate;

    private Byte docCheckState;
    private Date docCheckDate;
    private Long docCheckId;
    private Integer docCheckPercent;
    private Byte docGeneratorState;
    private Date docGeneratorDate;

    /**
     * Starts at zero rather than null.
     */
    private Integer fileSize = 0;
    private Long fileId;
    private Long archiveFilesId;


}
