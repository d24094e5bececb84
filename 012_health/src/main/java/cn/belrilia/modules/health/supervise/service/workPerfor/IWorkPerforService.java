/*
 * Declares report queries that each take a WorkPerforSearchVo filter, grouped into five topics:
 * declarations, ThirdSameTime, hazard checks, company health checks and diseases. Each topic
 * offers three methods over one VO type: a JqGridData page for a JqGridParam grid request, a
 * single total object, and an unpaged List of all matching rows.
 */
package cn.belrilia.modules.health.supervise.service.workPerfor;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.vo.workPerfor.CheckComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.ComHealthCheckVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.DeclareComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.DiseaseComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.ThirdSameTimeComVo;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkPerforSearchVo;

import java.util.List;

public interface IWorkPerforService {

    JqGridData<DeclareComVo> getDeclareComNumByAreaAndTime(JqGridParam jqGridParam, WorkPerforSearchVo queryVo);

    /**
     * This is the total for the declaration topic despite its OccHazard name; the hazard-check
     * topic's total is getOccHazardCheckTotalData.
     */
    DeclareComVo getOccHazardTotalData(WorkPerforSearchVo queryVo);

    /**
     * Uses the same filter as the paged method above but takes no JqGridParam, so every matching
     * row is returned.
     */
    List<DeclareComVo> getAllDeclareComNumByAreaAndTime(WorkPerforSearchVo queryVo);

    JqGridData<ThirdSameTimeComVo> getThirdSameTimeListData(JqGridParam jqGridParam, WorkPerforSearchVo queryVo);

    ThirdSameTimeComVo getThirdSameTimeTotalData(WorkPerforSearchVo queryVo);

    List<ThirdSameTimeComVo> getAllThirdSameTimeData( WorkPerforSearchVo queryVo);

    JqGridData<CheckComVo> getOccHazardCheckData(JqGridParam jqGridParam, WorkPerforSearchVo queryVo);

    CheckComVo getOccHazardCheckTotalData(WorkPerforSearchVo queryVo);

    List<CheckComVo> getAllOccHazardCheckData(WorkPerforSearchVo queryVo);

    JqGridData<ComHealthCheckVo> getCompanyHealthCheckData(JqGridParam jqGridParam, WorkPerforSearchVo queryVo);

    ComHealthCheckVo getCompanyHealthCheckTotalData(WorkPerforSearchVo queryVo);

    List<ComHealthCheckVo> getAllCompanyHealthCheckData(WorkPerforSearchVo queryVo);

    JqGridData<DiseaseComVo> getDiseaseComNumByAreaAndTime(JqGridParam jqGridParam, WorkPerforSearchVo queryVo);

    DiseaseComVo getDiseaseTotalData(WorkPerforSearchVo queryVo);

    List<DiseaseComVo> getAllDiseaseData(WorkPerforSearchVo queryVo);

}
