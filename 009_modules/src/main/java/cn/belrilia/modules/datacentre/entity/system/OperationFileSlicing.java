/*
 * Entity for operation_file_slicing: links an operation guide file and a source file to the file
 * that video slicing produces, with a type, a system, a status and audit columns.
 */
package cn.belrilia.modules.datacentre.entity.system;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 操作说明文件视频切片
 */
@Data
@Table(name = "operation_file_slicing")
public class OperationFileSlicing implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * There is no generated value, so the id must be set before insert.
     */
    @Id
    private Long id;

    /**
     * 操作说明文件ID
     */
    private Long operationFileId;

    /**
     * 文件ID
     */
    private Long fileId;

    /**
     * 文件类型
     */
    private Integer fileType;

    /**
     * 所属系统
     */
    private Integer systemWide;

    /**
     * 切片状态
     */
    private Integer videoSlicingStatus;

    /**
     * 切片后文件ID
     */
    private Long videoSlicingFileId;

    private Boolean isValid;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;
}
