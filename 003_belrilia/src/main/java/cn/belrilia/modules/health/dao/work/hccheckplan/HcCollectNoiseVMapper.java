package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectNoiseVMapper extends HSEMapper<HcCollectNoiseV> {

    List<HcCollectNoiseV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectNoiseV hcCollectDataV);

    /**
     * harmIds is a single string, not a collection, so the caller must build it before passing it.
     */
    List<HcCollectNoiseV> getHcCollectNoiseVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectNoiseV> getHcCollectNoiseVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    List<HcCollectNoiseV> getHcCollectNoiseVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * There is no harmIds parameter, and collectType is a primitive int, so it can never be null.
     */
    List<HcCollectNoiseV> getHcCollectNoiseVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
