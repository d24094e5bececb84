/*
 * Entity for sys_virtual_area: a custom area grouping real areas, which are listed as
 * comma-separated ids in childrenId, inside its own tree built through parentId.
 */
package cn.belrilia.modules.datacentre.entity.system;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 虚拟区域
 */
@Data
@Table(name = "sys_virtual_area")
public class SysVirtualArea implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the RIGHT(uuid_short(), 19) generator query.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 上级区域ID
     */
    private Long parentId;

    /**
     * 名称
     */
    private String name;

    /**
     * 层级
     */
    private Byte level;

    /**
     * 排序
     */
    private Long sort;

    /**
     * 包含的区域ID，逗号分隔
     */
    private String childrenId;

    /**
     * 拼音首字母
     */
    private String py;

    /**
     * 全拼
     */
    private String pyFull;

    /**
     * Validity flag followed by the creator and updater columns with their times.
     */
    private Boolean isValid;

    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;
}
