/*
 * Reads and rewrites a company's occupational hazard evaluation rows, which are kept one per step.
 */
package cn.belrilia.modules.health.newcompanyguide.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOccupationalHazardInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业卫生基础信息 Mapper 接口
 */
public interface NewCompanyGuideOccupationalHazardInfoMapper extends HSEMapper<NewCompanyGuideOccupationalHazardInfo> {

    /**
     * A null step returns every valid row of the company, ordered by step and then id.
     */
    @Select("<script>SELECT h.id, h.cid, h.step, h.org_id, h.org_name, h.complete_time, h.occ_type, h.evaluate_report_file_id, h.review_comment_file_id, h.required FROM new_company_guide_occupational_hazard_info h WHERE IFNULL(h.is_valid, 1) = 1 AND h.cid = #{cid}<if test='step != null'> AND h.step = #{step}</if> ORDER BY h.step, h.id</script>")
    List<NewCompanyGuideOccupationalHazardInfoVo> getEvaluateList(@Param("cid") Long cid, @Param("step") Byte step);

    /**
     * Every listed column is overwritten from the entity, so a null field writes NULL. There are
     * two exceptions: a null step keeps the stored step, and a null updateDate becomes NOW(). For
     * example, an entity with only id and orgName set clears complete_time and the file ids.
     */
    @Update("UPDATE new_company_guide_occupational_hazard_info SET complete_time = #{completeTime}, step = IFNULL(#{step}, step), required = #{required}, org_name = #{orgName}, evaluate_report_file_id = #{evaluateReportFileId}, org_id = #{orgId}, occ_type = #{occType}, review_comment_file_id = #{reviewCommentFileId}, update_by = #{updateBy}, update_date = IFNULL(#{updateDate}, NOW()) WHERE id = #{id}")
    void updateInfo(NewCompanyGuideOccupationalHazardInfo info);

}
