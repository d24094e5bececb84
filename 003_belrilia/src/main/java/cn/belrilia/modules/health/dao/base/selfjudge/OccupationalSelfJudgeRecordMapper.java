/*
 * Returns the newest valid self-judge entry for a company, one row or null. getLastJudge reads
 * occupational_self_judge_record, ranks by update_date and then id, and compares year with
 * YEAR(update_date). getLastJudgeV308 reads occupational_self_judge_v308, ranks by report_date,
 * and compares year with YEAR(report_date). In both, a null year or status drops that filter.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;

import org.apache.ibatis.annotations.Param;

public interface OccupationalSelfJudgeRecordMapper extends HSEMapper<OccupationalSelfJudgeRecord> {


    /**
     * 根据公司id,年份，状态获取自查记录
     *
     * @param cid           公司id
     * @param year          年份
     * @param status        状态
     * @return :
     */
    @Select("<script>SELECT * FROM occupational_self_judge_record WHERE cid = #{cid} AND is_valid = 1 <if test=\"year != null\">AND YEAR(update_date) = #{year}</if> <if test=\"status != null\">AND judge_status = #{status}</if> ORDER BY update_date DESC, id DESC LIMIT 1</script>")
    OccupationalSelfJudgeRecord getLastJudge(@Param("cid") Long cid
            , @Param("year") Integer year
            , @Param("status") Integer status);

    /**
     * 根据公司id和时间查询自查信息（详细)
     *
     * @param cid           公司id
     * @param year          年份
     * @param status        状态
     * @return :
     */
    @Select("<script>SELECT * FROM occupational_self_judge_v308 WHERE cid = #{cid} AND is_valid = 1 <if test=\"year != null\">AND YEAR(report_date) = #{year}</if> <if test=\"status != null\">AND judge_status = #{status}</if> ORDER BY report_date DESC, id DESC LIMIT 1</script>")
    OccupationalSelfJudgeV308 getLastJudgeV308(@Param("cid") Long cid
            , @Param("year") Integer year
            , @Param("status") Integer status);
}
