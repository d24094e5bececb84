package cn.belrilia.es.esservice;

import cn.belrilia.modules.health.entity.sys.SysLog;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ISysLogEsService {
    void addLog(SysLog log);
}
