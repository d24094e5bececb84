package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectHandTransmittedVibrationVMapper extends HSEMapper<HcCollectHandTransmittedVibrationV> {

    List<HcCollectHandTransmittedVibrationV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectHandTransmittedVibrationV hcCollectDataV);

    /**
     * Arguments are bound by name, not position, so cid comes first here but the statement still
     * reads it as cid.
     */
    List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    /**
     * isExceeded is a primitive boolean, so every call passes an explicit true or false.
     */
    List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * There is no harmIds parameter here; only collectType, hcId, cid and the selected harm
     * sources are bound.
     */
    List<HcCollectHandTransmittedVibrationV> getHcCollectHandTransmittedVibrationVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
