/*
 * Lists the companies that a service organisation supervises in the current or previous year, and
 * the companies under an area at a given level.
 */
package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 督导企业mapper
 */
public interface TrusteeshipOrgMapper extends HSEMapper<TrusteeshipOrg> {

	/** Companies that a service organisation named #{orgName} serves in the year #{year}; #{companyName} narrows them by name. */
	String COMPANIES = "<script>SELECT c.id cid, c.name company_name, c.area_id, a.name area_name, i.year, MAX(i.quarter) quarter, o.id trusteeship_org_id, IF(o.type = 1, oc.name, t.name) org_name"
			+ " FROM trusteeship_info i JOIN trusteeship_org o ON o.id = i.trusteeship_org_id AND o.is_valid = 1 LEFT JOIN third_organization t ON t.id = o.org_id LEFT JOIN company oc ON oc.id = o.org_id"
			+ " JOIN company c ON c.id = i.cid LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE i.is_valid = 1"
			+ "<if test='orgName != \"\"'> AND IF(o.type = 1, oc.name, t.name) = #{orgName}</if><if test='companyName != null and companyName != \"\"'> AND c.name LIKE CONCAT('%', #{companyName}, '%')</if>";
	/**
	 * Groups by company, year and organisation, so MAX(quarter) gives the latest quarter checked
	 * that year for each pair. It closes the </script> opened by COMPANIES, so it must come last.
	 */
	String BY_COMPANY = " GROUP BY c.id, c.name, c.area_id, a.name, i.year, o.id, o.type, oc.name, t.name ORDER BY c.name, c.id</script>";

	/**
	 * The year comes from the database clock. An empty orgName lists all organisations, while a
	 * null one still passes the test and matches no row.
	 */
	@Select(COMPANIES + " AND i.year = YEAR(NOW())" + BY_COMPANY)
	List<TrusteeshipCompanyVo> getCompanyList(@Param("companyName") String companyName, @Param("orgName") String orgName);


	@Select(COMPANIES + " AND i.year = YEAR(NOW()) - 1" + BY_COMPANY)
	List<TrusteeshipCompanyVo> getLastCompanyList(@Param("companyName") String companyName, @Param("orgName") String orgName);
	
	/**
	 * Applies the level rule of the area fragments in plain SQL: 1 is province_id, 2 city_id, 3
	 * area_id, 4 street_id, and any other value the area's own id. The inner join leaves out
	 * companies without a matching area, and a null is_valid counts as valid.
	 */
	@Select("SELECT c.id FROM company c JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE IFNULL(c.is_valid, 1) = 1 AND #{areaId} = CASE #{level} WHEN 1 THEN a.province_id WHEN 2 THEN a.city_id WHEN 3 THEN a.area_id WHEN 4 THEN a.street_id ELSE a.id END ORDER BY c.id")
	List<Long> selectCidsByAreaId(@Param("areaId") Long areaId, @Param("level") Byte level);

}
