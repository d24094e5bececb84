/*
 * Request parameters for operation-manual files. They carry the manual's page identifiers, the ids
 * of attached files and their type, the calling user, and paging values.
 */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 操作手册文件参数
 */
@Data
public class SysOperationFileModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 系统类型，对应操作手册的 systemWide
     */
    private Integer systemType;
    /**
     * 切片文件所属系统
     */
    private Integer systemWide;
    private String url;
    private String parameter;
    private String remarks;
    private List<Long> fileIds;
    /**
     * 文件类型：1 视频，2 文档
     */
    private Integer fileIdsType;
    private String permissions;
    /**
     * 页面标识
     */
    private String pageLogotype;
    private Long loginUserId;
    /**
     * page and rows are primitives, so they read 0 when a request omits them and are never null.
     */
    private int page;
    private int rows;
}
