package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysDayLoginStat;
import cn.belrilia.modules.health.entity.sys.SysLoginStat;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 账号活跃度统计
 */
public interface SysLoginStatMapper extends HSEMapper<SysLoginStat> {

    @Select("SELECT MAX(update_date) FROM sys_login_stat")
    Date getMaxLastLoginDate();

    List<SysLoginStat> getAllCid();

    void saveOrUpdates(@Param("list") List<SysLoginStat> list);

    void daySaveOrUpdates(@Param("list") List<SysDayLoginStat> list);
}
