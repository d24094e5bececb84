/*
 * Reads the bindings in company_bound_tj_org between companies and third organisations, either as
 * a count of bound companies per organisation or as a filtered, detailed list.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.CompanyBoundTjOrg;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyBoundTjOrgMapper extends HSEMapper<CompanyBoundTjOrg> {

    /**
     * 获取 机构绑定下单位的 数量信息
     * @param orgName
     * @return
     */
    @Select("<script>SELECT b.tj_org_id, o.name org_name, o.address org_address, COUNT(DISTINCT b.cid) bound_num FROM company_bound_tj_org b JOIN third_organization o ON o.id = b.tj_org_id WHERE b.is_valid = 1<if test='orgName != null and orgName != \"\"'> AND o.name LIKE CONCAT('%', #{orgName}, '%')</if> GROUP BY b.tj_org_id, o.name, o.address ORDER BY b.tj_org_id</script>")
    List<CompanyBoundTjOrg> getListCompanyBoundTjOrg(@Param("orgName") String orgName);


    /**
     * Each filter applies only when set. keyWord matches name or credit code, and a null or 0
     * areaId skips the area test, which reads areaLevel. The company must exist because of the
     * inner join, while missing organisation or supervision rows just leave NULL columns. Newest
     * binding id comes first.
     */
    @Select("<script>SELECT b.*, c.name company_name, c.unified_social_cc, c.work_address, c.area_id, a.name company_area_detail, s.business_state, o.name org_name FROM company_bound_tj_org b JOIN company c ON c.id = b.cid LEFT JOIN sys_area a ON a.id = c.area_id"
    + " LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN third_organization o ON o.id = b.tj_org_id WHERE b.is_valid = 1<if test='tjOrgId != null'> AND b.tj_org_id = #{tjOrgId}</if><if test='cid != null'> AND b.cid = #{cid}</if>"
    + "<if test='keyWord != null and keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{keyWord}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyWord}, '%'))</if><if test='businessState != null'> AND s.business_state = #{businessState}</if>"
    + "<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY b.id DESC</script>")
    List<CompanyBoundTjOrg> getListCompany(CompanyBoundTjOrg companyBoundTjOrg);
}
