package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.EvDataStatModel;

import java.util.List;
import java.util.Map;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IRiskExposeEvaluateDataService {
    Map<Long, List<RiskExposeEvaluateData>> getEvaluateDataListByCheckIdList(List<Long> checkIds, Boolean onlyOverLimit);
    List<RiskExposeEvaluateData> getRiskDataByShopAndNameGroup(Long riskExposeEvaluateId);
    List<RiskExposeEvaluateData> getRiskDataByShopAndPointGroup(Long riskExposeEvaluateId);
    List<EvDataStatModel> queryEvDataStat(Long riskExposeEvaluateId);
    void saveBatch(List<RiskExposeEvaluateData> list);
}
