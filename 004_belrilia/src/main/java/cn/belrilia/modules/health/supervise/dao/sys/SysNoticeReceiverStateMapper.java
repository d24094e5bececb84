package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiverState;
import cn.belrilia.modules.health.supervise.vo.sys.SysNoticeReceiverInfo;

import java.util.List;

public interface SysNoticeReceiverStateMapper extends HSEMapper<SysNoticeReceiverState>{

    /**
     * The bare List is exposed to the SQL under MyBatis's default name, list, not a custom one.
     */
    void insertBatch(List<SysNoticeReceiverState> list);

    List<SysNoticeReceiverInfo> getReceverStateList(Long id);
}
