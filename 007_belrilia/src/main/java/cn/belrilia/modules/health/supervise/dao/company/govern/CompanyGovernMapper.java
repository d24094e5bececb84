/*
 * Serves the key-governance pages. It counts and lists governed companies from company_govern,
 * joined by cid to their valid grade in company_grade_v3 and to their supervision record. The
 * string fields are SQL fragments joined into each annotation's constant text, so the aliases v,
 * g, s, c and a must match wherever they are combined. Parameter names such as areaId and
 * areaLevel must exist on each caller's parameter object. Grouping statements put NULL grades or
 * reform states into bucket 0 and count distinct cids. ${dcschema} is spliced in as raw text
 * rather than bound, so it prefixes the company_supervise table name.
 */
package cn.belrilia.modules.health.supervise.dao.company.govern;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovern;
import cn.belrilia.modules.health.supervise.model.AreaGradeNumModel;
import cn.belrilia.modules.health.supervise.model.govern.CompanyReformCollectDto;
import cn.belrilia.modules.health.supervise.model.govern.GovernCollectModel;
import cn.belrilia.modules.health.supervise.model.govern.GovernSearchForm;
import cn.belrilia.modules.health.vo.base.company.govern.CompanyGovernQuery;
import cn.belrilia.modules.health.vo.base.company.govern.CompanyGovernVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业重点治理Mapper
 */
public interface CompanyGovernMapper extends HSEMapper<CompanyGovern> {
    /** Governed companies (company_govern v) with their grade; areaId at areaLevel of the record's own area columns. */
    String FROM = " FROM company_govern v LEFT JOIN company_grade_v3 g ON g.cid = v.cid AND g.is_valid = 1 LEFT JOIN ${dcschema}company_supervise s ON s.cid = v.cid AND s.is_valid = 1 WHERE 1 = 1";
    /**
     * With areaLevel 1 to 4, AREA compares the id with province_id, city_id, area_id or street_id
     * of the govern row; any other level compares it with street_id, falling back to area_id when
     * street_id is NULL. A null or zero areaId adds no test. COUNT counts distinct cids, so a
     * company with two govern rows counts once. isBelongType true keeps only supervision rows
     * whose belong_type equals areaLevel. getOverTimeComNumByArea counts rows whose reform_status
     * is other than 1 (NULL read as 0) and whose require_finish_time is before NOW(); a NULL
     * require_finish_time does not count. FORM_CHILD yields ids only: form.level 1 gives city_id,
     * 2 gives area_id, and any other level gives street_id.
     */
    String AREA = "<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>v.province_id</when><when test='areaLevel == 2'>v.city_id</when><when test='areaLevel == 3'>v.area_id</when><when test='areaLevel == 4'>v.street_id</when>"
        + "<otherwise>IFNULL(v.street_id, v.area_id)</otherwise></choose></if>";
    /** The child area of the form's area (GovernSearchForm "form"), among the record's own area columns. */
    String FORM_CHILD = "SELECT DISTINCT CASE #{form.level} WHEN 1 THEN v.city_id WHEN 2 THEN v.area_id ELSE v.street_id END id" + FROM
        + "<if test='form.areaId != null and form.areaId != 0'> AND #{form.areaId} IN (v.province_id, v.city_id, v.area_id, v.street_id)</if>";
    /** Governed companies of CompanyGovernQuery "search" with company, area and grade figures. */
    String LIST = "SELECT v.*, c.name company_name, c.work_address location_address, a.province_name, a.city_name, a.area_name, a.street_name, a.name area_full_name, g.grade, g.judge_level, g.risk_type, g.risk_level, g.risk_classify, g.occ_type"
        + " FROM company_govern v JOIN company c ON c.id = v.cid LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN company_grade_v3 g ON g.cid = v.cid AND g.is_valid = 1 WHERE 1 = 1"
        + "<if test='search.areaId != null and search.areaId != 0'> AND #{search.areaId} = <choose><when test='search.areaLevel == 1'>v.province_id</when><when test='search.areaLevel == 2'>v.city_id</when><when test='search.areaLevel == 3'>v.area_id</when><otherwise>v.street_id</otherwise></choose></if>"
        + "<if test='search.keyword != null and search.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{search.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{search.keyword}, '%'))</if>"
        + "<if test='search.reformStatusSet != null and search.reformStatusSet.size > 0'> AND v.reform_status IN <foreach collection='search.reformStatusSet' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>";
    /** Counts of governed companies of the area; isBelongType keeps those belonging to that level, onlyIsGovern those whose grade is governed. */
    String COUNT = "SELECT COUNT(DISTINCT v.cid)" + FROM + AREA + "<if test='isBelongType != null and isBelongType'> AND s.belong_type = #{areaLevel}</if>";

    /**
     * 改制企业统计
     * @return
     */
    List<CompanyReformCollectDto> reformCollectInfo();
    /**
     * 查询所有企业重点治理
     * @return
     */
    List<CompanyGovern> listAllCompanyGovern();

    /**
     * 批量保存企业重点治理(批量重点治理)
     * @param governList
     * @return
     */
    int batchInsertGovern(@Param("governList")List<CompanyGovern> governList);

    /**
     * 重点治理企业按等级统计
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT #{groupType} group_type, IFNULL(g.grade, 0) cate_gory, COUNT(DISTINCT v.cid) value" + FROM + AREA + " GROUP BY IFNULL(g.grade, 0) ORDER BY cate_gory</script>")
    List<GovernCollectModel> collectCompanyGovernByGrade(GovernCollectModel searchParam);

    /**
     * 重点治理企业按改制状态分类统计
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT #{groupType} group_type, IFNULL(v.reform_status, 0) cate_gory, COUNT(DISTINCT v.cid) value" + FROM + AREA + " GROUP BY IFNULL(v.reform_status, 0) ORDER BY cate_gory</script>")
    List<GovernCollectModel> collectCompanyGovernByReformStatus(GovernCollectModel searchParam);

    /**
     * 风险企业按风险分类统计
     * @param searchParam
     * @return
     */
    @Select("<script>SELECT 3 group_type, g.risk_type cate_gory, COUNT(*) value FROM company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE g.is_valid = 1 AND g.risk_type IS NOT NULL"
    + "<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if> GROUP BY g.risk_type ORDER BY g.risk_type</script>")
    List<GovernCollectModel> collectRiskCompanyByRiskType(GovernCollectModel searchParam);

    /**
     * 重点治理企业按区域统计
     * @param searchParam
     * @return
     */
    @Select("<script>" + FORM_CHILD + "<if test='form.gradeLevel != null'> AND g.grade = #{form.gradeLevel}</if></script>")
    List<AreaGradeNumModel> listAreaGradeInfo(@Param("form") GovernSearchForm searchParam);

    /**
     * 重点治理企业分区域展示改制情况
     * @param searchParam
     * @return
     */
    @Select("<script>" + FORM_CHILD + "<if test='form.reformStatus != null'> AND IFNULL(v.reform_status, 0) = #{form.reformStatus}</if></script>")
    List<AreaGradeNumModel> listAreaGovernReformStatusInfo(@Param("form") GovernSearchForm searchParam);

    /**
     * 企业重点治理 类型列表查询
     * @param search
     * @return
     */
    @Select("<script>" + LIST + "<if test='search.subType != null'> AND <choose><when test='search.type == 3'>g.risk_type</when><when test='search.type == 4'>v.reform_status</when><otherwise>g.grade</otherwise></choose> = #{search.subType}</if> ORDER BY v.cid</script>")
    List<CompanyGovernVo> listCaegoryListData(@Param("search") CompanyGovernQuery search);

    /**
     * 企业重点治理 改制列表查询
     * @param search
     * @return
     */
    @Select("<script>" + LIST + " AND v.reform_status IS NOT NULL ORDER BY v.require_finish_time, v.cid</script>")
    List<CompanyGovernVo> listReformListData(@Param("search") CompanyGovernQuery search);

    /**
     * 区县及以下 接触危害超标企业数量
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>" + COUNT + " AND (IFNULL(v.dust_harms_count, 0) &gt; 0 OR IFNULL(v.dust_fc_harms_count, 0) &gt; 0)</script>")
    Integer getContactHarmOverComNumByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte level, @Param("isBelongType") Boolean isBelongType);

    /**
     * 区县及以下 待整改企业数量
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>" + COUNT + " AND IFNULL(v.reform_status, 0) = 0<if test='onlyIsGovern != null and onlyIsGovern'> AND g.is_govern = 1</if></script>")
    Integer getToBeRectifiedComNumByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte level, @Param("isBelongType") Boolean isBelongType
            ,@Param("onlyIsGovern") Boolean onlyIsGovern);

    /**
     * 整改超时的企业数量
     * @param areaId
     * @param level
     * @param isBelongType
     * @return
     */
    @Select("<script>" + COUNT + " AND IFNULL(v.reform_status, 0) != 1 AND v.require_finish_time &lt; NOW()<if test='onlyIsGovern != null and onlyIsGovern'> AND g.is_govern = 1</if></script>")
    Integer getOverTimeComNumByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte level, @Param("isBelongType") Boolean isBelongType
            ,@Param("onlyIsGovern") Boolean onlyIsGovern);

}
