package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectDustVMapper extends HSEMapper<HcCollectDustV> {

    List<HcCollectDustV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectDustV hcCollectDataV);

    /**
     * The repeated HcCollect in this name must match the mapped statement id exactly, so rename
     * both together or neither.
     */
    List<HcCollectDustV> getHcCollectHcCollectDustVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectDustV> getHcCollectDustVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    /**
     * hcIds and harmIds are single strings, so the caller has to build each one before the call.
     */
    List<HcCollectDustV> getHcCollectDustVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    List<HcCollectDustV> getHcCollectDustVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("harmIds")ArrayList<Long> selectCheckHarmSources, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
