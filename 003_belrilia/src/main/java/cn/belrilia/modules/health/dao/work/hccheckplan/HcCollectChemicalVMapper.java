package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCollectChemicalVMapper extends HSEMapper<HcCollectChemicalV> {

    List<HcCollectChemicalV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectChemicalV hcCollectDataV);

    /**
     * The method name must match the mapped statement id, so renaming either one alone breaks the
     * call.
     */
    List<HcCollectChemicalV> getHcCollectChemicalVByYearAndHarmIds(@Param("cid") Long currentOrgId,@Param("collectType") Integer hcCollectType,@Param("harmIds")String harmIds,@Param("year") Integer year);


    List<HcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIds(@Param("collectType")Integer hcCollectType,@Param("harmIds")String harmIds,@Param("hcId") Long hcId, @Param("cid") Long currentOrgId,@Param("workId") Long workId);

    List<HcCollectChemicalV> getHcCollectChemicalVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(@Param("hcIds")String hcIds, @Param("harmIds")String harmIds, @Param("harmSource")String harmSource, @Param("isExceeded")boolean isExceeded);

    /**
     * collectType is a primitive int here, unlike the Integer in the other lookups, so callers
     * cannot pass null for it.
     */
    List<HcCollectChemicalV> getHcCollectChemicalVByHcIdAndHarmIdsAndHarmSources(@Param("collectType") int hcCollectType, @Param("harmIds")ArrayList<Long> selectCheckHarmSources, @Param("hcId")Long hcId, @Param("cid")Long currentOrgId, @Param("harmSources")ArrayList<String> selectHarmSources);
}
