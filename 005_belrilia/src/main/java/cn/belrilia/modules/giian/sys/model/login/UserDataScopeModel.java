/*
 * Serializable holder of one user's data scope: user and department ids, module and scope as plain
 * strings, and the visible department ids, with accessors from @Data.
 */
package cn.belrilia.modules.giian.sys.model.login;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 用户数据权限
 */
@Data
public class UserDataScopeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 部门ID
     */
    private Long deptId;

    /**
     * 模块
     */
    private String moduleEnum;

    /**
     * 数据权限范围
     */
    private String dataScopeEnum;

    /**
     * 可见部门ID
     */
    private List<Long> deptIdList;
}
