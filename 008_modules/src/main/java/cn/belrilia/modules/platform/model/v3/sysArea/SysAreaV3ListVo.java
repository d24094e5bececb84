/*
 * List row for an area: its id, parent, name and level, whether it has no children, and whether it
 * is shown.
 */
package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;

import lombok.Data;

/**
 * 区域列表
 */
@Data
public class SysAreaV3ListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long parentId;
    private String name;
    private Byte level;
    private Boolean isLeaf;
    private Boolean isValid;
}
