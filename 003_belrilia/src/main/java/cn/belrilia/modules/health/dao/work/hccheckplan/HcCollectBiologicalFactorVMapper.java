package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectBiologicalFactorVMapper extends HSEMapper<HcCollectBiologicalFactorV> {

    List<HcCollectBiologicalFactorV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectBiologicalFactorV hcCollectDataV);

    List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    /**
     * The Java argument hcHarm is bound as harmSource. isExceeded is a primitive boolean, so it is
     * never null.
     */
    List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String hcHarm, @Param("isExceeded")boolean isExceeded);

    List<HcCollectBiologicalFactorV> getHcCollectBiologicalFactorVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("harmIds")ArrayList<Long> selectCheckHarmSources, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
