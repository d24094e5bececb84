package cn.belrilia.services.wanda.api.service;

import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDeclareModel;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.DeclareAreaModel;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.List;
import java.util.Map;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IWandaDeclareService {
    int countWandaDeclare(Long cid);
    Map<Long, Integer> countByCids(List<Long> cids);
    List<WandaDeclare> countWandaDeclareValid(List<Long> cids);
    WandaDeclare getLastOneWandaDeclareByCid(Long cid);
    List<WandaDeclare> getListByCreditCodeList(List<String> creditCodes);
    void updateCidBatch(List<WandaDeclare> list);
    List<ComplianceCompanyDeclareModel> getComplianceCompanyDeclareModel(List<Long> cids);
    List<DeclareAreaModel> statisticsDeclareAreaListData(SearchParam param);
}
