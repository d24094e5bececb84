/*
 * Data-access mapper over CompanyRegBef that adds a grouped summary query on reg_collect.
 */
package cn.belrilia.modules.health.supervise.dao.regcollect;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyRegBef;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySearcheReg;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySumBef;

import java.util.List;

/**
 * 煤矿企业常规动态基本统计_复工复产基本信息(CompanyRegBef)表持久层接口
 */

public interface RegCollectBeforeMapper extends HSEMapper<CompanyRegBef> {

    /**
     * Returns one row per area_name, with the name under the alias dust and a row count as
     * company_number. Each SUM is wrapped in IFNULL, so a group whose column is all null reports
     * 0. An areaId of 0 skips the area_id filter. Empty indust or areaName values are ignored, and
     * areaName matches as a substring. Rows are sorted by area_name.
     */
    @Select("<script>SELECT area_name dust, COUNT(*) company_number, IFNULL(SUM(work_number), 0) people, IFNULL(SUM(dust_number), 0) dust_number, IFNULL(SUM(is_leader), 0) leader_number, IFNULL(SUM(is_manager), 0) manager_number, IFNULL(SUM(is_worker), 0) work_number, IFNULL(SUM(is_report), 0) report_number, IFNULL(SUM(is_check), 0) check_harm_number, IFNULL(SUM(check_number), 0) check_number FROM reg_collect WHERE 1 = 1<if test='areaId != 0'> AND area_id = #{areaId}</if><if test='indust != null and indust != \"\"'> AND indust = #{indust}</if><if test='areaName != null and areaName != \"\"'> AND area_name LIKE CONCAT('%', #{areaName}, '%')</if> GROUP BY area_name ORDER BY area_name</script>")
    List<CompanySumBef> getSumBefMapper(CompanySearcheReg filter);
}
