package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeFiles;

public interface SysNoticeFilesMapper extends HSEMapper<SysNoticeFiles>{

    /**
     * Returns a single String, so the SQL must yield at most one row, or MyBatis throws.
     */
    String getFileIdsByNoticeId(Long noticeId);
}
