package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectIonizingradiationVMapper extends HSEMapper<HcCollectIonizingradiationV> {

    List<HcCollectIonizingradiationV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectIonizingradiationV hcCollectDataV);

    /**
     * year is an Integer and may be null; whatever is passed reaches the statement under the name
     * year.
     */
    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * This takes no harmIds, unlike the chemical variant; harmSources is the only list bound, and
     * collectType is a primitive int.
     */
    List<HcCollectIonizingradiationV> getHcCollectIonizingradiationVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
