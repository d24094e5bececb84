/*
 * Parameters for adding an area under a parent: the area's name and the id of the acting user.
 */
package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;

import lombok.Data;

/**
 * 新增区域参数
 */
@Data
public class SysAreaV3AddParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long parentId;
    private String name;
    private Long loginUserId;
}
