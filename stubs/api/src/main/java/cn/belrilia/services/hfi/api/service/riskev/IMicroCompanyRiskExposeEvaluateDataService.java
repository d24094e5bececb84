package cn.belrilia.services.hfi.api.service.riskev;

import cn.belrilia.services.hfi.api.model.riskev.MicroCompanyEvDataStatModel;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IMicroCompanyRiskExposeEvaluateDataService {
    List<MicroCompanyEvDataStatModel> queryEvDataStat(Long riskExposeEvaluateId);
}
