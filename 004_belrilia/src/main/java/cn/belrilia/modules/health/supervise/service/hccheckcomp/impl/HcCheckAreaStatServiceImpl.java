/*
 * Answers area-level health-check statistics queries, each scoped by an area id and an
 * administrative level, and hands nearly all of them to a remote statistics service reached over
 * Dubbo. The per-category breakdowns reshape the remote rows into one row per enum constant, so
 * every category appears even when it has no data. Other methods fan out per organization or per
 * company, making one remote call per id and collecting the answers into a map, value objects or
 * comma-joined id strings. The class is itself exported as a Dubbo service and runs every method
 * in a read-only transaction.
 */
package cn.belrilia.modules.health.supervise.service.hccheckcomp.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThresholdValues;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.enums.HarmTypeEnum;
import cn.belrilia.modules.health.supervise.enums.ImportantIndustryTypeEnum;
import cn.belrilia.modules.health.supervise.enums.ThirdHarmTypeEnum;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.service.hccheckcomp.IHcCheckAreaStatService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckAreaThirdStatService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperSysParamService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only at class level means every public method here joins a read-only transaction; a new
 * method that writes would need its own transactional setting.
 */
@Service
@Transactional(readOnly = true)
@DubboService
public class HcCheckAreaStatServiceImpl implements IHcCheckAreaStatService {

    /**
     * Remote statistics service that serves every query in this class; no method catches its
     * exceptions, so a failed remote call reaches the caller unchanged.
     */
    @DubboReference
    IHcCheckAreaThirdStatService hcCheckAreaThirdStatService;
    @Autowired
    ISuperviseSysAreaService sysAreaService;
    @Autowired
    ICompanyService companyService;
    @Autowired
    ISuperSysParamService sysParamService;


    /**
     * Passthrough; the count comes wholly from the remote service for the given area, level and
     * year.
     */
    @Override
    public Integer getHcCheckCompanyCountByAreaAndYear(String areaId, Byte level, Integer year) {
        return hcCheckAreaThirdStatService.getHcCheckCompanyCountByAreaAndYear(areaId, level, year);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByArea(String areaId, Byte level) {
        return hcCheckAreaThirdStatService.getHcCheckThirdStatByArea(areaId, level);
    }

    /**
     * Returns exactly one row per ThirdHarmTypeEnum constant, in enum order, whatever the remote
     * service returned. Each row carries the constant's value as a string and its name, and copies
     * the staff count from the first remote row with the same harm type. Example: enum values 1, 2
     * and 3 with remote rows only for "1" and "3" give three rows, and the row for "2" has no
     * staff count set. Remote rows whose type matches no constant are dropped.
     */
    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByHarm(String areaId, Byte level) {
        List<HcCheckThirdStat> result = hcCheckAreaThirdStatService.getHcCheckThirdStatByHarm(areaId, level);
        List<HcCheckThirdStat> finalResult = new ArrayList<>();
        for (ThirdHarmTypeEnum type : ThirdHarmTypeEnum.values()) {
            HcCheckThirdStat stat = new HcCheckThirdStat();
            stat.setHarmType(type.getTypeVal().toString());
            stat.setHarmTypeName(type.getHarmTypeName());
            for (HcCheckThirdStat th : result) {
                // Types are compared as strings because the entity stores the harm type as a
                // String; calling equals on the enum side means a remote row with a null type just
                // never matches.
                if (type.getTypeVal().toString().equals(th.getHarmType())) {
                    stat.setStaffCount(th.getStaffCount());
                    // Stops at the first match, so when several remote rows share a type only the
                    // first one's count is used.
                    break;
                }
            }
            finalResult.add(stat);
        }
        return finalResult;
    }

    /**
     * Same pattern as the harm breakdown, keyed by ImportantIndustryTypeEnum codes: one row per
     * industry constant with its code, name and the first matching remote staff count, or no count
     * if none matched.
     */
    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByIndustry(String areaId, Byte level) {
        List<HcCheckThirdStat> result = hcCheckAreaThirdStatService.getHcCheckThirdStatByIndustry(areaId, level);
        List<HcCheckThirdStat> finalResult = new ArrayList<>();
        for (ImportantIndustryTypeEnum type : ImportantIndustryTypeEnum.values()) {
            HcCheckThirdStat stat = new HcCheckThirdStat();
            stat.setIndustryImportantType(type.getCodeVal().toString());
            stat.setIndustryImportantTypeName(type.getTypeName());
            for (HcCheckThirdStat th : result) {
                if (type.getCodeVal().toString().equals(th.getIndustryImportantType())) {
                    stat.setStaffCount(th.getStaffCount());
                    break;
                }
            }
            finalResult.add(stat);
        }
        return finalResult;
    }

    /**
     * Year-scoped harm staff count; the remote method's extra fourth filter is always left null
     * here.
     */
    @Override
    public Integer getWorkHarmStaffCountByAreaAndYear(String areaId, Byte level, Integer year) {
        return hcCheckAreaThirdStatService.getWorkHarmStaffCountByAreaAndYear(areaId, level, year, null);
    }

    @Override
    public Integer getOnWorkCompanyStaffCountByAreaAndYear(String areaId, Byte level, Integer year) {
        return hcCheckAreaThirdStatService.getOnWorkCompanyStaffCountByAreaAndYear(areaId, level, year);
    }

    @Override
    public Integer getCompanyFunctionalOrganizationMemberCountByAreaAndYear(String areaId, Byte level, Integer year) {
        return hcCheckAreaThirdStatService.getCompanyFunctionalOrganizationMemberCountByAreaAndYear(areaId, level, year);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(String areaId, Byte level, Integer year, Double rateVal) {
        return hcCheckAreaThirdStatService.getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValue(areaId, level, year, rateVal);
    }

    /**
     * Paged form of the list query above; page number, size and sort come from the jqGrid
     * parameters and the remote service returns the PageInfo.
     */
    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValuePage(JqGridParam jParam, String areaId, Byte level, Integer year, Double rateVal) {
        return hcCheckAreaThirdStatService.getHcCheckThirdBelowProofRateStatByAreaAndYearAndRateValuePage(jParam, areaId, level, year, rateVal);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByArea(String areaId, Byte level) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyMoreThanOneYearByArea(areaId, level);
    }

    @Override
    public Integer getHcCheckExpiryCompanyCountMoreThanOneYearByArea(String areaId, Byte level) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyCountMoreThanOneYearByArea(areaId, level);
    }

    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyMoreThanOneYearByAreaPage(JqGridParam jParam, String areaId, Byte level) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyMoreThanOneYearByAreaPage(jParam, areaId, level);
    }

    /**
     * Cuts the area id down to the prefix for its level: level 1 keeps 2 characters, 2 keeps 4, 3
     * keeps 6 and 4 keeps 9. Example: "110105000000" at level 3 gives "110105". Any other level
     * returns the empty string. A null level throws on unboxing, and an id shorter than the prefix
     * length throws StringIndexOutOfBoundsException.
     */
    private String getParentCodeByAreaIdAndLevel(String areaId, Byte level) {
        String parentCode = "";
        if (level == (byte) 1) {
            parentCode = areaId.substring(0, 2);
        } else if (level == (byte) 2) {
            parentCode = areaId.substring(0, 4);
        } else if (level == (byte) 3) {
            parentCode = areaId.substring(0, 6);
        } else if (level == (byte) 4) {
            parentCode = areaId.substring(0, 9);
        }
        return parentCode;
    }


    /**
     * The window is whatever dateStart and dateEnd the caller passes; this class adds no two-week
     * bound of its own.
     */
    @Override
    public List<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByArea(String areaId, Byte level, Date dateStart, Date dateEnd) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyInTwoWeeksByArea(areaId, level, dateStart, dateEnd);
    }

    @Override
    public Integer getHcCheckExpiryCompanyCountInTwoWeeksByArea(String areaId, Byte level, Date dateStart, Date dateEnd) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyCountInTwoWeeksByArea(areaId, level, dateStart, dateEnd);
    }

    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyInTwoWeeksByAreaPage(JqGridParam jParam, String areaId, Byte level, Date dateStart, Date dateEnd) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyInTwoWeeksByAreaPage(jParam, areaId, level, dateStart, dateEnd);
    }


    @Override
    public List<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByArea(String areaId, Byte level) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyNeverCheckByArea(areaId, level);
    }

    @Override
    public Integer getHcCheckExpiryCompanyNeverCheckCountByArea(String areaId, Byte level) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyNeverCheckCountByArea(areaId, level);
    }

    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckExpiryCompanyNeverCheckByAreaPage(JqGridParam jParam, String areaId, Byte level) {
        return hcCheckAreaThirdStatService.getHcCheckExpiryCompanyNeverCheckByAreaPage(jParam, areaId, level);
    }

    @Override
    public Integer getHcCheckCompanyCountByAreaAndBetweenTime(String areaId, Byte level, Date begin, Date end) {
        return hcCheckAreaThirdStatService.getHcCheckCompanyCountByAreaAndBetweenTime(areaId, level, begin, end);
    }

    /**
     * Same fill-every-category pattern, keyed by HarmTypeEnum values, so the output length always
     * equals the number of HarmTypeEnum constants.
     */
    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByHarmType(String areaId, Byte level) {
        List<HcCheckThirdStat> result = hcCheckAreaThirdStatService.getHcCheckThirdStatByHarmType(areaId, level);
        List<HcCheckThirdStat> finalResult = new ArrayList<>();
        for (HarmTypeEnum type : HarmTypeEnum.values()) {
            HcCheckThirdStat stat = new HcCheckThirdStat();
            stat.setHarmType(type.getTypeVal().toString());
            stat.setHarmTypeName(type.getHarmTypeName());
            for (HcCheckThirdStat th : result) {
                if (type.getTypeVal().toString().equals(th.getHarmType())) {
                    stat.setStaffCount(th.getStaffCount());
                    break;
                }
            }
            finalResult.add(stat);
        }
        return finalResult;
    }

    /**
     * Scale breakdown: one row per CompanySizeEnum constant, matched on the code as a string
     * against the remote row's scale, with the staff count left unset where no remote row matches.
     */
    @Override
    public List<HcCheckThirdStat> getHcCheckThirdStatByScale(String areaId, Byte level) {
        List<HcCheckThirdStat> result = hcCheckAreaThirdStatService.getHcCheckThirdStatByScale(areaId, level);
        List<HcCheckThirdStat> finalResult = new ArrayList<>();
        for (CompanySizeEnum type : CompanySizeEnum.values()) {
            HcCheckThirdStat stat = new HcCheckThirdStat();
            stat.setScale(type.getCode().toString());
            stat.setScaleName(type.getName());
            for (HcCheckThirdStat th : result) {
                if (type.getCode().toString().equals(th.getScale())) {
                    stat.setStaffCount(th.getStaffCount());
                    break;
                }
            }
            finalResult.add(stat);
        }
        return finalResult;
    }

    /**
     * Two remote calls: first the id of the company's last regular check plan, then the harm names
     * for that plan. With no such plan it returns an empty string, not null.
     */
    @Override
    public String getHarmNamesLastHcCheckByCid(Long cid) {
        Long hcId = hcCheckAreaThirdStatService.getLastRegularHcCheckPlanIdByCid(cid);
        if (hcId != null) {
            return hcCheckAreaThirdStatService.getHarmNamesByHcIdByHcId(hcId);
        }else{
            return "";
        }
    }


    @Override
    public PageInfo<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValuesPage(JqGridParam jParam, String areaId, Byte level, Integer year, ThresholdValues vo) {
        return hcCheckAreaThirdStatService.getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValuesPage(jParam, areaId, level, year, vo);
    }

    @Override
    public List<HcCheckThirdStat> getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValues(String areaId, Byte level,
                                                                                                   Integer year, ThresholdValues vo) {
        return hcCheckAreaThirdStatService.getHcCheckThirdBelowProofRateStatByAreaAndYearAndThresholdValues(areaId, level, year, vo);
    }

    @Override
    public List<HcCheckThirdStat> hcCheckThirdStatScaleComCountByScaleAndArea(String areaId, Byte level) {
        return hcCheckAreaThirdStatService.hcCheckThirdStatScaleComCountByScaleAndArea(areaId, level);
    }

    /**
     * Builds a map from organization id to reported plan count for the year, one remote call per
     * organization. Returns null, not an empty map, when the area has no organizations. The
     * absence check skips repeated ids, but a null count stored for an id looks absent, so a
     * repeated id with a null count is queried again. HashMap gives no ordering of the
     * organizations.
     */
    public Map<Long, Integer> getThirdOrgHcCheckPlanReportedCountByYear(String areaId, Byte level, Integer year) {
        Long[] list = getThirdOrgIdListByParentCode(areaId, level);
        if (list == null) {
            return null;
        }
        Map<Long, Integer> map = new HashMap<>();
        for (Long orgId : list) {
            if (map.get(orgId) == null) {
                Integer count = hcCheckAreaThirdStatService.getThirdOrgHcCheckPlanReportedCountByYearAndOrgId(areaId, level, year, orgId);
                map.put(orgId, count);
            }
        }
        return map;
    }


    /**
     * Turns the remote id list into an array; an empty or null list becomes null, so callers must
     * test for null rather than for a zero length.
     */
    @Override
    public Long[] getThirdOrgIdListByParentCode(String areaId, Byte level) {
        List<Long> list = hcCheckAreaThirdStatService.getThirdOrgIdListByParentCode(areaId, level);
        if (list != null && list.size() > 0) {
            return list.stream().toArray(Long[]::new);
        } else {
            return null;
        }
    }

    /**
     * One remote call per organization id, keeping the input order; each value object pairs the id
     * with that organization's latest report time in the area. orgIds must not be null.
     */
    @Override
    public List<EvaluateMaxTimeByOrgIdVo> getHcCheckThirdOrgMaxTimeVo(Long[] orgIds, String areaId, Byte level) {
        List<EvaluateMaxTimeByOrgIdVo> list = new ArrayList<>();
        for (Long orgId : orgIds) {
            EvaluateMaxTimeByOrgIdVo vo = new EvaluateMaxTimeByOrgIdVo();
            vo.setOrgId(orgId);
            vo.setBeginMaxtime(hcCheckAreaThirdStatService.getLastHcCheckReportTimeByOrgAndParentCode(areaId, level, orgId));
            list.add(vo);
        }
        return list;
    }


    /**
     * Straight passthrough to the remote single-range query; the remote method name differs from
     * this one but takes the same arguments.
     */
    @Override
    public List<CompanyHarms> getHcCheckCompanyHarmListByParentCodeAndTimeRange(String areaId, Byte level, Date start, Date end) {
        return hcCheckAreaThirdStatService.getHcCheckCompanyHarmListByParentCode(areaId, level, start, end);
    }


    /**
     * Fetches the company rows for the range, then enriches each row in place with a second remote
     * call per company for the harm factor ids whose check value passes the remote threshold. Rows
     * with no such ids keep whatever harmFactorIds the first query set. The list must be non-null;
     * an empty list returns at once with no further calls.
     */
    @Override
    public List<CompanyHarms> getHcCheckCompanyHarmListByParentCodeAndTimeRangeAndCheckValueMoreThanTen(String areaId, Byte level, Date start, Date end) {
        List<CompanyHarms> list = hcCheckAreaThirdStatService.getHcCheckCompanyHarmListByParentCode(areaId, level, start, end);
        for (CompanyHarms ch : list) {
            List<Long> harmFactorIdList = hcCheckAreaThirdStatService.getHcCHeckHarmIdsByCidAndTimeRangeAndCheckValueMoreThanTen(ch.getCid(), start, end);
            if (harmFactorIdList != null && harmFactorIdList.size() > 0) {
                List<String> strs = new ArrayList<>();
                for (Long haId : harmFactorIdList) {
                    // Concatenating with an empty string turns each id into its decimal text;
                    // joined with commas, ids 12 and 7 give "12,7" in the order the remote service
                    // returned them.
                    strs.add(haId + "");
                }
                ch.setHarmFactorIds(String.join(",", strs));
            }
        }
        return list;
    }

    /**
     * Unlike the single-range variant, this makes one remote call and does no per-company harm id
     * enrichment; both ranges are filtered on the remote side.
     */
    @Override
    public List<CompanyHarms> getHcCheckCompanyHarmListByParentCodeAndTwoTimeRangeAndCheckValueMoreThanTen(String areaId, Byte level, Date start1, Date end1, Date start2, Date end2) {
        return hcCheckAreaThirdStatService.getHcCheckCompanyHarmListByParentCodeAndTwoBetweenTime(areaId, level, start1, end1, start2, end2);
    }
}
