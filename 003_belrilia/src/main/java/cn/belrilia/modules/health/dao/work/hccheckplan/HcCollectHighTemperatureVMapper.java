package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectHighTemperatureVMapper extends HSEMapper<HcCollectHighTemperatureV> {

    List<HcCollectHighTemperatureV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectHighTemperatureV hcCollectDataV);

    List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    /**
     * isExceeded cannot be null, so every call passes an explicit true or false alongside the
     * harmSource string.
     */
    List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * collectType is a primitive int and there is no harmIds, so compare with the dust mapper
     * before copying calls across.
     */
    List<HcCollectHighTemperatureV> getHcCollectHighTemperatureVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
