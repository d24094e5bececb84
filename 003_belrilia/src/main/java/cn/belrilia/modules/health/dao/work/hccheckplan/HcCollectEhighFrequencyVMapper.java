package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectEhighFrequencyVMapper extends HSEMapper<HcCollectEhighFrequencyV> {

    List<HcCollectEhighFrequencyV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectEhighFrequencyV hcCollectDataV);

    List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    /**
     * workId is bound alongside hcId and cid, and a null passed for it reaches the statement as
     * null.
     */
    List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * Unlike the biological, chemical and dust mappers, this variant takes no harmIds; only
     * collectType, hcId, cid and harmSources are bound.
     */
    List<HcCollectEhighFrequencyV> getHcCollectEhighFrequencyVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
