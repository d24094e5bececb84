package cn.belrilia.es.esservice;

import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysLoginStat;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;

import java.util.Date;
import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ISysLoginLogEsService {
    void addLog(SysLog log);
    void updateAreaIsNullLog(Byte logSource, Long createBy, SysArea sysArea);
    List<SysLoginStatV2> collectAreaIsNullLog();
    List<Long> getLoginedCidList(List<Long> cids);
    List<SysLoginStat> collectLoginStat(Date date);
}
