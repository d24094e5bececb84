/*
 * Keeps one login-statistics row per account source in sys_login_stat. getMaxLastLoginDate gives
 * the newest recorded update_date, getAllCid loads the existing rows, and saveOrUpdates upserts a
 * batch.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Insert;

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

    /**
     * MAX over an empty table yields null, so callers get null before the first save.
     */
    @Select("SELECT MAX(update_date) FROM sys_login_stat")
    Date getMaxLastLoginDate();

    @Select("<script>SELECT id, cid, log_source FROM sys_login_stat</script>")
    List<SysLoginStat> getAllCid();

    /**
     * Uses MySQL ON DUPLICATE KEY UPDATE. A row whose key already exists only gets update_date
     * refreshed, while cid, log_source and create_date keep their first values.
     */
    @Insert("<script>INSERT INTO sys_login_stat (id, cid, log_source, update_date, create_date) VALUES <foreach collection='list' item='i' separator=','>(#{i.id}, #{i.cid}, #{i.logSource}, #{i.updateDate}, #{i.createDate})</foreach> ON DUPLICATE KEY UPDATE update_date = VALUES(update_date)</script>")
    void saveOrUpdates(@Param("list") List<SysLoginStat> list);

    void daySaveOrUpdates(@Param("list") List<SysDayLoginStat> list);
}
