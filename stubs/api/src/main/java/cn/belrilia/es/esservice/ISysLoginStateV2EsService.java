package cn.belrilia.es.esservice;

import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ISysLoginStateV2EsService {
    List<SysLoginStatV2> collectSummaryLoginState(Integer systemFlag, Integer year, Integer belongType, List<Long> inCids, List<Long> notInCids);
}
