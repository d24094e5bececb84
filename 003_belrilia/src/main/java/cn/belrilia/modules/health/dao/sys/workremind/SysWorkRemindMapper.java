/*
 * Looks up the reminder setting stored for a cid and a module code.
 */
package cn.belrilia.modules.health.dao.sys.workremind;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * When several rows share cid and modelCode, ORDER BY id DESC LIMIT 1 makes the highest id win.
 * When no row matches, the result is null.
 */
public interface SysWorkRemindMapper extends HSEMapper<SysWorkRemind> {
    /**
     * 根据模块唯一标识获取设定的提醒时间
     * @param cid
     * @param modelCode 模块唯一标识
     * @return
     */
    @Select("SELECT * FROM sys_work_remind WHERE cid = #{cid} AND model_code = #{modelCode} ORDER BY id DESC LIMIT 1")
    SysWorkRemind getSysWorkRemind(@Param("cid") Long cid, @Param("modelCode") String modelCode);
}
