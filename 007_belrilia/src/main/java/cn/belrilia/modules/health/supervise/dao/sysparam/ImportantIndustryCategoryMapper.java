/*
 * Reads important-industry categories and their hazard-factor links, and finds valid companies
 * whose industry_category is a valid important category. The filter queries build their WHERE from
 * whichever fields of the parameter are non-null. In the company query, isBelongType true matches
 * the company's own area_id. Otherwise areaLevel 1 to 4 maps areaId onto the province, city, area
 * or street column of sys_area.
 */
package cn.belrilia.modules.health.supervise.dao.sysparam;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryFactory;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 重点行业类别
 */
public interface ImportantIndustryCategoryMapper extends HSEMapper<ImportantIndustryCategory> {

    /**
     * Keeps only rows whose is_valid is exactly 1, so rows with a null is_valid are left out here,
     * unlike in listCategory.
     */
    @Select("<script>SELECT * FROM important_industry_category WHERE is_valid = 1 ORDER BY important_type, id</script>")
    List<ImportantIndustryCategory> getList();

    /**
     * 区域内属于重点行业的企业
     */
    @Select("<script>SELECT c.id, c.name, c.area_id, c.industry_category, c.unified_social_cc FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE c.is_valid = 1 AND c.industry_category IN (SELECT industry_category_id FROM important_industry_category WHERE is_valid = 1)<if test='areaId != null and areaId != 0'> AND <choose><when test='isBelongType != null and isBelongType'>c.area_id = #{areaId}</when><otherwise>#{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if> ORDER BY c.id</script>")
    List<CompanySuperviseModel> getImportIndustryCompanyList(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("isBelongType") Boolean isBelongType);

    /**
     * An isValid of false switches the query to invalid rows only. A null or true isValid selects
     * valid rows, and a null is_valid counts as valid. Each other non-null field adds an equality
     * filter. name matches as a substring, so "coal" finds "coal mining".
     */
    @Select("<script>SELECT * FROM important_industry_category WHERE IFNULL(is_valid, 1) = <choose><when test='isValid != null and !isValid'>0</when><otherwise>1</otherwise></choose><if test='id != null'> AND id = #{id}</if><if test='importantType != null'> AND important_type = #{importantType}</if><if test='categoryTypeId != null'> AND category_type_id = #{categoryTypeId}</if><if test='state != null'> AND state = #{state}</if><if test='industryCategoryId != null'> AND industry_category_id = #{industryCategoryId}</if><if test='name != null and name != \"\"'> AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY important_type, id</script>")
    List<ImportantIndustryCategory> listCategory(ImportantIndustryCategory param);

    /**
     * Follows the same isValid rule as listCategory, applied to the category-factor link table,
     * with one equality filter per non-null field.
     */
    @Select("<script>SELECT * FROM important_industry_category_factory WHERE IFNULL(is_valid, 1) = <choose><when test='isValid != null and !isValid'>0</when><otherwise>1</otherwise></choose><if test='id != null'> AND id = #{id}</if><if test='categoryTypeId != null'> AND category_type_id = #{categoryTypeId}</if><if test='importantType != null'> AND important_type = #{importantType}</if><if test='state != null'> AND state = #{state}</if><if test='factoryId != null'> AND factory_id = #{factoryId}</if> ORDER BY important_type, id</script>")
    List<ImportantIndustryCategoryFactory> listCategoryTypeFactory(ImportantIndustryCategoryFactory param);

    /**
     * A null or empty keyWord returns every category whose is_valid is 1. Otherwise keyWord
     * matches as a substring of either name or important_type_name.
     */
    @Select("<script>SELECT * FROM important_industry_category WHERE is_valid = 1<if test='keyWord != null and keyWord != \"\"'> AND (name LIKE CONCAT('%', #{keyWord}, '%') OR important_type_name LIKE CONCAT('%', #{keyWord}, '%'))</if> ORDER BY important_type, id</script>")
    List<ImportantIndustryCategory> listCategoryState(@Param("keyWord") String keyWord);
}
