/*
 * Query for the child areas of the given area id, optionally filtered by name, validity and the
 * special test user flag.
 */
package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;

import lombok.Data;

/**
 * 下级区域查询参数
 */
@Data
public class SysAreaV3Param implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 上级区域id
     */
    private Long id;
    private String name;
    private Boolean isOnlineSpecialTestUser;
    private Boolean isValid;
}
