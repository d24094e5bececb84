/*
 * Query for an area tree from a given root id, optionally narrowed by keyword; hidden areas are
 * included for special test users.
 */
package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;

import lombok.Data;

/**
 * 区域树查询参数
 */
@Data
public class SysAreaV3TreeParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 根区域id
     */
    private Long id;
    private String keyword;
    /**
     * 是否线上专项测试用户，是则含隐藏的区域
     */
    private Boolean isOnlineSpecialTestUser;
}
