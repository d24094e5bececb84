/*
 * Adds a user-to-message row only when that user and message pair is not already stored, and
 * starts the new row in state 1.
 */
package cn.belrilia.modules.health.thirdOrganization.service.message.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.message.ThirdOrgMessageUserMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.message.ThirdOrgMessageUser;
import cn.belrilia.modules.health.thirdOrganization.service.message.IThirdOrgMessageUserService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgMessageUserServiceImpl extends BaseServiceImpl<ThirdOrgMessageUserMapper, ThirdOrgMessageUser> implements IThirdOrgMessageUserService {
    @Override
    @Transactional(readOnly = false)
    public void updateReader(Long userId, Long messageId) {
        Example example = new Example(ThirdOrgMessageUser.class);
        // Both fields must match, so the same user on another message, or another user on this
        // message, does not count as existing.
        example.createCriteria().andEqualTo("messageId", messageId).andEqualTo("userId", userId);
        List<ThirdOrgMessageUser> list = dao.selectByExample(example);
        // An existing row turns the call into a no-op, so repeated calls for user 7 and message 42
        // insert only one row.
        if(list != null && !list.isEmpty()) {
            return;
        }
        ThirdOrgMessageUser messageUser = new ThirdOrgMessageUser();
        // New rows always begin in state 1, whichever caller creates them.
        messageUser.setMessageState((byte) 1);
        messageUser.setMessageId(messageId);
        messageUser.setUserId(userId);
        this.add(messageUser);
    }
}
