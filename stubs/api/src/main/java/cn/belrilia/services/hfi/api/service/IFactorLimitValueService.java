package cn.belrilia.services.hfi.api.service;

import cn.belrilia.modules.datacentre.model.system.riskFactors.FactorLimitValue;

import java.util.List;
import java.util.Map;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IFactorLimitValueService {
    List<FactorLimitValue> queryFCLimitValues();
    Map<String, Map<String, String>> queryLimitValues(List<String> factorIds);
}
