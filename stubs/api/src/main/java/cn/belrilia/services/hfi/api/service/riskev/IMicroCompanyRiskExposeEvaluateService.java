package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvQueryParam;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskDecisionVo;
import cn.belrilia.services.hfi.api.pojo.vo.riskev.MicroCompanyRiskExposeEvaluateVo;
import com.github.pagehelper.PageInfo;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IMicroCompanyRiskExposeEvaluateService {
    MicroCompanyRiskExposeEvaluate getById(Long id);
    Map<Long, MicroCompanyRiskExposeEvaluate> queryByIds(Collection<Long> ids);
    List<MicroCompanyRiskExposeEvaluate> getInfoList(List<Long> ids);
    List<MicroCompanyRiskExposeEvaluate> listRiskEvaluateLasted(Date start, Date end, List<Long> cids);
    MicroCompanyRiskExposeEvaluate getLatestEv(Long cid, Object null1, Integer reportStatus);
    MicroCompanyRiskExposeEvaluate getLatestNeedReportEv(Long cid);
    List<Long> getRedundantSourceTablesIdsIsNotNullByCid(Long cid);
    PageInfo<MicroCompanyRiskExposeEvaluateVo> queryPage(MicroCompanyEvQueryParam param);
    MicroCompanyRiskDecisionVo queryTouchNumAndLevel(Long id);
    Integer getIsFangSheRiskInfoComplete(Long id, Long cid);
}
