/*
 * MyBatis annotated reads and soft updates on microcom_staff_update_self_judge_term.
 * selectStaffUpdateResults filters by whichever fields of the probe entity are set. A null isValid
 * defaults to 1, and the cid list applies only when it is non-empty. Rows come back newest
 * report_date first, with ties broken by id.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroStaffUpdateSelfJudgeTerm;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * deleteByCid marks the company's valid rows invalid and stamps update_by with userId and
 * update_date with NOW(). A null termNo affects every valid term of the company. setStatusByCids
 * always needs a non-empty cids list. It narrows to termNoList only when that list is non-empty.
 * It writes the caller's auditDate instead of NOW(), so one audit batch can share a single
 * timestamp.
 */
public interface MicroStaffUpdateSelfJudgeTermMapper extends HSEMapper<MicroStaffUpdateSelfJudgeTerm> {


    /**
     * 查询员工信息更新审核列表
     * @param param 查询参数
     * @return  公司列表
     */
    @Select("<script>SELECT * FROM microcom_staff_update_self_judge_term WHERE is_valid = IFNULL(#{param.isValid}, 1) <if test=\"param.cid != null\">AND cid = #{param.cid}</if> <if test=\"param.cidList != null and param.cidList.size() > 0\">AND cid IN <foreach collection=\"param.cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"param.year != null\">AND year = #{param.year}</if> <if test=\"param.termNo != null\">AND term_no = #{param.termNo}</if> <if test=\"param.status != null\">AND status = #{param.status}</if> <if test=\"param.selfId != null\">AND self_id = #{param.selfId}</if> <if test=\"param.validData != null\">AND valid_data = #{param.validData}</if> ORDER BY report_date DESC, id DESC</script>")
    List<MicroStaffUpdateSelfJudgeTerm> selectStaffUpdateResults(@Param("param")MicroStaffUpdateSelfJudgeTerm param);

    /**
     * 删除员工条目
     * @param cid 公司id
     * @param termNo 条目编号
     * @param userId 员工id
     */
    @Update("<script>UPDATE microcom_staff_update_self_judge_term SET is_valid = 0, update_by = #{userId}, update_date = NOW() WHERE cid = #{cid} AND is_valid = 1 <if test=\"termNo != null\">AND term_no = #{termNo}</if></script>")
    void deleteByCid(@Param("cid")Long cid, @Param("termNo")Long termNo, @Param("userId")Long userId);

    /**
     * 批量驳回或通过
     *
     * @param status        通过或驳回
     * @param cids          公司id集合
     * @param termNoList    条目编号集合
     * @param userId        操作人的id
     * @param auditDate     审核时间
     */
    @Update("<script>UPDATE microcom_staff_update_self_judge_term SET status = #{status}, update_by = #{userId}, update_date = #{auditDate} WHERE is_valid = 1 AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"termNoList != null and termNoList.size() > 0\">AND term_no IN <foreach collection=\"termNoList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    void setStatusByCids(@Param("status") Byte status,
                         @Param("cids") List<Long> cids,
                         @Param("termNoList") List<Long> termNoList,
                         @Param("userId") Long userId, @Param("auditDate") Date auditDate);

}
