package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAreaScore;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 新版安全诚信分析合规情况行政区域Mapper 接口
 * </p>
 *
 *
 */
public interface NewComplianceAreaScoreMapper extends HSEMapper<NewComplianceAreaScore> {
    List<NewComplianceAreaScore> countAreaScoreByArea(@Param("industries") List<String> industries);

    List<NewComplianceAreaScore> countCityScoreByArea(@Param("industries") List<String> industries);

    NewComplianceAreaScore getProvinceScore();

    void deleteAllComplianceAreaScores();

    List<NewComplianceAreaScore> getList20241231();

    List<NewComplianceAreaScore> countLastAreaScoreByArea();

    List<NewComplianceAreaScore> countLastCityScoreByArea();

    List<NewComplianceAreaScore> countLastStreetScoreByArea();

    /**
     * Returns null when no row matches; MyBatis throws if the query yields more than one row for
     * this area and level.
     */
    NewComplianceAreaScore getOneAreaScore(@Param("areaId") Long areaId, @Param("areaLevel")Byte areaLevel);

    List<NewComplianceAreaScore> getStreetScore(List<String> streetIds);

    void deleteTodayInvalidScores();

    void invalidateTodayValidScores();
}
