package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordViewVo;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveInfoVo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.exception.ServiceException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl
        extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic>
        implements IReformItemBasicNewService {

    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;

    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    @DubboReference
    private ISysFileProvideService fileService;

    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    @Autowired
    RedisClient redisClient;

    /***
     * @param cid companyId
     * @param year year
     * @return ReformStatusEnum
     */
    private Byte getProtectReformChangeStatus(Long cid, Integer year) {
        List<ProtectEquipIssueRecord> allProtectEquip = dao.getAllProtectEquip(Collections.singletonList(cid), null);

        // -1 means the company has no records at all. It is kept apart from the ReformStatusEnum
        // values, so callers must handle it on its own.
        if (CollectionUtils.isEmpty(allProtectEquip)) {
            return -1;
        }

        // The order sets precedence: WC beats DYS, which beats CG. A record counts as finished
        // only with report state 4 or 5 and an issue year of at least year. For year 2024, a
        // record issued in 2023 does not count.
        boolean isFinish = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null &&
                (item.getReportState().equals(4) || item.getReportState().equals(5))
                && item.getIssuedTime() != null && DateUtils.getYear(item.getIssuedTime()) >= year);
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }


        boolean isAUDIT = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    /***
     * @param cid companyId
     * @param effectiveDateStr effectiveDate
     * @return Byte
     */
    private Byte getWarnSignReformChangeStatus(Long cid, String effectiveDateStr) {
        List<WarnSignManage> list = dao.getAllWarnSign(Collections.singletonList(cid));

        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }

        // A sign change stays valid for three years. A change on 2021-05-01 still counts as
        // finished for an effective date up to 2024-05-01. effectiveDateStr is parsed again for
        // every element.
        boolean isFinish = list.parallelStream().anyMatch(item -> item.getReportState() != null &&
                (item.getReportState().equals(4) || item.getReportState().equals(5))
                && item.getChangeTime() != null && DateUtils.addYear(item.getChangeTime(), 3).getTime() >=
                DateUtils.parseDate(effectiveDateStr).getTime());
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }

        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    /***
     * 先后将暂停状态置为 true 和 false
     * @param reformIds reformIds
     * @return void
     */
    @Transactional
    public void setPauseStatus(List<Long> reformIds) {
        // A null or empty list does nothing. Both updates share one transaction, and the rows end
        // with the pause flag set to false.
        if (CollectionUtils.isNotEmpty(reformIds)) {
            dao.setPauseStatus(reformIds, true);
            dao.setPauseStatus(reformIds, false);
        }
    }

    private void setQueryListConditions(RiskResolveResSearch searchVo) {
        if (StringUtils.isNotBlank(searchVo.getRiskTypeStr())) {
            // riskTypeStr is a comma-separated list of integers, for example "1,3" becomes [1, 3].
            // A blank or non-numeric part, including one with a space such as "1, 3", throws
            // NumberFormatException.
            List<Integer> collect = Arrays.stream(searchVo.getRiskTypeStr().split(",")).map(Integer::valueOf).collect(Collectors.toList());
            searchVo.setRiskTypeStrList(collect);
        }
        setIsCurrent(searchVo);
    }

    /**
     * Company level 1 sets isCurrent true and level 2 sets it false. Either way companyLevel is
     * then replaced by areaLevel when that is 1 or 2, and by 0 otherwise. Any other level leaves
     * both fields unchanged, and null clears isCurrent.
     */
    private void setIsCurrent(RiskResolveResSearch searchVo) {
        if (searchVo.getCompanyLevel() != null) {
            if (searchVo.getCompanyLevel().equals(1)) {
                searchVo.setIsCurrent(true);
                if (Objects.equals(searchVo.getAreaLevel(), Byte.valueOf((byte) 1)) || Objects.equals(searchVo.getAreaLevel(), Byte.valueOf((byte) 2))) {
                    searchVo.setCompanyLevel(searchVo.getAreaLevel().intValue());
                } else {
                    searchVo.setCompanyLevel(0);
                }
            } else if (searchVo.getCompanyLevel().equals(2)) {
                searchVo.setIsCurrent(false);
                if (Objects.equals(searchVo.getAreaLevel(), Byte.valueOf((byte) 1)) || Objects.equals(searchVo.getAreaLevel(), Byte.valueOf((byte) 2))) {
                    searchVo.setCompanyLevel(searchVo.getAreaLevel().intValue());
                } else {
                    searchVo.setCompanyLevel(0);
                }
            }
        } else {
            searchVo.setIsCurrent(null);
        }
    }

    /***
     * 风险数量
     * @param searchVo searchVo
     * @return List<RiskResolveInfoVo>
     */
    public List<RiskResolveInfoVo> getRiskCountList(SearchParam searchVo) {
        // Overwrites whatever year the caller set, and changes the caller's parameter object.
        searchVo.setYear(DateUtils.getThisYear());
        return dao.getNoResolvedNum(searchVo);
    }


    @Override
    public List<ReformItemBasic> getListByTjBusinessIds(List<String> tjIds) {
        // Returns an immutable empty list and skips the query when there are no ids.
        if (CollectionUtils.isEmpty(tjIds)) {
            return Collections.emptyList();
        }
        Example example = new Example(ReformItemBasic.class);
        // Leaves out rows with status 10 and rows not marked valid.
        example.createCriteria()
                .andNotEqualTo("status", 10)
                .andIn("tjBusinessId", tjIds)
                .andEqualTo("isValid", true);
        return getListByExample(example);
    }

    public List<ReformItemBasic> getPhysicalAbnormalReform(List<Long> cids, Integer year) {
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }

        return dao.getPhysicalAbnormalReform(cids, year);
    }

    public List<ReformItemBasic> queryNotAccReform(List<Long> cids, List<Byte> generationSources, Integer year) {
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }

        return dao.queryNotAccReform(cids, generationSources, year);
    }


    public Set<Long> getReformOverCheckRiskId(List<Long> cidList, Map<String, Object> paramMap) {
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptySet();
        }
        return dao.getReformOverCheckRiskId(cidList);
    }

    public Set<Long> getReformOverCheckRiskId2(List<Long> checkPlanIdList, Map<String, Object> paramMap) {
        if (CollectionUtils.isEmpty(checkPlanIdList)) {
            return Collections.emptySet();
        }
        // paramMap must not be null once the id list is non-empty. A missing factoryName is passed
        // on as null.
        String factoryName = (String) paramMap.get("factoryName");
        return dao.getReformOverCheckRiskId2(checkPlanIdList, factoryName);
    }

    /**
     * Throws ServiceException when the reform or the chosen acceptance record does not exist.
     */
    public ReformAcceptRecordViewVo getReformAcceptanceRecordToHse(Long reformId, Long acceptanceId, Map<String, String> map) {
        ReformAcceptRecordViewVo vo = new ReformAcceptRecordViewVo();
        ReformItemBasic reform = this.getByIdAndRecordDetail(reformId);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (reform == null) {
            throw new ServiceException("风险不存在");
        }
        vo.setDbReform(reform);
        //从验收记录列表中取出指定的验收记录
        if (CollectionUtils.isNotEmpty(reform.getAceptanceList())) {
            // The first record whose id equals acceptanceId replaces the reform's acceptance. If
            // none matches, whatever getByIdAndRecordDetail set there is kept.
            reform.getAceptanceList().stream().filter(Objects::nonNull).filter(e -> e.getId().equals(acceptanceId)).findFirst().ifPresent(reform::setAcceptance);
        }
        ReformItemAcceptanceRecord acceptance = reform.getAcceptance();
        if (acceptance == null) {
            throw new ServiceException("验收记录不存在");
        }
        // Each file list is fetched only when its id string is non-blank, so blank ids cost no
        // remote call.
        if (StringUtils.isNotBlank(acceptance.getAcceptanceFiles())) {
            String fileIds = acceptance.getAcceptanceFiles();
            List<SysFileModel> files = fileService.getListByIds(fileIds);
            acceptance.setAcceptanceFilesList(files);
        }
        if (StringUtils.isNotBlank(acceptance.getReformFinishedFiles())) {
            String fileIds = acceptance.getReformFinishedFiles();
            List<SysFileModel> files = fileService.getListByIds(fileIds);
            acceptance.setReformFinishedFilesList(files);
        }
        if (StringUtils.isNotBlank(acceptance.getReformProgrammeFiles())) {
            List<SysFileModel> files = fileService.getListByIds(acceptance.getReformProgrammeFiles());
            acceptance.setReformSolutionFilesList(files);
        }
        vo.setId(acceptanceId);
        vo.setReformDirector(acceptance.getReformDirectorName());//整改负责人
        // The stored measure text is HTML-escaped and is unescaped here for display.
        vo.setReformMeasure(StringEscapeUtils.unescapeHtml(acceptance.getReformMeasure()));
        vo.setReformItemSourceId(String.valueOf(reform.getReformItemSourceId()));//风险来源
        if (acceptance.getRequireFinishTime() != null) {
            vo.setRequireFinishTime(acceptance.getRequireFinishTime());//要求完成日期
        }
        vo.setReformFinishedFilesList(acceptance.getReformFinishedFilesList());
        vo.setStatus(acceptance.getStatus());
        vo.setActualFinishTime(acceptance.getActualFinishTime());//完成日期
        vo.setFindTime(reform.getFindTime());//发现日期
        //处理方式
        vo.setDealMeasure(acceptance.getDealMeasure());
        vo.setDealMeasureName(acceptance.getDealMeasureName());
        vo.setThirdOrgId(acceptance.getThirdOrgId());
        vo.setThirdOrgName(acceptance.getThirdOrgName());
        // Dates are shown as yyyy-MM-dd, and a missing date becomes an empty string. The formatter
        // is created per call, so no thread shares it.
        vo.setDealTimeBegin(Objects.nonNull(acceptance.getDealTimeBegin()) ? dateFormat.format(acceptance.getDealTimeBegin()) : "");
        vo.setDealTimeEnd(Objects.nonNull(acceptance.getDealTimeEnd()) ? dateFormat.format(acceptance.getDealTimeEnd()) : "");
        //验收
        vo.setAcceptanceDirectorName(acceptance.getAcceptanceDirectorName());
        vo.setAcceptanceDate(acceptance.getAcceptanceDate());//验收日期
        vo.setAcceptanceFileList(acceptance.getAcceptanceFilesList());
        vo.setReformProgrammeFiles(acceptance.getReformProgrammeFiles());
        vo.setReformSolutionFilesList(acceptance.getReformSolutionFilesList());
        vo.setAcceptanceResult(acceptance.getAcceptanceResult());//整改结论
        vo.setAcceptanceResultExplain(acceptance.getAcceptanceResultExplain());//结论支撑说明
        //风险整改相关展示
        vo.setTjReformSolution(acceptance.getTjReformSolution());
        vo.setNextStartDate(acceptance.getNextStartDate());
        // The solution hints are built only for TJ reforms in status 0, 1 or 5. These are the same
        // statuses that saveGenerationAccToHes lets through.
        if (Objects.equals(reform.getGenerationSource(), ReformGenerationSourceEnum.TJ.getValue()) && reform.getStatus() != null && Arrays.asList((byte) 0, (byte) 1, (byte) 5).contains(reform.getStatus())) {
            vo.setTjReformSolutionMap(this.getTjReformSolutionMap(reform.getCid()));
        }
        if (reform.getGenerationSource().equals(ReformGenerationSourceEnum.JCCB.getValue())) {
            // true when at least one check measure flagged as old belongs to this acceptance
            // record.
            List<Long> accOldIdList = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(true).setAcceptRecordId(acceptance.getId()))
                    .stream().filter(Objects::nonNull).map(ReformCheckMeasure::getAcceptRecordId).distinct().collect(Collectors.toList());
            vo.setCheckMeasureIsOld(accOldIdList.contains(acceptance.getId()));
        }
        return vo;
    }

    /**
     * The result holds at most one entry, always under key "7", and the first rule to match wins.
     * A null cid gives an immutable empty map. When no rule matches, the map is empty but mutable.
     */
    public Map<String, String> getTjReformSolutionMap(Long cid) {
        if (cid == null) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>();
        //放射因素类所有id
        Set<String> fangSheIdList = (Set<String>) redisClient.get("HarmFactorServiceImpl", "getFangSheIdList", 43200L, () -> {
            Set<String> set = harmFactorService.getAllListIncludeInvalid()
                    .stream().filter(d1 -> StringUtils.isNotBlank(d1.getType()) && d1.getType().contains("放射因素")).map(HarmFactor::getId)
                    .map(String::valueOf)
                    .collect(Collectors.toSet());
            return set;
        });
        Set<String> touchTwoYearFactoryIdList = (Set<String>) redisClient.get("HarmFactorServiceImpl", "touchTwoYearFactoryIdList", 43200L, () -> {
            Set<String> touchTwoYearFactoryIdList1 = dao.geTouchTwoYearFactoryIdList()
                    .stream()
                    .map(HarmFactor::getId)
                    .map(String::valueOf)
                    .collect(Collectors.toSet());
            return touchTwoYearFactoryIdList1;
        });
        //属于GBZ188的危害因素id
        Set<String> GBZ188IdList = (Set<String>) redisClient.get("HarmFactorServiceImpl", "getGBZ188IdList", 43200L, () -> {
            Set<String> set = harmFactorService.getAllListIncludeInvalid()
                    .stream().filter(d1 -> Objects.equals(1, d1.getBelongGbz188())).map(HarmFactor::getId).map(String::valueOf)
                    .collect(Collectors.toSet());
            return set;
        });
        // An empty result is what triggers the "more than two years since the last on-duty exam"
        // message below. The query uses the current date-time.
        Set<Long> physicalCompletedList = dao.getPhysicalCompletedList2(Collections.singletonList(cid), DateUtils.formatDateTime(new Date()));
        List<RiskExposeEvaluate> lastEv = riskExposeEvaluateService.getLastEv(new EvQueryParam().setCid(cid).setCheckTypeList(Arrays.asList(2L, 3L, 4L)).setIsQueryRiskData(true));
        // No evaluation at all prompts the company to arrange testing. An evaluation that has no
        // data rows returns an empty map with no prompt.
        if (CollectionUtils.isEmpty(lastEv)) {
            map.put("7", "请及时开展职业病危害因素检测并督促检测机构上传检测数据");
            return map;
        }
        if (lastEv.get(0) == null || CollectionUtils.isEmpty(lastEv.get(0).getDataList())) {
            return Collections.emptyMap();
        }
        List<RiskExposeEvaluateData> evaluateDataList = lastEv.get(0).getDataList();
        //判断噪声数据是否超过85dB
        boolean factoryZy = evaluateDataList.stream().anyMatch(d1 -> d1 != null && StringUtils.isNotBlank(d1.getFactorId()) && d1.getFactorId().equals("567") && StringUtils.isNotBlank(d1.getNoiseLevel()) && d1.getNoiseLevel().trim().matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") && Double.parseDouble(d1.getNoiseLevel()) > 85);
        for (RiskExposeEvaluateData d : evaluateDataList) {
            if (d == null) {
                continue;
            }
            // Changes the factor id on the evaluation data object itself, before the id checks
            // below see it.
            if (StringUtils.isNotBlank(d.getFactorName()) && d.getFactorName().contains("其他粉尘")) {
                d.setFactorId("654");
            }
            if (StringUtils.isBlank(d.getFactorId())) {
                continue;
            }
            String factorId = d.getFactorId();
            // factoryZy looks at the whole list, so the first 567 row decides the outcome. If no
            // reading exceeds the limit and exams are recent, the loop moves on.
            if (factorId.equals("567")) {
                if (factoryZy) {
                    map.put("7", "最近一次检测报告中存在强度超过85dB（A）的噪声");
                    return map;
                } else if (CollectionUtils.isEmpty(physicalCompletedList)) {
                    map.put("7", "最近一次在岗体检时间已经超过2年");
                    return map;
                }
                continue;
            }
            // For these factors only exam recency is checked.
            if (fangSheIdList.contains(factorId)) {
                if (CollectionUtils.isEmpty(physicalCompletedList)) {
                    map.put("7", "最近一次在岗体检时间已经超过2年");
                    return map;
                }
                continue;
            }
            // GBZ188 factors missing from the two-year list give the one-year-cycle message. Those
            // in the two-year list give nothing.
            if (GBZ188IdList.contains(factorId)) {
                if (!touchTwoYearFactoryIdList.contains(factorId)) {
                    map.put("7", "最近一次检测报告中存在体检周期为1年内（含）的危害因素");
                    return map;
                }
            }
        }
        return map;
    }


    /***
     * @param reformItem reformItem
     * @param loginStaffId loginStaffId
     * @return ReformItemBasic
     */
    @Transactional
    public ReformItemBasic saveGenerationAccToHes(ReformItemBasic reformItem, Long loginStaffId, Map<String, String> map) {
        ReformItemBasic basic = this.getByIdAndRecordDetail(reformItem.getId());
        if (basic == null) {
            throw new ServiceException("未查询到整改信息，整改失败！");
        }
        // The stored record's cid must match the submitted cid, otherwise the save is refused.
        if (!Objects.equals(basic.getCid(), reformItem.getCid())) {
            throw new ServiceException("本次登录已切换账号，请关闭页面重试！");
        }
        ReformItemAcceptanceRecord acceptance = reformItem.getAcceptance();
        // A director name that matches a third-party organization's name is rejected.
        if (acceptance != null && StringUtils.isNotBlank(acceptance.getReformDirectorName())) {
            String reformDirectorName = acceptance.getReformDirectorName();
//          根据整改负责人名称获取ThirdOrg
            ThirdOrganization thirdOrganization = thirdOrganizationService.getByName(reformDirectorName);
            if (thirdOrganization != null) {
                throw new ServiceException("整改负责人不能为检测机构，请重新填写");
            }

        }
        Date findTime = basic.getFindTime();
        if (findTime != null) {
            // A reform found in 2023 gets the fixed deadline 2023-09-30. Any other year gets the
            // find date plus 60 days, for example 2024-03-01 becomes 2024-04-30. The deadline is
            // set on the loaded record's acceptance.
            if (DateUtils.getYear(findTime) == 2023) {
                Date date = DateUtils.parseDate("2023-09-30 00:00:00");
                basic.getAcceptance().setRequireFinishTime(date);
            } else {
                Date date = DateUtils.addDay(findTime, 60);
                basic.getAcceptance().setRequireFinishTime(date);
            }
        }

        // For TJ reforms, a stored solution containing a comma is rejected because only one option
        // may be chosen.
        if (Objects.equals(basic.getGenerationSource(), ReformGenerationSourceEnum.TJ.getValue())) {
            if (basic.getAcceptance() != null && basic.getAcceptance().getTjReformSolution() != null) {
                if (basic.getAcceptance().getTjReformSolution().contains(",")) {
                    throw new ServiceException("该选项只能单选");
                }
            }
        }
        // The saved generation source always comes from the stored record, never from the request.
        reformItem.setGenerationSource(basic.getGenerationSource());
        // Only statuses 0, 1 and 5 can be saved. The earlier checks run first, so their errors
        // take precedence over this one.
        if (basic.getStatus() != null && Arrays.asList((byte) 0, (byte) 1, (byte) 5).contains(basic.getStatus())) {
            this.saveOrSubmitReform(reformItem, loginStaffId);
        } else {
            throw new ServiceException("当前状态不允许修改");
        }
        return reformItem;
    }

}
