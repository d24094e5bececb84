/*
 * Entity for sys_operation_file: a guide file record for a system and a page address, with
 * parameter text, remarks and audit columns.
 */
package cn.belrilia.modules.datacentre.entity.system;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 操作说明文件
 */
@Data
@Table(name = "sys_operation_file")
public class SysOperationFile implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * There is no generated value, so the caller assigns the id.
     */
    @Id
    private Long id;

    /**
     * 所属系统
     */
    private Integer systemWide;

    /**
     * 页面地址
     */
    private String url;

    /**
     * 文件参数
     */
    private String parameter;

    /**
     * 备注
     */
    private String remarks;

    private Boolean isValid;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;
}
