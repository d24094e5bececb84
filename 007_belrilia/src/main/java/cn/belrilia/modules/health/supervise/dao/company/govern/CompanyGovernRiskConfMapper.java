/*
 * Reads governance risk configuration through the generic HSEMapper, plus one query that lists
 * each configured area id once in ascending order. That query treats a NULL is_valid as valid and
 * skips rows without an area.
 */
package cn.belrilia.modules.health.supervise.dao.company.govern;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovernRiskConf;

import java.util.List;

public interface CompanyGovernRiskConfMapper extends HSEMapper<CompanyGovernRiskConf> {
    /**
     * 获取所有已配置风险的区域ID
     * @return
     */
    @Select("SELECT DISTINCT area_id FROM company_govern_risk_conf WHERE IFNULL(is_valid, 1) = 1 AND area_id IS NOT NULL ORDER BY area_id")
    List<Long> getAllRiskConfAreaId();
}
