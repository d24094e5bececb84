package cn.belrilia.modules.health.supervise.dao.operate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WorkOperateLogMapper extends HSEMapper<WorkOperateLog> {
    /**
     * 查找打回状态的企业
     */
    WorkOperateLog lastWorkOperateBackLog(@Param("workId") Long workId, @Param("workModule") Byte workModule);


    /**
     * 获取驳回原因
     */
    List<WorkOperateLog> getReason (@Param("workId") Long workId,
                                      @Param("workModule") Byte workModule,
                                      @Param("status") Byte status,
                                      @Param("cid") Long cid);


    /**
     * 获取最后一条日志用来作为驳回原因
     */
    List<WorkOperateLog> getReasonBatchSimple (@Param("workModule") Byte workModule,
                                      @Param("status") Byte status,
                                      @Param("workIdList") List<Long> workIdList,
                                      @Param("cidList") List<Long> cidList);


}
