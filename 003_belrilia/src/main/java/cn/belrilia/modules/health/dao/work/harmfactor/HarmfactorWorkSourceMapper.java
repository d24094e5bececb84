package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorCheckPointVo;
import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HarmfactorWorkSourceMapper extends HSEMapper<HarmfactorWorkSource> {

    /**
     * Binds workId as well as cid. getAllWorkHarmFactorVos binds cid only and returns a different
     * row type.
     */
    List<WorkHarmFactorVo> getWorkHarmFactorVos(@Param("cid") Long cid, @Param("workId") Long workId);

    List<WorkHarmFactorCheckPointVo> getAllWorkHarmFactorVos(@Param("cid") Long cid);
}
