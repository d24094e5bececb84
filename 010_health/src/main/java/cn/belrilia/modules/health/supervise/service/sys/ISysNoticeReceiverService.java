package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;

import java.util.List;

public interface ISysNoticeReceiverService extends IBaseService<SysNoticeReceiver> {
    /**
     * 添加消息接收人
     *
     * @param xxxId           id
     * @param notification    通知
     */
    void addReceiver(Long xxxId, SysNotice notification);

    /**
     * 给通知添加接收机构
     *
     * @param notification
     * @param areaId
     */
    void setReceiver(SysNotice notification, Long areaId);

    /**
     * 接收通知
     *
     * @param noticeId 通知id
     * @param userId   用户id
     * @param orgId    机构id
     */
    void receipt(Long noticeId, Long userId, Long orgId);

    /**
     * 根据通知ID获取接收信息
     *
     * @param notificationId
     * @return
     */
    List<SysNoticeReceiver> listByNoticeId(Long notificationId);

    /**
     * 获取接收人姓名（为了显示）
     *
     * @param noticeId
     * @param receiverType
     * @return
     */
    String getReceiverName(Long noticeId, String receiverType);


    //获取发送给所有站点的公告id集合
    List<Long> selectRecverIds(Long userId);
}
