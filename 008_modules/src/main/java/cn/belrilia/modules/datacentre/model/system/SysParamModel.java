/*
 * Serializable entry of the system parameter dictionary: a group, a code and a value, placed in a
 * tree through parentId, level and the isLeaf flag.
 */
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统参数（字典）
 */
@Data
public class SysParamModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long parentId;
    private String paramGroup;
    private String paramCode;
    private String paramValue;
    private String description;
    private Integer level;
    private Boolean isLeaf;
}
