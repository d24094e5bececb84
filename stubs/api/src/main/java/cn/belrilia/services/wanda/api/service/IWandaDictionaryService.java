package cn.belrilia.services.wanda.api.service;

import cn.belrilia.services.wanda.api.entity.WandaDictValue;

import java.util.List;
import java.util.Map;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IWandaDictionaryService {
    Map<String, String> getDictValueByCodeCache(Long code);
    Map<String, WandaDictValue> getAllWandRiskFactorByCache();
    String getContactHazardCodes(List<String> hazardCodes);
}
