/*
 * Transactional service contract for SysNoticeUser links, adding one call that binds a user id to
 * a notice id.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeUser;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysNoticeUserService extends IBaseService<SysNoticeUser>{

    /**
     * 添加用户，与公告ID绑定
     * @param noticeId 公告id
     * @param userId 用户id
     */
    void addUser(Long noticeId, Long userId);
}
