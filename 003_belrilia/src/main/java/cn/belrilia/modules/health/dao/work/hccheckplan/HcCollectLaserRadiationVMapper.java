package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectLaserRadiationVMapper extends HSEMapper<HcCollectLaserRadiationV> {

    List<HcCollectLaserRadiationV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectLaserRadiationV hcCollectDataV);

    List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * No harmIds is passed here; callers copying from the dust or chemical mappers must drop that
     * argument.
     */
    List<HcCollectLaserRadiationV> getHcCollectLaserRadiationVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
