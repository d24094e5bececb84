package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.grade.CompanyOccTypeVo;
import cn.belrilia.services.hfi.api.model.grade.GradeSearchBaseModel;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskDecisionVo;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.RiskExposeEvaluateVo;
import com.github.pagehelper.PageInfo;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IRiskExposeEvaluateService {
    RiskExposeEvaluate getById(Long id);
    Map<Long, RiskExposeEvaluate> queryByIds(Collection<Long> ids);
    List<RiskExposeEvaluate> getInfoList(List<Long> ids);
    RiskExposeEvaluate getLatestEv(Long cid, Object null1, Integer reportStatus);
    RiskExposeEvaluate getLatestNeedReportEv(Long cid);
    List<RiskExposeEvaluate> getLastEv(EvQueryParam param);
    List<RiskExposeEvaluate> getListByParam(EvQueryParam param, Object null1);
    List<RiskExposeEvaluate> listRiskEvaluateLasted(Date start, Date end, List<Long> cids);
    List<RiskExposeEvaluate> getTouchHarmPeopleNumber(List<Long> cids);
    List<Long> getRedundantSourceTablesIdsIsNotNullByCid(Long cid);
    PageInfo<RiskExposeEvaluateVo> queryPage(EvQueryParam param);
    RiskDecisionVo queryTouchNumAndLevel(Long id);
    Map<String, RiskExposeEvaluateData> getComConcatWorkAndDept(Long cid);
    Map<Long, CompanyOccTypeVo> getCompanyOccTypeMap(List<Long> cids, Object null1, Object null2, Object null3);
    Map<String, Integer> getContactHarmTypeStaffNumByArea(GradeSearchBaseModel param);
    void saveBatch(List<RiskExposeEvaluate> list);
    List<RiskExposeEvaluate> updateRiskLevelNew(List<RiskExposeEvaluate> list);
    List<RiskExposeEvaluate> updateRiskLevelAndLog(Integer page, Integer size);
}
