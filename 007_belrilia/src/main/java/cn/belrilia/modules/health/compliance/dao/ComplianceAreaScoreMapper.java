package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAreaScore;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ComplianceAreaScoreMapper  extends HSEMapper<ComplianceAreaScore>{
    /**
     * The mapped SQL reads this list as industries, so keep the Param name in step with it.
     */
    List<ComplianceAreaScore>  countAreaScoreByArea(@Param("industries") List<String> industries);

    /**
     * Takes no arguments, so nothing passed here narrows what it touches.
     */
    void deleteAllComplianceAreaScores();
    List<ComplianceAreaScore> getList20241231();

}
