package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiverState;
import cn.belrilia.modules.health.supervise.model.sys.SysNoticeParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysNoticeMapper extends HSEMapper<SysNotice> {
    List<SysNotice> selectList(SysNoticeParam param);

    /**
     * Returns a boxed Integer, so null is possible when no row comes back, unlike a primitive
     * count.
     */
    Integer getUnreadCount(SysNoticeParam param);

    List<SysNotice> selectReceiverList(SysNoticeParam param);

    Integer getReceiverUnreadCount(SysNoticeParam param);

    /**
     * 获取可以发送的发送完成的
     */
    public List<SysNotice> getSendingList();

    /**
     * 修改公告状态
     * @param noticeId
     * @param noticeStatus
     */
    public void updateStatus(@Param("noticeId") Long noticeId,@Param("noticeStatus") Byte noticeStatus);

    /**
     * A single unannotated Long, so the SQL may refer to superviseId by any name.
     */
    List<Long> superviseReadRecords(Long superviseId);

    List<Long> getSendIds(Long superviseId);

    List<SysNoticeReceiverState> getNoticeReceiverState(@Param("userId") Long userId,@Param("noticeId") Long noticeId);
}
