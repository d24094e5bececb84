package cn.belrilia.modules.health.supervise.dao.sysparam;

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

    @Select("SELECT * FROM important_industry_category WHERE is_valid = 1 ORDER BY important_type, id")
    List<ImportantIndustryCategory> getList();

    /**
     * 区域内属于重点行业的企业
     */
    @Select("<script>SELECT DISTINCT c.*, c.id cid, i.important_type, i.important_type_name FROM company c JOIN important_industry_category i ON i.industry_category_id = c.industry_category AND i.is_valid = 1 AND IFNULL(i.state, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id"
    + " LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>"
    + "<if test='isBelongType != null and isBelongType'> AND s.belong_type = #{areaLevel}</if> ORDER BY c.id</script>")
    List<CompanySuperviseModel> getImportIndustryCompanyList(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("isBelongType") Boolean isBelongType);

    @Select("<script>SELECT * FROM important_industry_category WHERE is_valid = 1<if test='categoryTypeId != null'> AND category_type_id = #{categoryTypeId}</if><if test='importantType != null'> AND important_type = #{importantType}</if><if test='state != null'> AND state = #{state}</if>"
    + "<if test='industryCategoryId != null'> AND industry_category_id = #{industryCategoryId}</if><if test='name != null and name != \"\"'> AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY id</script>")
    List<ImportantIndustryCategory> listCategory(ImportantIndustryCategory param);

    @Select("<script>SELECT * FROM important_industry_category_factory WHERE is_valid = 1<if test='categoryTypeId != null'> AND category_type_id = #{categoryTypeId}</if><if test='importantType != null'> AND important_type = #{importantType}</if><if test='state != null'> AND state = #{state}</if>"
    + "<if test='factoryId != null'> AND factory_id = #{factoryId}</if> ORDER BY id</script>")
    List<ImportantIndustryCategoryFactory> listCategoryTypeFactory(ImportantIndustryCategoryFactory param);

    @Select("<script>SELECT i.*, t.important_type_name FROM important_industry_category i LEFT JOIN important_industry_category_type t ON t.id = i.category_type_id WHERE i.is_valid = 1 AND IFNULL(i.state, 1) = 1<if test='keyWord != null and keyWord != \"\"'> AND (i.name LIKE CONCAT('%', #{keyWord}, '%') OR t.important_type_name LIKE CONCAT('%', #{keyWord}, '%'))</if> ORDER BY i.important_type, i.id</script>")
    List<ImportantIndustryCategory> listCategoryState(@Param("keyWord") String keyWord);
}
