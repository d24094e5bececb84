package cn.belrilia.modules.health.thirdOrganization.service.notice;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.notice.ThirdOrgNoticeReceiver;

import java.util.List;

/**
 * 功能：接收通知的用户 服务类IThirdOrgNoticeReceiverService
 */
public interface IThirdOrgNoticeReceiverService extends IBaseService<ThirdOrgNoticeReceiver> {

    /**
     * 获取接收通知的人员
     * @param noticeId 监管端的通知id
     * @return 接收信息列表
     */
    List<ThirdOrgNoticeReceiver> getReceivers(Long noticeId);
}
