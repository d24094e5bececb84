/*
 * Removes user-to-role assignments through the mapper inherited as dao, for one user or a list,
 * and passes the operator id along. The single-user form wraps its id in a one-element list, so
 * both forms share the same checks. Each runs in a write transaction that overrides the class's
 * read-only default.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl.v3;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.v3.SysUserRoleV3Mapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysUserRoleV3;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysUserRoleV3Service;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@DubboService
@Transactional(readOnly = true)
public class SysUserRoleV3ServiceImpl extends BaseServiceImpl<SysUserRoleV3Mapper, SysUserRoleV3> implements ISysUserRoleV3Service {

    @Override
    @Transactional
    public int deleteByUserId(Long userId, Long loginUserId) {
        return deleteByUserIdList(Collections.singletonList(userId), loginUserId);
    }

    /**
     * An empty or null id list and a null operator are rejected before any database work; the
     * mapper's count is returned.
     */
    @Override
    @Transactional
    public int deleteByUserIdList(List<Long> userIdList, Long loginUserId) {
        // 用户ID集合不能为空，操作人不能为null
        if (CollUtil.isEmpty(userIdList) || Objects.isNull(loginUserId)) {
            throw new HealthException("参数错误");
        }

        return dao.deleteByUserIdList(userIdList, loginUserId);
    }
}
