package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectMicrowaveradiationVMapper extends HSEMapper<HcCollectMicrowaveradiationV> {

    List<HcCollectMicrowaveradiationV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectMicrowaveradiationV hcCollectDataV);

    List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * Unlike the biological variant, no harmIds list is bound; collectType is a primitive int, so
     * null is impossible.
     */
    List<HcCollectMicrowaveradiationV> getHcCollectMicrowaveradiationVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
