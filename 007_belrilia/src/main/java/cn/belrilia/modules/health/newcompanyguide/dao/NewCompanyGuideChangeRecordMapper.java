/*
 * Reads and writes change records for guided new companies, whose rows link to a guide-info row
 * through new_company_id. Read methods join new_company_guide_info and company for names, types
 * and account flags. Optional filters are added only when the matching model field is non-null.
 * doRecordChange and deleteNoConfirmNewCompanyByIdList carry no SQL annotation, so MyBatis runs
 * the mapped statement registered under each method's id.
 */
package cn.belrilia.modules.health.newcompanyguide.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideChangeRecord;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideChangeRecordModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideInfoModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyChangePrevCurrVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideChangeRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 新企业信息变更记录 Mapper 接口
 */
public interface NewCompanyGuideChangeRecordMapper extends HSEMapper<NewCompanyGuideChangeRecord> {

    /**
     * The record is bound under the name changeRecord, so its statement refers to fields as
     * changeRecord.xxx.
     */
    void doRecordChange(@Param("changeRecord") NewCompanyGuideChangeRecordModel changeRecord);

    /**
     * Only records with status 2 are listed, newest first, with id as the tie-breaker.
     * previous_status is returned as prev_type and type as curr_type, so each row carries both the
     * old type and the new one.
     */
    @Select("<script>SELECT cr.id, cr.previous_status AS prev_type, cr.type AS curr_type, cr.status, cr.materials, cr.change_reason, cr.create_by, cr.create_date FROM new_company_guide_change_record cr WHERE cr.status = 2<if test='changeRecord.newCompanyId != null'> AND cr.new_company_id = #{changeRecord.newCompanyId}</if><if test='changeRecord.type != null'> AND cr.type = #{changeRecord.type}</if> ORDER BY cr.create_date DESC, cr.id DESC</script>")
    List<NewCompanyChangePrevCurrVo> getChangeRecordPage(@Param("changeRecord") NewCompanyGuideChangeRecordModel changeRecord);

    /**
     * 获取当前负责人的变更历史
     */
    @Select("<script>SELECT cr.id, cr.new_company_id, g.cid, c.name AS cname, cr.status, cr.type, g.type AS pre_type, (SELECT MAX(u.is_forbidden) FROM sys_user u WHERE u.cid = g.cid) AS pre_account_status, cr.create_by, cr.create_date, cr.updated_by, cr.update_date, cr.change_reason, cr.materials, g.next_remind_time, (SELECT MAX(x.create_date) FROM new_company_guide_change_record x WHERE x.new_company_id = g.id AND x.type = 2) AS pause_time FROM new_company_guide_change_record cr JOIN new_company_guide_info g ON g.id = cr.new_company_id LEFT JOIN company c ON c.id = g.cid WHERE 1 = 1<if test='changeRecord.createBy != null'> AND cr.create_by = #{changeRecord.createBy}</if><if test='changeRecord.status != null'> AND cr.status = #{changeRecord.status}</if><if test='changeRecord.newCompanyId != null'> AND cr.new_company_id = #{changeRecord.newCompanyId}</if> ORDER BY cr.create_date DESC, cr.id DESC</script>")
    List<NewCompanyGuideChangeRecordVo> getCurrSupUserChangeList(@Param("changeRecord") NewCompanyGuideChangeRecordModel changeRecord);

    /**
     * The inner join to company drops ids that have no company row. Names come back in g.id order,
     * not input order, so the result can be shorter than the input and cannot be matched to it by
     * index. An empty list renders IN (), which MySQL rejects.
     */
    @Select("<script>SELECT c.name FROM new_company_guide_info g JOIN company c ON c.id = g.cid WHERE g.id IN <foreach collection='newCompanyIdList' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY g.id</script>")
    List<String> selectCnameByNewCompanyIdList(@Param("newCompanyIdList") List<Long> newCompanyIdList);

    /**
     * Counts distinct companies with status-1 records created by loginUserId whose guide row is
     * valid. If newCompany is null, both filters are skipped. IFNULL makes a null g.type match
     * type 0. regionId matches the company's area at any of the five hierarchy columns.
     */
    @Select("<script>SELECT COUNT(DISTINCT cr.new_company_id) FROM new_company_guide_change_record cr JOIN new_company_guide_info g ON g.id = cr.new_company_id AND g.is_valid = 1 JOIN company c ON c.id = g.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE cr.status = 1 AND cr.create_by = #{loginUserId}<if test='newCompany != null'><if test='newCompany.type != null'> AND IFNULL(g.type, 0) = #{newCompany.type}</if><if test='newCompany.regionId != null'> AND #{newCompany.regionId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></if></script>")
    Integer getToChangeCompanyCount(@Param("newCompany") NewCompanyGuideInfoModel newCompany, @Param("loginUserId") Long loginUserId);

    /**
     * Takes the id list under the name newCompanyIdList for its mapped statement.
     */
    void deleteNoConfirmNewCompanyByIdList(@Param("newCompanyIdList") List<Long> newCompanyIdList);
}
