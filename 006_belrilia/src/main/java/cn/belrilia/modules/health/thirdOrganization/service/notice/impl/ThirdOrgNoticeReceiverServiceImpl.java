/*
 * Looks up the receiver rows stored under one third-party notice, matched on noticeId;
 * ThirdOrgNoticeServiceImpl uses them to build the send and copy lists of a notice's detail view.
 */
package cn.belrilia.modules.health.thirdOrganization.service.notice.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.notice.ThirdOrgNoticeReceiverMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeReceiver;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeReceiverService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class ThirdOrgNoticeReceiverServiceImpl extends BaseServiceImpl<ThirdOrgNoticeReceiverMapper, ThirdOrgNoticeReceiver> implements IThirdOrgNoticeReceiverService {

    @Override
    public List<ThirdOrgNoticeReceiver> getReceivers(Long id) {
        Example example = new Example(ThirdOrgNoticeReceiver.class);
        // The id is the third-party notice row id, not the supervision notice id, so each
        // organization's copy has its own receiver rows.
        example.createCriteria().andEqualTo("noticeId", id);
        return dao.selectByExample(example);
    }
}
