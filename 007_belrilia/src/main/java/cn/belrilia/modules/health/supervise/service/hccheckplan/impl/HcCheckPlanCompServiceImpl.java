/*
 * Gathers company-level occupational health check data: lists and counts of checked or
 * never-checked companies, dust, chemical and noise statistics, and per-company third-party plan
 * summaries. Most methods pass their arguments straight to HcCheckCompMapper. The two sum lookups
 * use their own mappers through the shared cid IN filter built by byCids. Each paged variant calls
 * PageHelper.startPage and then its list method, so the limit lands on that one mapper query.
 * getThirdOrgHcCheckInfoStatsByCid instead builds its rows in Java from several service lookups.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckChemicalStatSumMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckCompMapper;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckDustStatSumMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStatSum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStatSum;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckInfoStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckNoiseStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrgPlan;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckType;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckAreaThirdStatService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgPlanService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgService;
import cn.belrilia.modules.health.supervise.service.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.supervise.service.reform.IReformService;
import cn.belrilia.modules.health.supervise.service.sys.ISysAreaService;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.CompanyQueryData;
import cn.belrilia.modules.health.supervise.vo.hccheckplan.HcCheckThirdOrgPlanVo;
import cn.hutool.core.date.DateUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 职业卫生企业Service实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanCompServiceImpl implements IHcCheckPlanCompService {

    /**
     * This class does not extend BaseServiceImpl; it queries through its mappers directly.
     * No method overrides the class-wide read-only transaction, so nothing here may write.
     */
    @Autowired
    ISysAreaService sysAreaService;
    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;
    @Autowired
    IReformService reformService;
    /**
     * Backs most queries here; only the dust and chemical sum lookups go through the two dedicated
     * mappers below.
     */
    @Autowired
    HcCheckCompMapper hcCheckCompMapper;
    @Autowired
    IHcCheckThirdOrgPlanService hcCheckThirdOrgPlanService;
    @Autowired
    IHcCheckAreaThirdStatService hcCheckAreaThirdStatService;
    @Autowired
    IHcCheckThirdOrgService hcCheckThirdOrgService;
    @Autowired
    HcCheckDustStatSumMapper hcCheckDustStatSumMapper;
    @Autowired
    HcCheckChemicalStatSumMapper hcCheckChemicalStatSumMapper;

    /**
     * 获取职业健康检测企业 - 已检测大于一年
     *
     * @return
     */
    public List<HcCheckComp> getHcCheckCompsMoreThanOneYearByCids(List<Long> cids) {
        return hcCheckCompMapper.getHcCheckCompsMoreThanOneYearByCids(cids);
    }

    /**
     * PageHelper keeps the page request on the current thread and applies it to the next query
     * only, so startPage must stay directly before the list call. With page 2 and 10 rows, the
     * mapper returns rows 11 to 20, and PageInfo also reports the full total.
     */
    public PageInfo<HcCheckComp> getHcCheckCompsMoreThanOneYearPageInfoByCids(JqGridParam jParam, List<Long> cids) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckCompsMoreThanOneYearByCids(cids));
    }

    /**
     * 获取职业健康检测企业 - 已检测少于指定月数
     *
     * @return
     */
    public List<HcCheckComp> getHcCheckCompsLessThanThreeMonthsByCids(List<Long> cids, Integer month) {
        // The month window is whatever value the caller passes, not a fixed three, and it reaches
        // the mapper unchanged.
        return hcCheckCompMapper.getHcCheckCompsLessThanThreeMonthsByCids(cids, month);
    }

    /**
     * This uses the same paging pattern as the one-year variant, with month passed through to the
     * list query.
     */
    public PageInfo<HcCheckComp> getHcCheckCompsLessThanThreeMonthsPageInfoByCids(JqGridParam jParam, List<Long> cids, Integer month) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckCompsLessThanThreeMonthsByCids(cids, month));
    }

    /**
     * 获取企业最新的检测信息
     *
     * @return
     */
    public List<HcCheckInfoStat> getNewHcCheckInfoStatsByCid(Long cid) {
        return hcCheckCompMapper.getNewHcCheckInfoStatsByCid(cid);
    }

    /**
     * 获取企业某次检测的结果数据总数
     *
     * @return
     */
    public Integer getAllCountResultDataByHcId(Long cid, Long hcId) {
        return hcCheckCompMapper.getAllCountResultDataByHcId(cid, hcId);
    }

    /**
     * 获取定期检测计划的企业数量
     *
     * @param cids
     * @return
     */
    @Override
    public Integer getHcCheckPlanRegularCountByCids(List<Long> cids) {
        return hcCheckCompMapper.getHcCheckPlanRegularCountByCids(cids);
    }

    /**
     * 获取该年度计划不合格的企业数量
     *
     * @param year
     * @return
     */
    public Integer getHcCheckPlanNoAccordCountByYearAndCid(String year, Long cid) {
        return hcCheckCompMapper.getHcCheckPlanNoAccordCountByYearAndCid(year, cid);
    }

    /**
     * 获取该年度计划已完结的企业数量
     *
     * @param year
     * @return
     */
    public Integer getHcCheckPlanCompletedCountByYear(String year, Long cid) {
        return hcCheckCompMapper.getHcCheckPlanCompletedCountByYear(year, cid);
    }

    /**
     * 获取从来没有检测过的企业
     *
     * @return
     */
    public List<HcCheckComp> getNeverHcCheckCompsByCids(List<CompanyQueryData> query, List<Long> cids) {
        // query is a list of CompanyQueryData filters passed alongside cids; neither is checked
        // here, so a null or empty list reaches the mapper as given.
        return hcCheckCompMapper.getNeverHcCheckCompsByCids(query, cids);
    }

    public PageInfo<HcCheckComp> getNeverHcCheckCompsPageInfoByCids(JqGridParam jParam, List<CompanyQueryData> query, List<Long> cids) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getNeverHcCheckCompsByCids(query, cids));
    }

    /**
     * 获取已经检测过的企业信息
     *
     * @return
     */
    public List<HcCheckComp> getAlreadyHcChecked() {
        return hcCheckCompMapper.getAlreadyHcChecked();
    }

    /**
     * 根据检测ID获取对应的整改ID
     *
     * @param hcIds
     * @return
     */
    @Override
    public List<Long> getReformIdsByHcIds(List<Long> hcIds) {
        return hcCheckCompMapper.getReformIdsByHcIds(hcIds);
    }

    /**
     * Runs three separate mapper queries and keys the results as sum, total and respirabel.
     * Callers must use exactly these strings, including the respirabel spelling, and HashMap gives
     * no iteration order.
     */
    @Override
    public Map<String, List<HcCheckDustStat>> getHcCheckDustStatMap() {
        Map<String, List<HcCheckDustStat>> map = new HashMap<>();
        map.put("sum", hcCheckCompMapper.getHcCheckDustStatSum());
        map.put("total", hcCheckCompMapper.getHcCheckDustStatTotal());
        map.put("respirabel", hcCheckCompMapper.getHcCheckDustStatRespirabel());
        return map;
    }

    /**
     * Runs four queries keyed cmac, cstel, ctwa and sum. Each value is the mapper's list as
     * returned, with no merging done here.
     */
    @Override
    public Map<String, List<HcCheckChemicalStat>> getHcChecktChemicalStatMap() {
        Map<String, List<HcCheckChemicalStat>> map = new HashMap<>();
        map.put("cmac", hcCheckCompMapper.getHcCheckChemicalStatCmac());
        map.put("cstel", hcCheckCompMapper.getHcCheckChemicalStatCstel());
        map.put("ctwa", hcCheckCompMapper.getHcCheckChemicalStatCtwa());
        map.put("sum", hcCheckCompMapper.getHcCheckChemicalStatSum());
        return map;
    }

    /**
     * Despite the method name, the filters actually passed on are areaCode, level, searchKey,
     * isFilter and flag. startPage pages only the one query made by the list method.
     */
    public PageInfo<HcCheckDustStat> getHcCheckDustStatPageInfoByCidsAndHarmIds(JqGridParam jParam, String areaCode,
            Byte level, String searchKey, Boolean isFilter, Byte flag) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckDustStatByCidsAndHarmIds(areaCode, level, searchKey, isFilter, flag));
    }

    public List<HcCheckDustStat> getHcCheckDustStatByCidsAndHarmIds(String areaCode, Byte level, String searchKey,
            Boolean isFilter, Byte flag) {
        return hcCheckCompMapper.getHcCheckDustStatByareaCodeAndHarmIds(areaCode, level,
                searchKey, isFilter, flag);
    }

    /**
     * idList holds the stat rows themselves. At this point it is PageHelper's page result, and
     * PageInfo reads the total from it, so it must be wrapped directly rather than copied first.
     */
    public PageInfo<HcCheckChemicalStat> getHcCheckChemicalStatPageInfoByAreaCodeAndHarmIds(JqGridParam jParam,
            String areaCode, Byte level, String searchKey, Boolean isFilter, Byte flag) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<HcCheckChemicalStat> idList = getHcCheckChemicalStatByAreaCodeAndHarmIds(areaCode, level, searchKey,
                isFilter, flag);
        return new PageInfo<>(idList);
    }

    public List<HcCheckChemicalStat> getHcCheckChemicalStatByAreaCodeAndHarmIds(String areaCode, Byte level,
            String searchKey, Boolean isFilter, Byte flag) {
        return hcCheckCompMapper.getHcCheckChemicalStatByAreaCodeAndHarmIds(areaCode, level,
                searchKey, isFilter, flag);
    }

    /**
     * Unlike the dust and chemical variants, this has no searchKey: only areaCode, level, isFilter
     * and flag reach the noise query.
     */
    public PageInfo<HcCheckNoiseStat> getHcCheckNoiseStatPageInfoByAreaCodeAndHarmIds(JqGridParam jParam,
            String areaCode, Byte level, Boolean isFilter, Byte flag) {
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(getHcCheckNoiseStatByAreaCode(areaCode, level, isFilter, flag));
    }

    public List<HcCheckNoiseStat> getHcCheckNoiseStatByAreaCode(String areaCode, Byte level, Boolean isFilter,
            Byte flag) {
        return hcCheckCompMapper.getHcCheckNoiseStatByAreaCode(areaCode, level, isFilter, flag);
    }

    /**
     * Returns one HcCheckDustStat for the same area, level, searchKey and flag filters as the dust
     * list, but without isFilter. It is not paged and is null when the mapper finds no row.
     */
    public HcCheckDustStat getTotalDustByAreaCode(String areaCode, Byte level, String searchKey, Byte flag) {
        return hcCheckCompMapper.getTotalDustByAreaCode(areaCode, level, searchKey, flag);
    }

    public HcCheckChemicalStat getTotalChemicalByAreaCode(String areaCode, Byte level, String searchKey, Byte flag) {
        return hcCheckCompMapper.getTotalChemicalByAreaCode(areaCode, level, searchKey, flag);
    }

    @Override
    public List<HcCheckNoiseStat> getHcCheckNoiseStatByCids(List<CompanyQueryData> query, Boolean isFilter, Byte flag) {
        return hcCheckCompMapper.getHcCheckNoiseStatByCids(query, isFilter, flag);
    }

    /**
     * An empty cids list returns a new empty ArrayList without touching the database, so no empty
     * IN clause is built. A null list throws NullPointerException at isEmpty.
     */
    @Override
    public List<HcCheckDustStatSum> getHcCheckDustStatSumByCids(List<Long> cids) {
        return cids.isEmpty() ? new ArrayList<>() : hcCheckDustStatSumMapper.selectByExample(byCids(HcCheckDustStatSum.class, cids));
    }

    /**
     * This applies the same empty-list short-circuit as the dust sums, against the chemical sum
     * mapper.
     */
    @Override
    public List<HcCheckChemicalStatSum> getHcCheckChemicalStatSumByCids(List<Long> cids) {
        return cids.isEmpty() ? new ArrayList<>() : hcCheckChemicalStatSumMapper.selectByExample(byCids(HcCheckChemicalStatSum.class, cids));
    }

    /**
     * Builds a tk.mybatis Example for any entity class with a cid IN condition. The class needs a
     * property named cid, and cids must be non-empty, which both callers check first.
     */
    private static Example byCids(Class<?> entity, List<Long> cids) {
        Example e = new Example(entity);
        e.createCriteria().andIn("cid", cids);
        return e;
    }

    /**
     * 企业有效的第三方机构检测计划，按检测开始时间倒序，附检测类型、机构名称和检测点位、合格点位、超标点位数及超标率
     */
    @Override
    public List<HcCheckInfoStat> getThirdOrgHcCheckInfoStatsByCid(Long cid) {
        // Only this company's valid plans are read, newest checkTimeBegin first, and the output
        // keeps that order. Each plan then costs up to three further lookups: check point stats,
        // check type and organisation.
        Example e = new Example(HcCheckThirdOrgPlan.class);
        e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
        e.orderBy("checkTimeBegin").desc();
        List<HcCheckInfoStat> list = new ArrayList<>();
        for (HcCheckThirdOrgPlan hc : hcCheckThirdOrgPlanService.getListByExample(e)) {
            HcCheckInfoStat s = new HcCheckInfoStat();
            // The check point statistics may be null; in that case the copy is skipped and those
            // fields keep their defaults.
            HcCheckThirdOrgPlanVo vo = hcCheckThirdOrgPlanService.getCheckPointStatByHcIdAndCid(hc.getId(), cid);
            if (vo != null) {
                // copyProperties fills same-named, assignable properties from the stats object.
                // The setters below run afterwards, so the plan's own ids, dates and names win
                // over any copied values.
                BeanUtils.copyProperties(vo, s);
            }
            s.setHcId(hc.getId());
            s.setCid(cid);
            // checkPlanType is converted with intValue only when present, so a null stays null
            // instead of failing on unboxing.
            s.setCheckPlanType(hc.getCheckPlanType() == null ? null : hc.getCheckPlanType().intValue());
            s.setCheckBeginDate(hc.getCheckTimeBegin());
            s.setCheckEndDate(hc.getCheckTimeEnd());
            // checkTime is set only when both ends exist, in the form yyyy-MM-dd至yyyy-MM-dd;
            // otherwise it stays as the copy step left it.
            if (hc.getCheckTimeBegin() != null && hc.getCheckTimeEnd() != null) {
                s.setCheckTime(DateUtil.formatDate(hc.getCheckTimeBegin()) + "至" + DateUtil.formatDate(hc.getCheckTimeEnd()));
            }
            s.setCheckType(hc.getCheckType());
            // The check-type name comes from the type lookup when checkType is set and found;
            // otherwise the name stored on the plan is used.
            ThirdOrgHcCheckType type = hc.getCheckType() == null ? null : hcCheckThirdOrgPlanService.getHcCheckTypeById(hc.getCheckType());
            s.setCheckTypeName(type == null ? hc.getHcCheckTypeName() : type.getCheckTypeName());
            // The organisation name follows the same fallback: looked up by
            // thirdPartyOrCheckOrgId, or else the plan's own thirdOrgName.
            HcCheckThirdOrg org = hc.getThirdPartyOrCheckOrgId() == null ? null : hcCheckThirdOrgService.getThisByOrgId(hc.getThirdPartyOrCheckOrgId());
            s.setThirdOrgName(org == null ? hc.getThirdOrgName() : org.getThirdOrgName());
            s.setGiveReportTimeStr(hc.getGiveReportTime() == null ? null : DateUtil.formatDate(hc.getGiveReportTime()));
            list.add(s);
        }
        return list;
    }
}
