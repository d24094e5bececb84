package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysUserRoleV3;

import java.util.List;

/**
 * <p>
 * 系统-用户-角色 服务类
 * </p>
 *
 */
public interface ISysUserRoleV3Service extends IBaseService<SysUserRoleV3> {

    /**
     * 根据用户id删除记录
     * @param userId
     * @return
     */
    int deleteByUserId(Long userId, Long operatorId);

    /**
     * 根据用户id集合删除记录
     * @param userIdList
     * @param operatorId
     * @return
     */
    int deleteByUserIdList(List<Long> userIdList, Long operatorId);
}
