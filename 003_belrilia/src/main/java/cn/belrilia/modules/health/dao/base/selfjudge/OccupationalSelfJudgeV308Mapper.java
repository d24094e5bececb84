package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 自查信息 V308（B版自查signel）
 */
public interface OccupationalSelfJudgeV308Mapper extends HSEMapper<OccupationalSelfJudgeV308> {
    /**
     * 根据查询条件查询
     *
     * @param searchVo :
     * @return :
     */
    @Select("<script>SELECT * FROM occupational_self_judge_v308 WHERE is_valid = 1 <if test=\"vo.cid != null\">AND cid = #{vo.cid}</if> <if test=\"vo.companyName != null and vo.companyName != ''\">AND company_name LIKE CONCAT('%', #{vo.companyName}, '%')</if> <if test=\"vo.resultLevel != null\">AND result_level = #{vo.resultLevel}</if> <if test=\"vo.judgeStatus != null\">AND judge_status = #{vo.judgeStatus}</if> <if test=\"vo.judgeStaffOrgId != null\">AND judge_staff_org_id = #{vo.judgeStaffOrgId}</if> <if test=\"vo.dataSource != null\">AND data_source = #{vo.dataSource}</if> <if test=\"vo.beginDate != null\">AND report_date &gt;= #{vo.beginDate}</if> <if test=\"vo.endDate != null\">AND report_date &lt;= #{vo.endDate}</if> ORDER BY report_date DESC, id DESC</script>")
    List<OccupationalSelfJudgeV308> selectBySelfjudgeSearchVo(@Param("vo")SelfjudgeSearchVo searchVo);

}
