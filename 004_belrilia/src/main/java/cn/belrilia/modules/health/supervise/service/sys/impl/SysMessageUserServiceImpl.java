/*
 * Keeps one state row per user and message: addUserState deletes the user's valid rows for that
 * message, then inserts the new state, both within one write transaction.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.SysMessageUserMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysMessageUser;
import cn.belrilia.modules.health.supervise.service.sys.ISysMessageUserService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class SysMessageUserServiceImpl extends BaseServiceImpl<SysMessageUserMapper, SysMessageUser> implements ISysMessageUserService {

    @Override
    @Transactional(readOnly = false)
    public void addUserState(Long userId, Long cid, Long messageId, Byte state) {
        // A null user or message id makes this a no-op; cid may be null and is passed on to add.
        if (userId == null || messageId == null) {
            return;
        }
        deleteOldSate(userId, messageId);

        SysMessageUser messageUser = new SysMessageUser();
        messageUser.setUserId(userId);
        messageUser.setMessageId(messageId);
        messageUser.setMessageState(state);
        add(messageUser, userId, cid);
    }

    /**
     * 删除旧状态数据
     *
     * @param userId    用户ID
     * @param messageId 消息ID
     */
    private void deleteOldSate(Long userId, Long messageId) {
        Example example = new Example(SysMessageUser.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("userId", userId).andEqualTo("messageId", messageId);
        // deleteByExample removes the rows rather than marking them invalid, so only the newest
        // state remains after the insert.
        dao.deleteByExample(example);
    }
}
