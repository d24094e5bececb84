package cn.belrilia.modules.health.dao.work.harmfactor;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;

import java.util.List;

public interface HarmfactorWorkHccheckplanMapper extends HSEMapper<HarmfactorHccheckplanunderway> {
    /**
     * The single unannotated argument lets the SQL read its fields directly by property name.
     */
    List<HarmfactorHccheckplanunderway> listHarmfactorHccheckplanUnderway(HarmfactorHccheckplanunderway harmfactorHccheckplanunderway);
}
