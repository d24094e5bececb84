package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysMessage;
import cn.belrilia.modules.health.supervise.model.sys.SysMessageParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysMessageMapper extends HSEMapper<SysMessage>{
    List<SysMessage> getList(SysMessageParam param);

    /**
     * Returns a boxed Integer, so a query that yields no row hands callers null rather than zero.
     */
    Integer getUnreadCount(@Param("orgId") Long orgId, @Param("orgUserId") Long orgUserId);
}
