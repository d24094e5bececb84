package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskFactors;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.RiskFactorSearchModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoSeachModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskFactorsModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业危害风险因子
 */

public interface OccupationalRiskFactorsByPlatformMapper extends ZYJMapper<OccupationalRiskFactors> {

    List<OccupationalRiskFactorsModel> selectRiskFactorsList(RiskFactorSearchModel queryModel);

    List<HarmModel> selectListByType(@Param("type") String type);

    List<HarmModel> selectHazardListByHXFC(@Param("keyword") String keyword, @Param("initials") String initials);

    List<HarmModel> selectListByInitials(@Param("initials") String initials, @Param("type") String type, @Param("keyword") String keyword);

    /**
     * Single-row result. It is null when the id matches nothing, and TooManyResultsException is
     * thrown if the id matches more than one row.
     */
    HarmModel selectModelById(@Param("id") Long id);

    List<HarmModel> selectListByGBZ(@Param("type") String type,@Param("keyword") String keyword);

    /**
     * The whole HarmInfoSeachModel is the parameter, so the SQL reads its properties by name.
     */
    HarmInfoModel selectHarmInfoById(HarmInfoSeachModel seachModel);
}
