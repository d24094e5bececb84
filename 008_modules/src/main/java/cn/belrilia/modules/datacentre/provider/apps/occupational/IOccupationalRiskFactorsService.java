/*
 * Declares lookups over occupational hazard factors. It offers keyword, type, initials and id
 * searches that return HarmModel pages, lists or single models, and per-category limit data for
 * physical hazards. It also looks up a mixture by name and adds an OccupationalRiskFactors record
 * together with a Long id.
 */
package cn.belrilia.modules.datacentre.provider.apps.occupational;

import cn.belrilia.modules.datacentre.model.apps.protective.HighTempModel;
import cn.belrilia.modules.datacentre.model.apps.protective.LaserModel;
import cn.belrilia.modules.datacentre.model.apps.protective.NoiseModel;
import cn.belrilia.modules.platform.entity.apps.limit.LimitFreqPowerField;
import cn.belrilia.modules.platform.entity.apps.limit.LimitHighFreq;
import cn.belrilia.modules.platform.entity.apps.limit.LimitLitteWave;
import cn.belrilia.modules.platform.entity.apps.limit.LimitSuperHighFreq;
import cn.belrilia.modules.platform.entity.apps.limit.LimitUltravioletRay;
import cn.belrilia.modules.platform.entity.apps.limit.LimitVibration;
import cn.belrilia.modules.platform.entity.apps.limit.LimitWorkInPit;
import cn.belrilia.modules.datacentre.model.entity.occupational.OccupationalRiskFactors;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * @desc 职业病危害因素目录申请
 */
public interface IOccupationalRiskFactorsService {

    /**
     * 联想词查询
     *
     * @param model
     * @return
     */
    PageInfo<HarmModel> getHazardListByHXFC(HarmSeachModel model);

    /**
     * 根据类型查找区域名称
     */
    List<HarmModel> getListByType(String safelevel);

    /**
     * 根据检索字符回显列表数据
     */
    List<HarmModel> getListByInitials(String name, String type, String safelevel);

    /**
     * 根据id获取标准名称和英文名称
     */
    HarmModel getModelById(Long id);

    /**
     * Both GBZ arguments are plain Strings, so swapping them still compiles; keep the order GBZ5,
     * then GBZ7.
     */
    List<HarmModel> getListByGBZ(String GBZ5, String GBZ7);

    /**
     * The getters from here through getWorkInPit take no arguments, and each returns one hazard
     * category's limit data. Most return a list of platform limit entities, while getHighTemp,
     * getLaser and getNoise each return a single model.
     */
    List<LimitFreqPowerField> getFreqPowerField();

    List<LimitHighFreq> getHighFreq();

    HighTempModel getHighTemp();

    LaserModel getLaser();

    List<LimitLitteWave> getLitteWave();

    NoiseModel getNoise();

    List<LimitSuperHighFreq> getSuperHighFreq();

    List<LimitUltravioletRay> getUltravioletRay();

    List<LimitVibration> getVibration();

    List<LimitWorkInPit> getWorkInPit();

    /**
     * 根据混合物名字获取混合物信息
     *
     * @param name
     * @return
     */
    OccupationalRiskFactors getByBlendName(String name);

    /**
     * Returns an OccupationalRiskFactors record for arr, taking the Long id as a separate second
     * argument.
     */
    OccupationalRiskFactors add(OccupationalRiskFactors arr, Long id);
}
