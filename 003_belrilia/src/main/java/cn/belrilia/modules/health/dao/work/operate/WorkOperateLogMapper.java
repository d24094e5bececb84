package cn.belrilia.modules.health.dao.work.operate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.operate.WorkOperateLog;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p/>
 * 作业操作日志Mapper
 * </p>
 */
public interface WorkOperateLogMapper extends HSEMapper<WorkOperateLog> {
    /**
     * 获取操作回退日志
     *
     * @param workId     作业ID或鉴定ID
     * @param workModule 模块标记
     * @return WorkOperateLog
     */
    @Select("SELECT * FROM (SELECT * FROM work_operate_log WHERE work_id = #{workId} AND work_module = #{workModule} AND IFNULL(is_valid, 1) = 1 ORDER BY create_date DESC, id DESC LIMIT 1) l WHERE l.work_status = 2")
    WorkOperateLog lastWorkOperateBackLog(@Param(value = "workId") Long workId, @Param(value = "workModule") Byte
            workModule);
}
