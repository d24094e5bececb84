/*
 * Records that a user has read a third-party notice by storing one user-to-notice row, and skips
 * the insert when that pair is already stored.
 */
package cn.belrilia.modules.health.thirdOrganization.service.notice.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.notice.ThirdOrgNoticeUserMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeUser;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeUserService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgNoticeUserServiceImpl extends BaseServiceImpl<ThirdOrgNoticeUserMapper, ThirdOrgNoticeUser>
        implements IThirdOrgNoticeUserService {

    @Override
    @Transactional(readOnly = false)
    public void updateReader(Long userId, Long noticeId) {
        Example example = new Example(ThirdOrgNoticeUser.class);
        // Both noticeId and userId must match for a row to count as already stored.
        example.createCriteria().andEqualTo("noticeId", noticeId).andEqualTo("userId", userId);
        List<ThirdOrgNoticeUser> list = dao.selectByExample(example);
        // Repeat calls, for example each time the same user opens the same notice, leave a single
        // row in place.
        if(list != null && !list.isEmpty()) {
            return;
        }
        ThirdOrgNoticeUser noticeUser = new ThirdOrgNoticeUser();
        // New rows start in state 1, the same value the message-side reader service uses for its
        // rows.
        noticeUser.setMessageState((byte) 1);
        noticeUser.setNoticeId(noticeId);
        noticeUser.setUserId(userId);
        this.add(noticeUser);
    }
}
