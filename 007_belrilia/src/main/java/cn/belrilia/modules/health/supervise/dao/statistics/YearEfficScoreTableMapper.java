package cn.belrilia.modules.health.supervise.dao.statistics;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryScoreTable;
import cn.belrilia.modules.health.supervise.entity.statistics.YearEfficScoreTable;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;
import cn.belrilia.modules.health.supervise.model.statistics.YearEfficReportParam;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.List;
import java.util.Map;

/**
 * The type is marked deprecated, so every use compiles with a deprecation warning.
 */
@Deprecated( since = "key_factory_score相关的需要重构" )
public interface YearEfficScoreTableMapper extends HSEMapper<YearEfficScoreTable> {

    @Select("SELECT id, id AS area_id, name AS area_name, name, level, parent_id, province_id, province_name, city_id, city_name, order_by AS sort FROM sys_area WHERE is_valid = 1 AND level = 2 ORDER BY order_by, id")
    List<AreaModel> selectCityArea();

    List<KeyFactoryScoreTable> selectRiskData();

    /**
     * Each row arrives as a column-label-to-value map, so callers depend on the exact aliases
     * written in the statement.
     */
    List<Map<String, Object>> selectSpecialistAnswerCount();

    List<Map<String, Object>> selectKeyInduTrain();

    List<ComplianceVisualModel> collectComplianceProv();

    /**
     * The unannotated single parameter's properties are referenced without a prefix.
     */
    List<ComplianceVisualModel> collectCompliance(ComplianceVisualParam param);

    List<ComplianceVisualModel> collectOnlineDevice();

    List<YearEfficScoreTable> listEfficScoreTable(YearEfficReportParam scoreSearch);
}
