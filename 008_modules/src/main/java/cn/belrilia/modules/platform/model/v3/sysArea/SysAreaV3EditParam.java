/*
 * Parameters for editing an area: its id, new parent, new name and the acting user's id.
 */
package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;

import lombok.Data;

/**
 * 修改区域参数
 */
@Data
public class SysAreaV3EditParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long parentId;
    private String name;
    private Long loginUserId;
}
