package cn.belrilia.services.wanda.api.service;

import cn.belrilia.services.wanda.api.entity.WandaTrainData;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IWandaTrainDataService {
    List<WandaTrainData> listByCertNum(List<String> certNums);
}
