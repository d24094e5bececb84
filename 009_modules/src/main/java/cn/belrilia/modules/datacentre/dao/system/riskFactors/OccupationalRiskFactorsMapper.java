/*
 * Reads valid occupational_risk_factors rows as search models or HarmModel lists, and returns
 * whole limit_* reference tables. The SQL is assembled from constants: HARM is the base select,
 * and KEY, TYPE and INI are optional <if> fragments appended after it.
 * OccupationalRiskFactorsByPlatformMapper builds its statements from these same constants, so
 * editing one changes both mappers.
 */
package cn.belrilia.modules.datacentre.dao.system.riskFactors;

import cn.belrilia.modules.datacentre.entity.system.riskFactors.OccupationalRiskFactors;
import cn.belrilia.modules.platform.entity.apps.limit.LimitFreqPowerField;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighFreq;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighTempLevel;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighTempWbgt;
import cn.belrilia.modules.platform.entity.apps.limit.LimitLaserEasy;
import cn.belrilia.modules.platform.entity.apps.limit.LimitLaserSkin;
import cn.belrilia.modules.platform.entity.apps.limit.LimitLitteWave;
import cn.belrilia.modules.platform.entity.apps.limit.LimitNoise;
import cn.belrilia.modules.platform.entity.apps.limit.LimitNoisePulse;
import cn.belrilia.modules.platform.entity.apps.limit.LimitSuperHighFreq;
import cn.belrilia.modules.platform.entity.apps.limit.LimitUltravioletRay;
import cn.belrilia.modules.platform.entity.apps.limit.LimitVibration;
import cn.belrilia.modules.platform.entity.apps.limit.LimitWorkInPit;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.RiskFactorSearchModel;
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
 *
 */

public interface OccupationalRiskFactorsMapper extends ZYJMapper<OccupationalRiskFactors> {
    /**
     * riskFactorId and type are read from RiskFactorSearchModel properties, and a null or empty
     * value drops its filter.
     */
    String RF = "<script>SELECT * FROM occupational_risk_factors WHERE is_valid = 1"
            + "<if test='riskFactorId != null'> AND id = #{riskFactorId}</if><if test='type != null and type != \"\"'> AND type = #{type}</if> ORDER BY py, id</script>";
    /**
     * Every fragment below begins with AND, so it must follow this WHERE clause.
     */
    String HARM = "SELECT id, type, name_ch, blend_name, blend_remark, casno, full_py, py FROM occupational_risk_factors WHERE is_valid = 1";
    /**
     * Substring search: keyword "ben" keeps rows whose name_ch, alias, casno or py contains ben.
     */
    String KEY = "<if test='keyword != null and keyword != \"\"'> AND (name_ch LIKE CONCAT('%', #{keyword}, '%') OR alias LIKE CONCAT('%', #{keyword}, '%') OR casno LIKE CONCAT('%', #{keyword}, '%') OR py LIKE CONCAT('%', #{keyword}, '%'))</if>";
    String TYPE = "<if test='type != null and type != \"\"'> AND type = #{type}</if>";
    /**
     * Prefix match: initials "bx" keeps rows whose py starts with bx.
     */
    String INI = "<if test='initials != null and initials != \"\"'> AND py LIKE CONCAT(#{initials}, '%')</if>";
    /**
     * Keeps types containing 化学 or 粉尘 (chemical or dust). The parentheses stop the OR from
     * escaping the ANDs appended after it.
     */
    String HXFC = "<script>" + HARM + " AND (type LIKE '%化学%' OR type LIKE '%粉尘%')" + KEY + INI + " ORDER BY py, id</script>";
    String BY_TYPE = "<script>" + HARM + TYPE + " ORDER BY py, id</script>";
    String BY_INI = "<script>" + HARM + INI + TYPE + KEY + " ORDER BY py, id</script>";
    /**
     * Has no dynamic tags, so it needs no <script> wrapper.
     */
    String BY_ID = HARM + " AND id = #{id}";
    /**
     * Keeps rows where either belong_gbz22007 or belong_gbz22019 is 1.
     */
    String GBZ = "<script>" + HARM + " AND (belong_gbz22007 = 1 OR belong_gbz22019 = 1)" + TYPE + KEY + " ORDER BY py, id</script>";


    @Select(RF)
    List<OccupationalRiskFactorsModel> selectRiskFactorsList(RiskFactorSearchModel queryModel);

    @Select(HXFC)
    // HarmModel names its full pinyin full_py, which the camel-case mapping of the column misses
    @Results(id = "harmModel", value = @Result(column = "full_py", property = "full_py"))
    List<HarmModel> selectHazardListByHXFC(@Param("keyword") String keyword, @Param("initials") String initials);

    /**
     * A null or empty type returns every valid row.
     */
    @Select(BY_TYPE)
    @ResultMap("harmModel")
    List<HarmModel> seelectListByType(@Param("type") String type);

    @Select(BY_INI)
    @ResultMap("harmModel")
    List<HarmModel> selectListByInitials(@Param("initials") String initials, @Param("type") String type, @Param("keyword") String keyword);

    /**
     * Returns null when no valid row matches; MyBatis throws if more than one does.
     */
    @Select(BY_ID)
    @ResultMap("harmModel")
    HarmModel selectModelById(@Param("id") Long id);

    @Select(GBZ)
    @ResultMap("harmModel")
    List<HarmModel> selectListByGBZ(@Param("type") String type,@Param("keyword") String keyword);

    /**
     * Each limit_* reader returns its whole table, unfiltered, in ID order.
     */
    @Select("SELECT * FROM limit_freq_power_field ORDER BY ID")
    List<LimitFreqPowerField> selectFreqPowerField();

    @Select("SELECT * FROM limit_high_freq ORDER BY ID")
    List<LimitHighFreq> selectHighFreq();

    @Select("SELECT * FROM limit_high_temp_level ORDER BY ID")
    List<LimitHighTempLevel> selectHighTempLevel();

    @Select("SELECT * FROM limit_high_temp_wbgt ORDER BY ID")
    List<LimitHighTempWbgt> selectHighTempWbgt();

    @Select("SELECT * FROM limit_laser_easy ORDER BY ID")
    List<LimitLaserEasy> selectLaserEasy();

    @Select("SELECT * FROM limit_laser_skin ORDER BY ID")
    List<LimitLaserSkin> selectLaserSkin();

    @Select("SELECT * FROM limit_litte_wave ORDER BY ID")
    List<LimitLitteWave> selectLitteWave();

    @Select("SELECT * FROM limit_noise ORDER BY ID")
    List<LimitNoise> selectNoise();

    /**
     * Has no ORDER BY, so the database decides the row order.
     */
    @Select("SELECT * FROM limit_noise_pulse")
    List<LimitNoisePulse> selectNoisePulse();

    @Select("SELECT * FROM limit_super_high_freq ORDER BY ID")
    List<LimitSuperHighFreq> selectSuperHighFreq();

    @Select("SELECT * FROM limit_ultraviolet_ray ORDER BY ID")
    List<LimitUltravioletRay> selectUltravioletRay();

    @Select("SELECT * FROM limit_vibration ORDER BY ID")
    List<LimitVibration> selectVibration();

    @Select("SELECT * FROM limit_work_in_pit ORDER BY ID")
    List<LimitWorkInPit> selectWorkInPit();
}
