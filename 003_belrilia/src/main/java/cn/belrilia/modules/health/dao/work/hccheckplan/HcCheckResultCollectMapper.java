package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCheckResultCollectMapper extends HSEMapper<HcCheckResultCollect> {
    /**
     * collectTypes is passed as a single string rather than a list, and the mapped statement reads
     * it by the name collectTypes.
     */
    List<Long> getAllHcCheckPlanIdsByCollectTypes(@Param("collectTypes") String collectTypes,@Param("cid") Long cid);
}
