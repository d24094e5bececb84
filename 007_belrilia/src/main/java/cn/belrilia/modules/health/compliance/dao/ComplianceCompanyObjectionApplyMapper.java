/*
 * Queries objection (type 1) and application (type 2) rows tied to a compliance record and item
 * code. The "unprocessed" checks look for status 1. getItemcodeTypeList resolves a comma list of
 * item codes to one template each. The two page queries share optional filters: company, record,
 * creator, code, keyword, any level of the company's area chain, and important-industry types.
 * Both sort newest first. getApplyPage takes each application's status from its latest process
 * record, or 5 when none exists. getObjectionPage uses the apply row's own status.
 */
package cn.belrilia.modules.health.compliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyObjectionApplyParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.CompliantItemcodeTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 合规类型异议与申请处理表 Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyObjectionApplyMapper extends HSEMapper<ComplianceCompanyObjectionApply> {

    /**
     * 根据type获取不同的小项
     * @param complianceItemType
     * @return
     */
    @Select("SELECT ic.code AS itemcode_key, MIN(ic.template) AS itemcode_value FROM compliance_company_itemcode ic WHERE ic.is_valid = 1 AND FIND_IN_SET(ic.code, #{complianceItemType}) GROUP BY ic.code ORDER BY ic.code")
    List<CompliantItemcodeTypeVo> getItemcodeTypeList(@Param("complianceItemType") String complianceItemType);


    /**
     * 获取异议处置分页列表
     * @param obj
     * @return
     */
    @Select("<script>SELECT o.cid, c.name AS cname, o.compliance_id, o.create_by AS sid, o.itemcode_id, ic.code AS itemcode_key, ic.template AS itemcode_value, o.status AS objection_type, o.compliance_data AS objection_data, DATE_FORMAT(o.create_date, '%Y-%m-%d %H:%i:%s') AS objection_time FROM compliance_company_objection_apply o JOIN compliance_company_itemcode ic ON ic.id = o.itemcode_id LEFT JOIN company c ON c.id = o.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE o.is_valid = 1 AND o.type = 1<if test='obj.selectItemcodeKey != null'> AND FIND_IN_SET(ic.code, #{obj.selectItemcodeKey})</if><if test='obj.cid != null'> AND o.cid = #{obj.cid}</if><if test='obj.complianceId != null'> AND o.compliance_id = #{obj.complianceId}</if><if test='obj.sid != null'> AND o.create_by = #{obj.sid}</if><if test='obj.itemcodeKey != null and obj.itemcodeKey != \"\"'> AND ic.code = #{obj.itemcodeKey}</if><if test='obj.itemcodeId != null'> AND o.itemcode_id = #{obj.itemcodeId}</if><if test='obj.keyword != null and obj.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{obj.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{obj.keyword}, '%'))</if><if test='obj.regionId != null'> AND #{obj.regionId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='obj.industries != null and obj.industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ii WHERE ii.is_valid = 1 AND ii.industry_category_id = c.industry_category AND ii.important_type IN <foreach collection='obj.industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if> ORDER BY o.create_date DESC, o.id DESC</script>")
    List<ComplianceCompanyObjectionApplyVo> getObjectionPage(@Param("obj") ComplianceCompanyObjectionApplyParam obj);

    /**
     * 申请处置分页数据
     * @param apy
     * @return
     */
    @Select("<script>SELECT o.cid, c.name AS cname, o.compliance_id, o.create_by AS sid, o.itemcode_id, ic.code AS itemcode_key, ic.template AS itemcode_value, o.compliance_data AS objection_data, DATE_FORMAT(o.create_date, '%Y-%m-%d %H:%i:%s') AS objection_time, IFNULL((SELECT p.status FROM compliance_company_process_record p WHERE p.objection_apply_id = o.id ORDER BY p.create_date DESC, p.id DESC LIMIT 1), 5) AS objection_type FROM compliance_company_objection_apply o JOIN compliance_company_itemcode ic ON ic.id = o.itemcode_id LEFT JOIN company c ON c.id = o.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE o.is_valid = 1 AND o.type = 2<if test='apy.selectItemcodeKey != null'> AND FIND_IN_SET(ic.code, #{apy.selectItemcodeKey})</if><if test='apy.cid != null'> AND o.cid = #{apy.cid}</if><if test='apy.complianceId != null'> AND o.compliance_id = #{apy.complianceId}</if><if test='apy.sid != null'> AND o.create_by = #{apy.sid}</if><if test='apy.itemcodeKey != null and apy.itemcodeKey != \"\"'> AND ic.code = #{apy.itemcodeKey}</if><if test='apy.itemcodeId != null'> AND o.itemcode_id = #{apy.itemcodeId}</if><if test='apy.keyword != null and apy.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{apy.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{apy.keyword}, '%'))</if><if test='apy.regionId != null'> AND #{apy.regionId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if><if test='apy.industries != null and apy.industries.size() > 0'> AND EXISTS (SELECT 1 FROM important_industry_category ii WHERE ii.is_valid = 1 AND ii.industry_category_id = c.industry_category AND ii.important_type IN <foreach collection='apy.industries' item='t' open='(' separator=',' close=')'>#{t}</foreach>)</if> ORDER BY o.create_date DESC, o.id DESC</script>")
    List<ComplianceCompanyObjectionApplyVo> getApplyPage(@Param("apy") ComplianceCompanyObjectionApplyParam apy);

    /***
     * 获取未处理数据
     * @param complianceId
     * @return
     */
    List<Byte> getUnprocessedNosBycomplianceId(@Param("complianceId") Long complianceId, @Param("type") Byte type);

    /**
     * True when the record has any valid row of the given type still at status 1, so type 1 asks
     * only about objections. A null type matches nothing and returns false.
     */
    @Select("SELECT COUNT(*) > 0 FROM compliance_company_objection_apply o WHERE o.compliance_id = #{complianceId} AND o.is_valid = 1 AND o.type = #{type} AND o.status = 1")
    Boolean getUnprocessedBycomplianceId(@Param("complianceId") Long complianceId, @Param("type") Byte type);

    /**
     * Same test as getUnprocessedBycomplianceId without the type filter, so it is true if either
     * an objection or an application remains at status 1. It reads the apply table directly rather
     * than the label flags. The lone parameter binds by any name.
     */
    @Select("SELECT COUNT(*) > 0 FROM compliance_company_objection_apply o WHERE o.compliance_id = #{complianceId} AND o.is_valid = 1 AND o.status = 1")
    Boolean hasApplyOrObjection(Long complianceId);

}
