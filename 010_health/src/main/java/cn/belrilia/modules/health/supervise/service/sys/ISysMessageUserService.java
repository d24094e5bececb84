/*
 * Transactional service contract for SysMessageUser records that stores one user's state for a
 * message, keyed by message, user and area, with the state passed as a Byte code.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.SysMessageUser;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysMessageUserService extends IBaseService<SysMessageUser> {

    /**
     * 记录用户状态
     * @param messageId
     * @param userId
     * @param areaId
     * @param state
     */
    void addUserState(Long messageId, Long userId, Long areaId, Byte state);

}
