package cn.belrilia.es.esservice;

import cn.belrilia.modules.health.model.gradechangelog.GradeV3ChangeLog;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IGradeV3ChangeLogEsService {
    void batchAddChangeLog(List<GradeV3ChangeLog> logs);
}
