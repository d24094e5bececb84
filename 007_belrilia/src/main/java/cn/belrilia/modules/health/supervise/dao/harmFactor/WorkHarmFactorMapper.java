package cn.belrilia.modules.health.supervise.dao.harmFactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;

import org.apache.ibatis.annotations.Param;

public interface WorkHarmFactorMapper extends HSEMapper<HarmFactor> {

    /**
     * Single String result: null if no row matches, an error if several do.
     */
    String getHarmNameByWorkId(@Param("workId") Long workId);
}
