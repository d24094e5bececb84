/*
 * Lists suspected-apply records, filling gender and id card from the linked patient when the apply
 * row lacks them. It also flags a batch of companies through is_fcyth.
 */
package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientSuspectedApply;
import cn.belrilia.modules.health.fcyth.model.FcythSuspectedApplyModel;
import cn.belrilia.modules.health.fcyth.vo.FcythSuspectedApplyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

/**
 * 疑似申报患者档案表持久层
 */
public interface FcythPatientSuspectedApplyMapper extends HSEMapper<FcythPatientSuspectedApply> {
    /**
     * 查询申报患者档案
     * @param searchParams
     * @return
     */
    @Select("<script>SELECT a.*, IFNULL(a.patient_gender, p.gender) gender, IFNULL(a.id_card, p.id_card) id_card FROM fcyth_patient_suspected_apply a LEFT JOIN fcyth_patient_basic_info p ON p.id = a.patient_id WHERE a.is_valid = 1<if test='applyId != null'> AND a.id = #{applyId}</if><if test='status != null'> AND a.status = #{status}</if> ORDER BY a.appeal_time DESC, a.id DESC</script>")
    List<FcythSuspectedApplyVo> selectSuspectedApplyList(FcythSuspectedApplyModel searchParams);

    /**
     * Sets is_fcyth to the given value and records the updater on each listed company, returning
     * the number of rows changed. cidList must be non-empty.
     */
    @Update("<script>UPDATE company SET is_fcyth = #{isFcyth}, update_by = #{userId}, update_date = NOW() WHERE <foreach collection='cidList' item='i' open='id IN (' separator=',' close=')'>#{i}</foreach></script>")
    int updateCompanyToFcyth(@Param("cidList") List<Long> cidList, @Param("isFcyth") Integer isfcyth, @Param("userId") Long userId);

    /**
     * All valid applies for one patient at one company, newest appeal first, with the same gender
     * and id-card fallback to the patient row.
     */
    @Select("SELECT a.*, IFNULL(a.patient_gender, p.gender) gender, IFNULL(a.id_card, p.id_card) id_card FROM fcyth_patient_suspected_apply a LEFT JOIN fcyth_patient_basic_info p ON p.id = a.patient_id WHERE a.is_valid = 1 AND a.patient_id = #{patientId} AND a.cid = #{cid} ORDER BY a.appeal_time DESC, a.id DESC")
    List<FcythSuspectedApplyVo> selectCurrentAppealInformation(@Param("patientId") Long patientId, @Param("cid") Long cid);
}
