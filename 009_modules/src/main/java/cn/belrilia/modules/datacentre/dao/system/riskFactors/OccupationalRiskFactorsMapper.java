package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskFactors;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitFreqPowerField;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitHighFreq;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitHighTempLevel;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitHighTempWbgt;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitLaserEasy;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitLaserSkin;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitLitteWave;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitNoise;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitNoisePulse;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitSuperHighFreq;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitUltravioletRay;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitVibration;
import cn.belrilia.modules.datacentre.model.entity.limit.LimitWorkInPit;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.RiskFactorSearchModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskFactorsModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 职业危害风险因子
 *
 */

public interface OccupationalRiskFactorsMapper extends ZYJMapper<OccupationalRiskFactors> {

    /**
     * Shares its name and parameter type with the platform mapper's method, but each mapper is a
     * separate namespace with its own statement.
     */
    List<OccupationalRiskFactorsModel> selectRiskFactorsList(RiskFactorSearchModel queryModel);

    List<HarmModel> selectHazardListByHXFC(@Param("keyword") String keyword, @Param("initials") String initials);

    /**
     * The mapped statement id must match this exact spelling, seelectListByType. It differs from
     * selectListByType in the platform mapper.
     */
    List<HarmModel> seelectListByType(@Param("type") String type);

    List<HarmModel> selectListByInitials(@Param("initials") String initials, @Param("type") String type, @Param("keyword") String keyword);

    /**
     * Single-row result. It is null when nothing matches, and TooManyResultsException is thrown
     * when more than one row does.
     */
    HarmModel selectModelById(@Param("id") Long id);

    List<HarmModel> selectListByGBZ(@Param("type") String type,@Param("keyword") String keyword);

    /**
     * The limit readers below take no parameters, so each returns its full result set into its own
     * model type.
     */
    List<LimitFreqPowerField> selectFreqPowerField();

    List<LimitHighFreq> selectHighFreq();

    List<LimitHighTempLevel> selectHighTempLevel();

    List<LimitHighTempWbgt> selectHighTempWbgt();

    List<LimitLaserEasy> selectLaserEasy();

    List<LimitLaserSkin> selectLaserSkin();

    List<LimitLitteWave> selectLitteWave();

    List<LimitNoise> selectNoise();

    List<LimitNoisePulse> selectNoisePulse();

    List<LimitSuperHighFreq> selectSuperHighFreq();

    List<LimitUltravioletRay> selectUltravioletRay();

    List<LimitVibration> selectVibration();

    List<LimitWorkInPit> selectWorkInPit();
}
