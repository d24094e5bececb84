package cn.belrilia.modules.health.supervise.bigdao.regcollect;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyGovern;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySearcheReg;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernModel;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernQuery;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernSummaryModel;

import java.util.List;

/**
 * 企业治理DAO
 */
public interface CompanyGovernMapper extends HSEMapper<CompanyGovern> {

    /**
     * 统计企业治理信息
     */
    @Select("<script>SELECT g.*, sa.name area_name FROM company_govern g LEFT JOIN sys_area sa ON sa.id = g.area_id WHERE g.is_valid = 1<if test='provinceId != null and provinceId != 0'> AND g.province_id = #{provinceId}</if><if test='cityId != null and cityId != 0'> AND g.city_id = #{cityId}</if><if test='areaId != null and areaId != 0'> AND g.area_id = #{areaId}</if><if test='areaName != null and areaName != \"\"'> AND sa.name LIKE CONCAT('%', #{areaName}, '%')</if> ORDER BY g.ID DESC</script>")
    List<CompanyGovernModel> getSumRecords(CompanySearcheReg companySearcheReg);

    /**
     * 查询所有企业治理信息
     */
    @Select("SELECT g.*, sa.name area_name FROM company_govern g LEFT JOIN sys_area sa ON sa.id = g.area_id WHERE g.is_valid = 1 ORDER BY g.ID DESC")
    List<CompanyGovernModel> getRecords();

    /**
     * 查询企业治理数据
     */
    @Select("<script>SELECT g.*, sa.name area_name FROM company_govern g LEFT JOIN sys_area sa ON sa.id = g.area_id WHERE g.is_valid = 1<if test='provinceId != null and provinceId != 0'> AND g.province_id = #{provinceId}</if><if test='cityId != null and cityId != 0'> AND g.city_id = #{cityId}</if><if test='areaId != null and areaId != 0'> AND g.area_id = #{areaId}</if><if test='streetId != null and streetId != 0'> AND g.street_id = #{streetId}</if> ORDER BY g.ID DESC</script>")
    List<CompanyGovernModel> getRegisterData(CompanyGovernQuery query);

    /**
     * 查询汇总数据
     */
    @Select("<script>SELECT g.industry_category_parent_code `index`, g.industry_category_parent_code industry_category, COUNT(*) comapny_count, IFNULL(SUM(g.staff_count), 0) staff_count, IFNULL(SUM(g.dust_harms_count), 0) harm_staff_count, SUM(IFNULL(g.is_hr_manager, 0)) manager_train_count, SUM(IFNULL(g.is_hr_staff, 0)) health_train_count, SUM(IFNULL(g.is_hr_worker, 0)) staff_train_count, SUM(IFNULL(g.is_odi_declare_report, 0)) project_count, SUM(IFNULL(g.is_odi_declare_check, 0)) check_count, 0 health_count FROM company_govern g LEFT JOIN sys_area sa ON sa.id = g.area_id WHERE g.is_valid = 1<if test='provinceId != null and provinceId != 0'> AND g.province_id = #{provinceId}</if><if test='cityId != null and cityId != 0'> AND g.city_id = #{cityId}</if><if test='areaId != null and areaId != 0'> AND g.area_id = #{areaId}</if><if test='streetId != null and streetId != 0'> AND g.street_id = #{streetId}</if><if test='areaName != null and areaName != \"\"'> AND sa.name LIKE CONCAT('%', #{areaName}, '%')</if> GROUP BY g.industry_category_parent_code ORDER BY g.industry_category_parent_code</script>")
    List<CompanyGovernSummaryModel> getSummaryData(CompanyGovernQuery query);

}
