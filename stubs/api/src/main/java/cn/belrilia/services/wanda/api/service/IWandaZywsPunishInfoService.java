package cn.belrilia.services.wanda.api.service;

import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IWandaZywsPunishInfoService {
    HomeEnergyEfficiencyVo getData2(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data);
    HomeEnergyEfficiencyVo getData4(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data);
    HomeEnergyEfficiencyVo getData5(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data);
    HomeEnergyEfficiencyVo getData7(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data);
}
