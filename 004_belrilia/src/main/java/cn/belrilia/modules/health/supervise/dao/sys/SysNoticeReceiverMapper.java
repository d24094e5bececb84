package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;

import java.util.List;

public interface SysNoticeReceiverMapper extends HSEMapper<SysNoticeReceiver> {
    /**
     * Takes a single unannotated noticeId, which the mapped SQL may reference under any name.
     */
    List<Long> selectRecverIds(Long noticeId);
}
