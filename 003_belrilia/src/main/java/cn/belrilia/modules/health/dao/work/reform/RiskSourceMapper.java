package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 风险关联源头 Mapper 接口
 * </p>
 *
 */
public interface RiskSourceMapper extends HSEMapper<RiskSource> {

    List<RiskSource> getAllRiskSourceByCid(List<String> cidList);

    void batchInsert(@Param("list") List<RiskSource> insertRiskSourceList);
}
