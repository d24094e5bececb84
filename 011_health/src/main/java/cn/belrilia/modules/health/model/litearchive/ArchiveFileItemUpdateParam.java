/*
 * Carries the identifiers for updating one archive file item, with Lombok generating its
 * accessors.
 */
package cn.belrilia.modules.health.model.litearchive;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 档案文件项更新参数
 */
@Data
public class ArchiveFileItemUpdateParam implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form compatible for as long as this value
     * stays the same.
     */
    private static final long serialVersionUID = -3733253191675530690L;
    private Long itemId;
    private Long archiveId;
    private Long fileNameId;
    /**
     * The file identifiers travel as one String, unlike the Long ids around it.
     */
    private String fileIds;
    private Long staffId;


}
