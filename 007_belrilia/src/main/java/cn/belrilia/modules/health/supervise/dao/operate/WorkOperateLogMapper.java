/*
 * Reads the operation log kept for each piece of work, keyed by work id and work module, to find
 * the latest sent-back record or a history of rejection reasons. All three queries treat a null
 * is_valid as valid. They list the newest rows first by create_date and break ties on the larger
 * id, so rows written in the same instant keep a stable order.
 */
package cn.belrilia.modules.health.supervise.dao.operate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * lastWorkOperateBackLog takes the single newest valid log first and only then checks for status
 * 2. Once a newer row of any status exists, an older status-2 row is ignored and the call returns
 * null. In getReasonBatchSimple, a null or empty workIdList becomes 1 = 0, so nothing is returned.
 * A null or empty cidList there only drops the cid filter.
 */
public interface WorkOperateLogMapper extends HSEMapper<WorkOperateLog> {
    /**
     * 查找打回状态的企业
     */
    @Select("SELECT * FROM (SELECT * FROM work_operate_log WHERE work_id = #{workId} AND work_module = #{workModule} AND IFNULL(is_valid, 1) = 1 ORDER BY create_date DESC, id DESC LIMIT 1) l WHERE l.status = 2")
    WorkOperateLog lastWorkOperateBackLog(@Param("workId") Long workId, @Param("workModule") Byte workModule);


    /**
     * 获取驳回原因
     */
    @Select("<script>SELECT * FROM work_operate_log WHERE work_id = #{workId} AND work_module = #{workModule} AND IFNULL(is_valid, 1) = 1<if test='status != null'> AND status = #{status}</if><if test='cid != null'> AND cid = #{cid}</if> ORDER BY create_date DESC, id DESC</script>")
    List<WorkOperateLog> getReason (@Param("workId") Long workId,
                                      @Param("workModule") Byte workModule,
                                      @Param("status") Byte status,
                                      @Param("cid") Long cid);


    /**
     * 获取最后一条日志用来作为驳回原因
     */
    @Select("<script>SELECT * FROM work_operate_log WHERE work_module = #{workModule} AND IFNULL(is_valid, 1) = 1<if test='status != null'> AND status = #{status}</if> AND <choose><when test='workIdList != null and workIdList.size() &gt; 0'>work_id IN <foreach collection='workIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose><if test='cidList != null and cidList.size() &gt; 0'> AND cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY create_date DESC, id DESC</script>")
    List<WorkOperateLog> getReasonBatchSimple (@Param("workModule") Byte workModule,
                                      @Param("status") Byte status,
                                      @Param("workIdList") List<Long> workIdList,
                                      @Param("cidList") List<Long> cidList);


}
