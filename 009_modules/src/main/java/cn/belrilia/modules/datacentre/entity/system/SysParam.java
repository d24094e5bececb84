/*
 * Entity for sys_param: grouped parameter codes and values arranged as a tree through pid, level
 * and isLeaf.
 */
package cn.belrilia.modules.datacentre.entity.system;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统参数
 */
@Data
@Table(name = "sys_param")
public class SysParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the RIGHT(uuid_short(), 19) generator query.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 上级ID
     */
    private Long pid;

    /**
     * 参数组
     */
    private String paramGroup;

    /**
     * 参数编码
     */
    private String paramCode;

    /**
     * 参数值
     */
    private String paramValue;

    /**
     * 描述
     */
    private String description;

    /**
     * 层级
     */
    private Integer level;

    /**
     * 是否末级
     */
    private Boolean isLeaf;

    /**
     * Unlike its sibling entities, this one has no create or update columns, only this flag.
     */
    private Boolean isValid;
}
