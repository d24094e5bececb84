/*
 * Holds the company queries behind the supervision home page, each one written as annotated
 * MyBatis SQL. The two list methods join COLS to CompanyDcMapper's FROM and FILTER fragments and
 * differ only in one extra condition: an industry list or a company id list. The other two resolve
 * an area id against a sys_area column chosen by level. One returns the organisations that have
 * valid project reports, and the other returns company report rows.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.supervise.vo.company.SuperviseHomeCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Both list statements drop their extra condition when industrs is an empty string or checkCidList
 * is empty, so an empty selection returns every filtered company rather than none. FIND_IN_SET
 * compares c.industry_category with each item of a comma-separated string such as "12,15", so the
 * items must not carry spaces around the commas.
 */
public interface SuperviseHomeCompanyMapper extends HSEMapper<Company> {
    /** The columns of SuperviseHomeCompanyVo over CompanyDcMapper.FROM. */
    String COLS = "SELECT c.id, c.name, c.area_id, c.occ_manager_name, c.occ_manager_tel, c.industry_category, c.occupational_risk_classify, c.register_type, c.scale, s.is_best, s.business_state, s.govern, g.grade";
    /**
     * 按行业获取监管首页企业情况
     * @param searchModel
     * @return
     */
    @Select("<script>" + COLS + CompanyDcMapper.FROM + CompanyDcMapper.FILTER + "<if test='param.industrs != null and param.industrs != \"\"'> AND FIND_IN_SET(c.industry_category, #{param.industrs})</if> ORDER BY c.id</script>")
    List<SuperviseHomeCompanyVo> listSuperviseHomeCompanyIndu(@Param("param") CompanySuperviseSearchModel searchModel);

    /**
     * 按危害因素获取监管首页企业情况
     * @param searchModel
     * @return
     */
    @Select("<script>" + COLS + CompanyDcMapper.FROM + CompanyDcMapper.FILTER + "<if test='param.checkCidList != null and param.checkCidList.size > 0'> AND c.id IN <foreach collection='param.checkCidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> ORDER BY c.id</script>")
    List<SuperviseHomeCompanyVo> listSuperviseHomeCompanyHarm(@Param("param") CompanySuperviseSearchModel searchModel);

    /**
     * 获取区域内有项目的机构ID
     * @param areaId
     * @param level
     * @return
     */
    @Select("<script>SELECT DISTINCT p.third_org_id FROM train_proj_report p JOIN sys_area a ON a.id = p.area_id WHERE p.is_valid = 1 AND p.third_org_id IS NOT NULL<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if></script>")
    List<Long> getHaveProjectInAreaOrgIds(@Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * Level picks the sys_area column that areaId must equal: 1 province_id, 2 city_id, 3 area_id,
     * 4 street_id, and any other value the area row's own id. A null or zero areaId skips the area
     * test. A NULL is_valid on the company or report counts as valid. sys_area is left-joined, so
     * with an area filter a company without an area row drops out, because the compared column is
     * NULL.
     */
    @Select("<script>SELECT r.* FROM company_report_info r JOIN company c ON c.id = r.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(r.is_valid, 1) = 1<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='level == 1'>a.province_id</when><when test='level == 2'>a.city_id</when><when test='level == 3'>a.area_id</when><when test='level == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>"
    + "<if test='keyIndustryIds != null and keyIndustryIds.size > 0'> AND c.industry_category IN <foreach collection='keyIndustryIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='scale != null'> AND c.scale = #{scale}</if></script>")
    List<CompanyReportInfo> getOrgAndEmpInfo(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("keyIndustryIds")
            List<Long> keyIndustryIds, @Param("scale") Integer scale);
}
