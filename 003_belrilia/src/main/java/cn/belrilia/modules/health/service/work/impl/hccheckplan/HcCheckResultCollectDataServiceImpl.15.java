package cn.belrilia.modules.health.service.work.impl.hccheckplan;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectDataMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectBiologicalFactorVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectChemicalVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectDustVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectEhighFrequencyVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectHandTransmittedVibrationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectHighTemperatureVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectIonizingradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectLaserRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectMicrowaveradiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectNoiseVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectPowerFrequencyElectricFieldVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUhfRadiationVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCollectUltravioletlightVMapper;
import cn.belrilia.modules.health.dao.work.hccheckplan.NoExistHarmMapper;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckHarmRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollectData;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.NoExistHarm;
import cn.belrilia.modules.health.model.HOccModel;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Service implementation for check result collect data: gathers occupational
 * hazard display models from the per-hazard collection tables, pages harm
 * rankings with their related work roles, and counts or checks collected
 * result records for a check plan.
 */
@Transactional(readOnly = true)
@DubboService
public class HcCheckResultCollectDataServiceImpl
        extends BaseServiceImpl<HcCheckResultCollectDataMapper, HcCheckResultCollectData>
        implements IHcCheckResultCollectDataService {

    @Autowired
    NoExistHarmMapper noExistHarmMapper;
    @Autowired
    IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    HcCheckResultCollectDataMapper hcCheckResultCollectDataMapper;

    @Autowired
    HcCollectChemicalVMapper hcCollectChemicalVMapper;

    @Autowired
    HcCollectDustVMapper hcCollectDustVMapper;

    @Autowired
    HcCollectBiologicalFactorVMapper hcCollectBiologicalFactorVMapper;

    @Autowired
    HcCollectNoiseVMapper hcCollectNoiseVMapper;

    @Autowired
    HcCollectHighTemperatureVMapper hcCollectHighTemperatureVMapper;

    @Autowired
    HcCollectUltravioletlightVMapper hcCollectUltravioletlightVMapper;

    @Autowired
    HcCollectPowerFrequencyElectricFieldVMapper hcCollectPowerFrequencyElectricFieldVMapper;

    @Autowired
    HcCollectMicrowaveradiationVMapper hcCollectMicrowaveradiationVMapper;

    @Autowired
    HcCollectEhighFrequencyVMapper hcCollectEhighFrequencyVMapper;

    @Autowired
    HcCollectUhfRadiationVMapper hcCollectUhfRadiationVMapper;

    @Autowired
    HcCollectIonizingradiationVMapper hcCollectIonizingradiationVMapper;

    @Autowired
    HcCollectHandTransmittedVibrationVMapper hcCollectHandTransmittedVibrationVMapper;

    @Autowired
    HcCollectLaserRadiationVMapper hcCollectLaserRadiationVMapper;

    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;

    @Autowired
    IWorkRoleInfoService workRoleInfoService;

    /**
     * Collects one display model per hazard measurement row from the thirteen collection views,
     * all filtered by the same plan ids, harm ids, harm source and exceeded flag. Results come out
     * grouped in a fixed order: chemical, dust, biological, noise, high frequency, ionizing, UHF,
     * hand vibration, microwave, ultraviolet, power frequency field, high temperature, laser. A
     * row is dropped whenever its chosen value is empty, so the output can be shorter than the
     * rows read.
     */
    @Override
    public List<HOccModel> getHOccModelByharmSourceAndHcIdAndIsExceeded(String hcIds, String harmIds, String harmSource, boolean isExceeded) {
        List<HOccModel> finalResult = new ArrayList<HOccModel>();
        List<HcCollectChemicalV> list1 = hcCollectChemicalVMapper.getHcCollectChemicalVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        HOccModel h;
        for (HcCollectChemicalV v : list1) {
            h = new HOccModel();
            // Amount is true only when result is exactly "1"; null or any other code counts as
            // false.
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            // Chemical rows prefer cmac and fall back to cstel. Biological rows below use the
            // reverse order, so keep the two blocks distinct when editing.
            if (StringUtils.isNotEmpty(v.getCmac())) {
                h.setOccPotion(v.getCmac());
            } else {
                h.setOccPotion(v.getCstel());
            }

            // checkProj holds a risk factor id as text. It is trimmed before parsing. The name
            // stays unset when the text is not numeric or the factor is not found, but the row is
            // still kept if it has a value.
            if (StringUtils.isNumber(v.getCheckProj())) {
                OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj().trim()));
                if (o != null) {
                    h.setOccName(o.getNameCh());
                }
            }

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        // Each dust row can yield two models: total dust from ctwa1 and respirable dust from
        // ctwa2, told apart by the name suffix.
        List<HcCollectDustV> list2 = hcCollectDustVMapper.getHcCollectDustVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectDustV v : list2) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getCtwa1());

            // Declared outside the lookup so the respirable model below can reuse the same factor.
            OccupationalRiskFactors o = null;

            if (StringUtils.isNumber(v.getCheckProj())) {
                o = occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj().trim()));
                if (o != null) {
                    h.setOccName(o.getNameCh() + "(总尘)");
                }
            }

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }

            // The respirable model shares the exceeded flag of the total dust model. It only gets
            // a name, value and type when the factor was found, so with no factor its value stays
            // empty and it is skipped.
            HOccModel h1 = new HOccModel();
            h1.setAmount(h.isAmount());
            h.setOccPotion(v.getCtwa1());
            if (o != null) {
                h1.setOccName(o.getNameCh() + "(呼尘)");
                h1.setOccPotion(v.getCtwa2());
                h1.setOccType(v.getCollectType());
            }

            if (StringUtils.isNotEmpty(h1.getOccPotion())) {
                finalResult.add(h1);
            }

        }

        List<HcCollectBiologicalFactorV> list3 = hcCollectBiologicalFactorVMapper.getHcCollectBiologicalFactorVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectBiologicalFactorV v : list3) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            // Biological rows take cstel first and cmac only when cstel is empty.
            if (StringUtils.isNotEmpty(v.getCstel())) {
                h.setOccPotion(v.getCstel());
            } else {
                h.setOccPotion(v.getCmac());
            }

            if (StringUtils.isNumber(v.getCheckProj())) {
                OccupationalRiskFactors o = occupationalRiskFactorsService.getById(Long.valueOf(v.getCheckProj().trim()));
                if (o != null) {
                    h.setOccName(o.getNameCh());
                }
            }

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectNoiseV> list4 = hcCollectNoiseVMapper.getHcCollectNoiseVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectNoiseV v : list4) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getEqualLevel());
            // Physical hazards have no checkProj lookup. Their name is fixed here, and only the
            // measured field differs per table.
            h.setOccName("噪声");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectEhighFrequencyV> list5 = hcCollectEhighFrequencyVMapper.getHcCollectEhighFrequencyVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectEhighFrequencyV v : list5) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getEstrong());
            h.setOccName("高频电磁场");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectIonizingradiationV> list6 = hcCollectIonizingradiationVMapper.getHcCollectIonizingradiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectIonizingradiationV v : list6) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getCheckresult());
            h.setOccName("电离辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectUhfRadiationV> list7 = hcCollectUhfRadiationVMapper.getHcCollectUhfRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectUhfRadiationV v : list7) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getElectric());
            h.setOccName("超高频辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectHandTransmittedVibrationV> list8 = hcCollectHandTransmittedVibrationVMapper.getHcCollectHandTransmittedVibrationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectHandTransmittedVibrationV v : list8) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getSpeed());
            h.setOccName("手传振动");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        List<HcCollectMicrowaveradiationV> list9 = hcCollectMicrowaveradiationVMapper.getHcCollectMicrowaveradiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectMicrowaveradiationV v : list9) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getAvgDensity());
            h.setOccName("微波辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        List<HcCollectUltravioletlightV> list10 = hcCollectUltravioletlightVMapper.getHcCollectUltravioletlightVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectUltravioletlightV v : list10) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getExposure());
            h.setOccName("紫外辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        List<HcCollectPowerFrequencyElectricFieldV> list11 = hcCollectPowerFrequencyElectricFieldVMapper.getHcCollectPowerFrequencyElectricFieldVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectPowerFrequencyElectricFieldV v : list11) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getPower());
            h.setOccName("工频电场");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }


        List<HcCollectHighTemperatureV> list12 = hcCollectHighTemperatureVMapper.getHcCollectHighTemperatureVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectHighTemperatureV v : list12) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getCheckResult());
            h.setOccName("高温");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        List<HcCollectLaserRadiationV> list13 = hcCollectLaserRadiationVMapper.getHcCollectLaserRadiationVByHcIdsAndHarmIdsAndharmSourceAndIsExceeded(hcIds, harmIds, harmSource, isExceeded);
        for (HcCollectLaserRadiationV v : list13) {
            h = new HOccModel();
            if ("1".equals(v.getResult())) {
                h.setAmount(true);
            } else {
                h.setAmount(false);
            }
            h.setOccType(v.getCollectType());
            h.setOccPotion(v.getIrradiance());
            h.setOccName("激光辐射");

            if (StringUtils.isNotEmpty(h.getOccPotion())) {
                finalResult.add(h);
            }
        }

        return finalResult;
    }

    /**
     * Pages harm rankings for a company and year, then for each ranking finds the work roles with
     * the highest summed overproof count.
     */
    public PageInfo<HcCheckHarmRanking> getNewHcCheckHarmRankingDataByYear(JqGridParam jparam, Boolean isThisYear, Long cid, Integer year) {
        // PageHelper pages only the next query run on this thread, so nothing may be queried
        // between this call and the mapper call below. The lookups inside the loop are not paged.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HcCheckHarmRanking> list = hcCheckResultCollectDataMapper.getNewHarmWorkStatDataGroupByHarmByYear(cid, isThisYear, year);

        for (HcCheckHarmRanking h : list) {
            OccupationalRiskFactors o = occupationalRiskFactorsService.getById(h.getHarmId());
            if (o != null) {
                h.setHarmName(o.getNameCh());
            }

            // overproof count per work role id
            Map<String, Integer> countOverproofMap = new HashMap<String, Integer>();

            // Every work role linked to this harm and plan gets an entry starting at 0, even when
            // it has no hazard source, so it still takes part in the max below.
            List<HarmfactorWorkSource> workSources = harmfactorWorkService.getHarmfactorWsInfoByCheckplanIdHarmId(cid, h.getHarmId(), h.getHcId());
            for (HarmfactorWorkSource ws : workSources) {
                if (countOverproofMap.get(ws.getWorkId() + "") == null) countOverproofMap.put(ws.getWorkId() + "", 0);

                if (StringUtils.isNotEmpty(ws.getHazardSource())) {
                    String hazardSource = "";
                    // Drops a trailing parenthesised suffix before matching, e.g. "Welding(Line
                    // 2)" becomes "Welding". A source that starts with "(" has lastIndexOf 0,
                    // which is not > 0, so it is used whole.
                    if (ws.getHazardSource().lastIndexOf("(") > 0) {
                        hazardSource = ws.getHazardSource().substring(0, ws.getHazardSource().lastIndexOf("("));
                    } else {
                        hazardSource = ws.getHazardSource();
                    }
                    List<HcCheckHarmRanking> hhrs;
                    hhrs = hcCheckResultCollectDataMapper.getNewHarmWorkStatDataGroupByHarmByYearAndHarmSourceAndHcIdAndHarmId(cid, isThisYear, year, hazardSource, h.getHcId(), h.getHarmId());
                    for (HcCheckHarmRanking hr : hhrs) {
                        // Counts add up across all matching rows and across work sources that
                        // share a work id, e.g. rows of 2 and 3 give that role 5.
                        countOverproofMap.put(ws.getWorkId() + "", countOverproofMap.get(ws.getWorkId() + "") + hr.getOverproofCount());
                    }
                }
            }

            // With no work sources the max stays 0, and no role name is set.
            Integer max = 0;
            if (countOverproofMap.values().size() > 0) {
                max = Collections.max(countOverproofMap.values());
            }

            for (String key : countOverproofMap.keySet()) {
                // Only roles at the maximum are named, and only when that maximum is positive. A
                // plan where nothing exceeded therefore names no role.
                if (max > 0 && max.equals(countOverproofMap.get(key)) && StringUtils.isNotEmpty(key)) {
                    WorkRoleInfo work = workRoleInfoService.getById(Long.valueOf(key));
                    if (work != null) {
                        // Stored as "name(count)," with a trailing comma, e.g. "Welder(5),".
                        h.setWorkNames(work.getWorkName() + "(" + String.valueOf(countOverproofMap.get(key)) + "),");
                    }
                }
            }


            // Removes the trailing comma, turning "Welder(5)," into "Welder(5)".
            if (StringUtils.isNotEmpty(h.getWorkNames())) {
                h.setWorkNames(h.getWorkNames().substring(0, h.getWorkNames().lastIndexOf(",")));
            }

        }
        // Built from the list returned by the paged query, so the total reflects PageHelper's
        // count and not just this page.
        return new PageInfo<>(list);
    }

    public Integer getAllCountResultDataByHcId(Long cid, Long hcId) {
        return hcCheckResultCollectDataMapper.getAllCountResultDataByHcId(cid, hcId);
    }

    /**
     * Same paging rule as above: startPage must be directly followed by the mapper query.
     */
    public PageInfo<NoExistHarm> getNoExistHarmDataPageByCidAndHcId(JqGridParam jparam, Long cid, Long hcId) {

        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<NoExistHarm> list = noExistHarmMapper.getNoExistHarmDataPageByCidAndHcId(cid, hcId);

        return new PageInfo<>(list);
    }

    public Integer getNoExistHarmListDataCountByHcId(Long cid, Long hcId) {
        return noExistHarmMapper.getNoExistHarmListDataCountByHcId(cid, hcId);
    }

    /**
     * Returns 0 unless at least one valid dust, chemical or biological row for this plan has no
     * checkProj. These are the three hazard types whose names come from the checkProj lookup.
     */
    public Integer getNotNullCheckDataByCidAndHcId(Long cid, Long hcId) {
        Example e1 = new Example(HcCollectDustV.class);
        e1.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId)
                .andEqualTo("isValid", true).andIsNull("checkProj");
        // Counts from the three views are summed, e.g. 2 dust + 0 chemical + 1 biological = 3,
        // which is > 0, so the mapper query runs.
        Integer count = hcCollectDustVMapper.selectCountByExample(e1);

        e1 = new Example(HcCollectChemicalV.class);
        e1.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId)
                .andEqualTo("isValid", true).andIsNull("checkProj");
        count += hcCollectChemicalVMapper.selectCountByExample(e1);

        e1 = new Example(HcCollectBiologicalFactorV.class);
        e1.createCriteria().andEqualTo("cid", cid).andEqualTo("hcId", hcId)
                .andEqualTo("isValid", true).andIsNull("checkProj");
        count += hcCollectBiologicalFactorVMapper.selectCountByExample(e1);

        // The final mapper query only runs when some such row exists; otherwise 0 is returned
        // without querying.
        if (count > 0) {
            return hcCheckResultCollectDataMapper.getNotNullCheckDataByCidAndHcId(cid, hcId);
        } else {
            return 0;
        }

    }


}
