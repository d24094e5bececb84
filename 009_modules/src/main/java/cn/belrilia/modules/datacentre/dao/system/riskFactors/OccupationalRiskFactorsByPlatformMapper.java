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
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

/**
 * 职业危害风险因子
 */

public interface OccupationalRiskFactorsByPlatformMapper extends ZYJMapper<OccupationalRiskFactors> {

    @Select(OccupationalRiskFactorsMapper.RF)
    List<OccupationalRiskFactorsModel> selectRiskFactorsList(RiskFactorSearchModel queryModel);

    @Select(OccupationalRiskFactorsMapper.BY_TYPE)
    // HarmModel names its full pinyin full_py, which the camel-case mapping of the column misses
    @Results(id = "harmModel", value = @Result(column = "full_py", property = "full_py"))
    List<HarmModel> selectListByType(@Param("type") String type);

    @Select(OccupationalRiskFactorsMapper.HXFC)
    @ResultMap("harmModel")
    List<HarmModel> selectHazardListByHXFC(@Param("keyword") String keyword, @Param("initials") String initials);

    @Select(OccupationalRiskFactorsMapper.BY_INI)
    @ResultMap("harmModel")
    List<HarmModel> selectListByInitials(@Param("initials") String initials, @Param("type") String type, @Param("keyword") String keyword);

    /**
     * Single-row result. It is null when the id matches nothing, and TooManyResultsException is
     * thrown if the id matches more than one row.
     */
    @Select(OccupationalRiskFactorsMapper.BY_ID)
    @ResultMap("harmModel")
    HarmModel selectModelById(@Param("id") Long id);

    @Select(OccupationalRiskFactorsMapper.GBZ)
    @ResultMap("harmModel")
    List<HarmModel> selectListByGBZ(@Param("type") String type,@Param("keyword") String keyword);

    /**
     * The whole HarmInfoSeachModel is the parameter, so the SQL reads its properties by name: each
     * concentration entered (the text "null" when none was) over the factor's limit in the limit
     * tables (chemicals: MAC, PC-TWA, PC-STEL; dusts: PC-TWA of total and respirable dust), by its
     * parameter code; a missing concentration or limit gives null.
     */
    @Select("SELECT f.id harm_id, f.type, f.blend_name, f.param_code, NULLIF(#{hxMac}, 'null') / h.MAC mac, NULLIF(#{hxTwa}, 'null') / h.PC_TWA twa,"
            + " NULLIF(#{hxStel}, 'null') / h.PC_STEL stel, NULLIF(#{fcTwaTotal}, 'null') / c.PC_TWA_Total_dust twa_total,"
            + " NULLIF(#{fcTwaRespirabel}, 'null') / c.PC_TWA_Respirable_dust twa_respirabel FROM occupational_risk_factors f"
            + " LEFT JOIN ${hseschema}l_08_2_occupational_risk_factors_hx_sw h ON h.paramCode = f.param_code"
            + " LEFT JOIN ${hseschema}l_08_3_occupational_risk_factors_fc c ON c.paramCode = f.param_code WHERE f.id = #{harmId} LIMIT 1")
    HarmInfoModel selectHarmInfoById(HarmInfoSeachModel seachModel);
}
