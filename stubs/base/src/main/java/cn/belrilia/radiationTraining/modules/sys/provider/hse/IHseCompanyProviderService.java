package cn.belrilia.radiationTraining.modules.sys.provider.hse;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IHseCompanyProviderService {
    void saveOrUpdateNoLogic(List<HseBackCompany> list);
}
