/*
 * Rebuilds and reads a per-company table of risk completion results, and builds area summaries of
 * check-risk completion. generateCompanyRiskCompletion deletes the rows for the given companies.
 * It reloads base rows from the dao and fills their derived fields in
 * setCompanyRiskCompletionList, in batches of 1000, then starts the dependent table and report
 * generators. selectRiskTypeListData turns stored or freshly assembled rows into one status line
 * per risk type and company. The check-risk methods read area-level totals, pad areas that have no
 * data with zero rows from a Redis-cached area lookup, and format rates only after any sorting,
 * because sorting parses them as plain numbers.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.work.reform.CompanyRiskCompletionMapper;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ComRiskCompletionStatisticsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyCheckRiskCompletion;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyRiskCompletion;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IComRiskCompleteWsService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskCompletionService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreInfo;
import cn.belrilia.modules.health.supervise.service.reform.IDyAreaRiskCompletionService;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.util.common.ListUtils;

import com.alibaba.dubbo.rpc.RpcContext;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 企业风险完成情况表业务层实现
 *
 */
@DubboService
@Transactional(readOnly = false)
public class CompanyRiskCompletionServiceImpl extends BaseServiceImpl<CompanyRiskCompletionMapper, CompanyRiskCompletion> implements ICompanyRiskCompletionService {

    @Autowired
    private RedissonClient redissonClient;
    /**
     * Used only by setSupplementAreaInfo, to cache area lists per parent id so that repeated
     * summary requests do not call the remote area service every time.
     */
    @Autowired
    private RedisClient redisClient;
    /**
     * Supplies the ids of companies under three-time reform, and each of those companies has one
     * subtracted from its archive completion count.
     */
    @Autowired
    private IReformItemBasicService itemBasicService;
    /**
     * Remote Dubbo area service, pinned to version 1.0.0. It supplies child-area lists for padding
     * and the area details for the empty head row.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;
    /**
     * Remote generator for the regional completion and patrol report, which runs as the last step
     * of generateCompanyRiskCompletion.
     */
    @DubboReference
    private IDyAreaRiskCompletionService dyAreaRiskCompletionService;
    @DubboReference
    private IBusinessDataUpdateRefreshService refreshService;
    /**
     * Runs right after the main table is rebuilt, and gets the same id list.
     */
    @Autowired
    private IComRiskCompleteWsService riskCompleteWsService;

    @Override
    @Transactional
    public void generateCompanyRiskCompletion(List<Long> idList, Boolean flag) {
        // Counts inserted batches, and only the progress log uses it. For example, 2,500 rows
        // split into 1000, 1000 and 500 log the values 1, 2 and 3.
        int num = 0;
        // Sets the skip_sensitive_log attachment on the Dubbo RpcContext. It is set again before
        // each later group of calls, so every step's calls carry the flag.
        RpcContext.getContext().setAttachment("skip_sensitive_log","true");
        Example example = new Example(CompanyRiskCompletion.class);
        // When idList is null or empty, no criteria are added, so the delete matches every row and
        // the whole table is rebuilt. Each later step receives the same null or empty list.
        if(CollectionUtils.isNotEmpty(idList)){
            example.createCriteria().andIn("id",idList);
        }
        // Deleting before reinserting leaves one freshly computed row per company. The delete and
        // the inserts run inside the Spring transaction opened for this method.
        int i =dao.deleteByExample(example);
        logger.info("生成风险完成情况--删除数据{}条",i);
        //1000条进行分批数据插入
        List<CompanyRiskCompletion> allList = dao.getAllCompanyRiskCompletionByIds(idList);
        // Splitting into batches of 1000 caps both the size of each multi-row insert and the id
        // list used by the lookups in the assembly step.
        List<List<CompanyRiskCompletion>> split = ListUtils.split(allList, 1000);
        for(List<CompanyRiskCompletion> keyFactoryCompletionList:split){
            if(CollectionUtils.isEmpty(keyFactoryCompletionList)){
                continue;
            }
            //进行数据转换，为字段赋值
            setCompanyRiskCompletionList(keyFactoryCompletionList);
            //处理完成之后插入数据库
            RpcContext.getContext().setAttachment("skip_sensitive_log","true");
            // Inserts the assembled batch. A batch is written only after every field of its rows
            // has been set.
            dao.insertList2(keyFactoryCompletionList);
            num++;
            logger.info("【生成风险完成情况---进行中】"+num);
        }
        logger.info("生成风险完成情况--完成");

        // The dependent generators start only after every batch has been inserted.
        riskCompleteWsService.generateComRiskCompleteWs(idList);

        logger.info("生成仅上传佐证材料化解风险企业清单--开始");
        //删除数据
        RpcContext.getContext().setAttachment("skip_sensitive_log","true");
        // The same dao methods clear and regenerate two tables, which differ only in the table
        // name passed. Only the deleted and generated counts for the first table are logged.
        Integer q = dao.deleteCompanyCheckRiskCompletion(idList,"company_check_risk_completion");
        dao.deleteCompanyCheckRiskCompletion(idList,"company_phy_risk_completion");
        //生成数据
        RpcContext.getContext().setAttachment("skip_sensitive_log","true");
        Integer p = dao.generateCompanyCheckRiskCompletion(idList,"company_check_risk_completion");
        dao.generateCompanyCheckRiskCompletion(idList,"company_phy_risk_completion");
        logger.info("生成仅上传佐证材料化解风险企业清单--结束,删除{}条，生成{}条",q,p);

        logger.info("生成东阳区域风险化解情况和巡查情况报表--开始");
        RpcContext.getContext().setAttachment("skip_sensitive_log","true");
        // This remote call runs last, after both evidence-only tables are regenerated.
        dyAreaRiskCompletionService.generateDyAreaRiskCompletion(idList);
        logger.info("生成东阳区域风险化解情况和巡查情况报表--结束");

    }

    /**
     *  进行风险数据查询组装公共方法
     * @param keyFactoryCompletionList
     */
    private void setCompanyRiskCompletionList(List<CompanyRiskCompletion> keyFactoryCompletionList) {
        // One timestamp serves the whole batch, so all rows inserted together share the same
        // createDate.
        Date date = new Date();
        // All lookups below are limited to this batch's ids. Each of the count maps, the
        // three-time map and the archive map becomes a map keyed by company id. The count maps
        // keep the first value for a duplicate id, while the three-time and archive maps keep the
        // last. Each query runs once per batch instead of once per company.
        List<Long> cidList = keyFactoryCompletionList.parallelStream().map(CompanyRiskCompletion::getId).collect(Collectors.toList());
        //申报中数量
        Map<Long, Integer> declareCountMap = dao.getDeclareNumMap(cidList).stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(CompanyRiskCompletion::getId, CompanyRiskCompletion::getDeclareCount, (v1, v2) -> v1));
        //体检存量申报整改中
        Map<Long, Integer> physicalCurCountMap = dao.getPhysicalCurNumMap(cidList).stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(CompanyRiskCompletion::getId, CompanyRiskCompletion::getPhysicalCurCount, (v1, v2) -> v1));
        //检测存量申报整改中
        Map<Long, Integer> checkCurCountMap = dao.getCheckCurNumMap(cidList).stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(CompanyRiskCompletion::getId, CompanyRiskCompletion::getCheckCurCount, (v1, v2) -> v1));
        //"三同时"完成数和总数
        Map<Long, CompanyRiskCompletion> threeTimeMap = dao.getThreeTimeNum(cidList).parallelStream().filter(Objects::nonNull)
                .collect(Collectors.toMap(CompanyRiskCompletion::getId, Function.identity(), (v1, v2) -> v2));
        //建档完成数，1：建档立卡，2：个人基本信息，3：职业史信息，4：既往职业健康检查信息
        Map<Long, CompanyRiskCompletion> archive234Map = dao.get234Completed(cidList, Arrays.asList(2, 3, 4), "2025").parallelStream().filter(Objects::nonNull)
                .collect(Collectors.toMap(CompanyRiskCompletion::getId, Function.identity(), (v1, v2) -> v2));
        //"三同时"整改的企业，建档完成数减一
        Set<Long> archive1 = this.itemBasicService.getThreeTimeReformByCid(cidList).parallelStream().filter(Objects::nonNull).collect(Collectors.toSet());
        //1：建档立卡完成,5：体检计划，6：体检结果
        //体检完成 + 体检整改完成
        List<Long> phyComplete = dao.getPhyCompleteByCid(cidList);
        // Companies whose physical-exam reform items are completed are merged with the
        // physical-exam completions. Because the result becomes a set, a company found in both
        // lists counts once.
        List<Long> reformPhyComplete = dao.getRiskCompletedList(cidList, null, Collections.singletonList(ReformGenerationSourceEnum.TJ.getValue()));
        phyComplete.addAll(reformPhyComplete);
        Set<Long> archive56 = phyComplete.parallelStream().filter(Objects::nonNull).collect(Collectors.toSet());
        // Both lists are emptied once the set is built. They are not used again, and the set holds
        // its own copy of the ids.
        phyComplete.clear();
        reformPhyComplete.clear();
        for (CompanyRiskCompletion item : keyFactoryCompletionList) {
            Long cid = item.getId();
            //创建时间
            item.setCreateDate(date);
            //数据是否有效
            item.setIsValid(true);
            //计算未完成的风险项数
            int noCompletedNum = 0;
            // Counts the false values among the eight base flags. For example, with declare and
            // training false and the rest true, the count is 2. The flags are negated directly,
            // with no null check.
            if (!item.getDeclare()) {
                noCompletedNum += 1;
            }
            if (!item.getCheck()) {
                noCompletedNum += 1;
            }
            if (!item.getPhysicalExamination()) {
                noCompletedNum += 1;
            }
            if (!item.getTraining()) {
                noCompletedNum += 1;
            }
            if (!item.getProtectEquip()) {
                noCompletedNum += 1;
            }
            if (!item.getWarnSignManage()) {
                noCompletedNum += 1;
            }
            if (!item.getHealthManageFiles()) {
                noCompletedNum += 1;
            }
            if (!item.getThreeSimultaneous()) {
                noCompletedNum += 1;
            }
            item.setNoCompletedNum(noCompletedNum);
            // Repeats the eight base flags and adds jccb, jjz, yszyb and personDose, which makes
            // twelve. In the example above with jjz also false, the result is 3.
            int noCompletedNum10 = 0;
            if (!item.getDeclare()) {
                noCompletedNum10 += 1;
            }
            if (!item.getCheck()) {
                noCompletedNum10 += 1;
            }
            if (!item.getPhysicalExamination()) {
                noCompletedNum10 += 1;
            }
            if (!item.getTraining()) {
                noCompletedNum10 += 1;
            }
            if (!item.getProtectEquip()) {
                noCompletedNum10 += 1;
            }
            if (!item.getWarnSignManage()) {
                noCompletedNum10 += 1;
            }
            if (!item.getHealthManageFiles()) {
                noCompletedNum10 += 1;
            }
            if (!item.getThreeSimultaneous()) {
                noCompletedNum10 += 1;
            }
            if (!item.getJccb()) {
                noCompletedNum10 += 1;
            }
            if (!item.getJjz()) {
                noCompletedNum10 += 1;
            }
            if (!item.getYszyb()) {
                noCompletedNum10 += 1;
            }
            if (!item.getPersonDose()) {
                noCompletedNum10 += 1;
            }
            item.setNoCompletedNum10(noCompletedNum10);

            // Starts from the twelve-flag count and adds personDoseCb. So noCompletedNum12 is
            // never less than noCompletedNum10, which is never less than noCompletedNum.
            int noCompletedNum12 = noCompletedNum10;
            if (!item.getPersonDoseCb()) {
                noCompletedNum12 += 1;
            }
            item.setNoCompletedNum12(noCompletedNum12);

            //八项风险数量之和大于0时记为已拾取
            int egitRiskNum = item.getDeclareNum() + item.getPhysicalExaminationNum() + item.getCheckNum() + item.getTrainingNum() +


                    item.getThreeSimultaneousNum()
                    + item.getWarnSignManageNum() + item.getProtectEquipNum() + item.getHealthManageFilesNum();
            // The eight per-type risk counts are summed without null checks. For example, checkNum
            // 2 with the other counts 0 gives a sum of 2, so pickupCount is 1. Only an all-zero
            // sum gives 0.
            item.setPickupCount(egitRiskNum > 0 ? 1 : 0);
            // A company missing from a count map gets 0 rather than null.
            item.setDeclareCount(declareCountMap.get(item.getId()) == null ? 0 : declareCountMap.get(item.getId()).intValue());
            item.setPhysicalCurCount(physicalCurCountMap.get(item.getId()) == null ? 0 : physicalCurCountMap.get(item.getId()).intValue());
            item.setCheckCurCount(checkCurCountMap.get(item.getId()) == null ? 0 : checkCurCountMap.get(item.getId()).intValue());
            //"三同时"完成数和总数，无数据时均为0
            if (CollectionUtils.isNotEmpty(threeTimeMap) && threeTimeMap.get(cid) != null) {
                CompanyRiskCompletion threeNum = threeTimeMap.get(cid);
                if (item.getThreeSimultaneous()) {
                    item.setThreeAllComplete(threeNum.getThreeComplete());
                    item.setThreeComplete(threeNum.getThreeComplete());
                } else {
                    item.setThreeAllComplete(threeNum.getThreeAllComplete());
                    item.setThreeComplete(threeNum.getThreeComplete());
                }
            } else {
                item.setThreeAllComplete(0);
                item.setThreeComplete(0);
            }
            //建档完成数，最多6项
            int archiveComplete = 1;
            if (CollectionUtils.isNotEmpty(archive234Map) && archive234Map.get(cid) != null) {
                CompanyRiskCompletion archive234 = archive234Map.get(cid);
                if (archive234.getArchive2() > 0) {
                    archiveComplete += 1;
                }
                if (archive234.getArchive3() > 0) {
                    archiveComplete += 1;
                }
                if (archive234.getArchive4() > 0) {
                    archiveComplete += 1;
                }
            }
            // Presence in the physical-exam set counts as two items at once, items 5 and 6.
            if (CollectionUtils.isNotEmpty(archive56) && archive56.contains(cid)) {
                archiveComplete += 1;
                archiveComplete += 1;
            }
            // For example, if archive2 and archive3 are above 0, archive4 is 0, and the company is
            // in archive56, the count is 1+2+2 = 5. If the company is also under three-time
            // reform, it is 4.
            if (CollectionUtils.isNotEmpty(archive1) && archive1.contains(cid)) {
                archiveComplete -= 1;
            }
            item.setHealthComplete(archiveComplete);
        }
    }

    /**
     * Returns one status line per template risk type for each id in cidList. The company ids vary
     * slowest, and the template order varies within each company.
     */
    @Override
    public List<RiskTypeVo> selectRiskTypeListData(List<Long> cidList, boolean isBack) {
        List<RiskTypeVo> list = new ArrayList<>();
        List<CompanyRiskCompletion> riskCompletions;

        if(isBack){
            //进行风险数据查询，返回数据不做改动
            riskCompletions =dao.getCompanyRiskCompletion20250110(cidList);
            if(CollectionUtils.isEmpty(riskCompletions)){
                Example example = new Example(CompanyRiskCompletion.class);
                if(CollectionUtils.isNotEmpty(cidList)){
                    example.createCriteria().andIn("id",cidList);
                }
                //取风险完成情况表数据
                riskCompletions = dao.selectByExample(example);
            }
        }else{
            //进行风险数据查询
            riskCompletions = dao.getAllCompanyRiskCompletionByIds(cidList);
            // The live path assembles rows with the same helper as generation. Nothing is written,
            // so the table is left unchanged.
            if(CollectionUtils.isNotEmpty(riskCompletions)){
                setCompanyRiskCompletionList(riskCompletions);
            }
        }

        // Keeps the first row for a duplicate id.
        Map<Long, CompanyRiskCompletion> companyRiskCompletionMap = riskCompletions.stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(CompanyRiskCompletion::getId, Function.identity(), (o1, o2) -> o1));
        // These are shared scratch values. Each counted case reassigns both before use, so nothing
        // carries over from one risk type to the next.
        int total = 0;
        int unComplete = 0;
        // 遍历每个cid对应的RiskType列表
        for (Long cid : cidList) {
            // cidList is iterated directly, so it must not be null. An empty cidList yields an
            // empty result even when rows were read.
            CompanyRiskCompletion item = companyRiskCompletionMap.get(cid);
            // 获取每个cid对应的riskType模板列表
            List<RiskTypeVo> riskList = new ArrayList<>(ReformItemBasicServiceImpl.DEFAULT_RISK_TYPE_STATE_LIST);
            for (RiskTypeVo risk1 : riskList) {
                RiskTypeVo risk = new RiskTypeVo();
                // Copying into a new object keeps the cid and status edits away from the static
                // template entries that every call reuses.
                BeanUtils.copyProperties(risk1,risk);
                risk.setCid(cid);
                // An id with no completion row gets the template values plus its cid, with no
                // generation source set.
                if(item == null){
                    list.add(risk);
                    continue;
                }
                switch (risk.getRiskTypeCode()) {
                    case "declare_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.DECLARE);
                        // Status precedence for declaration works like this. An unresolved item is
                        // 未化解, and a resolved one is 已化解. A resolved item with no declared risks
                        // becomes 暂无风险, and with no declaration records at all it becomes 暂无申报数据.
                        // For example, declare true, declareNum 0 and declareCount 0 give 暂无申报数据.
                        risk.setRiskTypeStatus(item.getDeclare() ? "已化解" :"未化解");
                        if(item.getDeclare()&&item.getDeclareNum() == 0){
                            risk.setRiskTypeStatus("暂无风险");
                            if(item.getDeclareCount() == 0){
                                risk.setRiskTypeStatus("暂无申报数据");
                            }
                        }
                        break;
                    case "detection_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.DETECTION);
                        risk.setRiskTypeStatus(item.getCheck() ? "已化解" :"未化解");
                        if(item.getCheck()&&item.getCheckNum() == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "physicalExamination_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.TJ);
                        risk.setRiskTypeStatus(item.getPhysicalExamination() ? "已化解" :"未化解");
                        if(item.getPhysicalExamination()&&item.getPhysicalExaminationNum() == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "training_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.TRAIN);
                        risk.setRiskTypeStatus(item.getTraining() ? "已化解" :"未化解");
                        if(item.getTraining()&&item.getTrainingNum() == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "threeTime_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.THREE_TIME);
                        // Shows the completed and total counts that the assembly step set, for
                        // example 未化解[2/5]. A resolved item with no three-time risk replaces this
                        // with 暂无风险.
                        risk.setRiskTypeStatus(item.getThreeSimultaneous() ? "已化解[" + item.getThreeComplete() + "/" + item.getThreeAllComplete() + "]" : "未化解[" + item.getThreeComplete() + "/" + item.getThreeAllComplete() + "]");
                        if(item.getThreeSimultaneous()&&item.getThreeSimultaneousNum() == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "protective_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.PROTECTION);
                        risk.setRiskTypeStatus(item.getProtectEquip() ? "已化解" :"未化解");
                        if(item.getProtectEquip()&&item.getProtectEquipNum() == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "warningMark_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.WARNING_SIGNS);
                        risk.setRiskTypeStatus(item.getWarnSignManage() ? "已化解" :"未化解");
                        if(item.getWarnSignManage()&&item.getWarnSignManageNum() == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "healthArchive_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.ARCHIVES);
                        // Shows the archive completion count out of the six archive items, for
                        // example 已化解[5/6].
                        risk.setRiskTypeStatus(item.getHealthManageFiles() ? "已化解[" + item.getHealthComplete() + "/6]" : "未化解[" + item.getHealthComplete() + "/6]");
                        if(item.getHealthManageFiles()&&item.getHealthManageFilesNum() == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "grjl_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.GRJL);
                        // Counted types show the resolved count as total minus unresolved. For
                        // example, personDoseNum 5 and personDoseNoNum 2 give 已化解[3/5] or
                        // 未化解[3/5]. Null counts are read as 0, and a resolved flag with a total of
                        // 0 gives 暂无风险.
                        total = item.getPersonDoseNum() == null ? 0 : item.getPersonDoseNum();
                        unComplete = item.getPersonDoseNoNum() == null ? 0 : item.getPersonDoseNoNum();
                        risk.setRiskTypeStatus(item.getPersonDose() ? "已化解[" + (total - unComplete) + "/" + total + "]" : "未化解[" + (total - unComplete) + "/" + total + "]");
                        if(item.getPersonDose()&&total == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "suspected_occ_disease":
                        risk.setGenerationSource(ReformGenerationSourceEnum.YSZYB);
                        total = item.getYszybNum() == null ? 0 : item.getYszybNum();
                        unComplete = item.getYszybNoNum() == null ? 0 : item.getYszybNoNum();
                        risk.setRiskTypeStatus(item.getYszyb() ? "已化解[" + (total - unComplete) + "/" + total + "]" : "未化解[" + (total - unComplete) + "/" + total + "]");
                        if(item.getYszyb()&&total == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "occ_contraindications":
                        risk.setGenerationSource(ReformGenerationSourceEnum.JJZ);
                        total = item.getJjzNum() == null ? 0 : item.getJjzNum();
                        unComplete = item.getJjzNoNum() == null ? 0 : item.getJjzNoNum();
                        risk.setRiskTypeStatus(item.getJjz() ? "已化解[" + (total - unComplete) + "/" + total + "]" : "未化解[" + (total - unComplete) + "/" + total + "]");
                        if(item.getJjz()&&total == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "jccb_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.JCCB);
                        total = item.getJccbNum() == null ? 0 : item.getJccbNum();
                        unComplete = item.getJccbNoNum() == null ? 0 : item.getJccbNoNum();
                        risk.setRiskTypeStatus(item.getJccb() ? "已化解[" + (total - unComplete) + "/" + total + "]" : "未化解[" + (total - unComplete) + "/" + total + "]");
                        if(item.getJccb()&&total == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    case "jccbzg_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.JCCBZG);
                        // This type gets a fixed status, whatever the company's data.
                        risk.setRiskTypeStatus("暂无当年监测数据");
                        break;
                    case "grjlcb_riskType":
                        risk.setGenerationSource(ReformGenerationSourceEnum.GRJLCB);
                        total = item.getPersonDoseCbNum() == null ? 0 : item.getPersonDoseCbNum();
                        unComplete = item.getPersonDoseCbNoNum() == null ? 0 : item.getPersonDoseCbNoNum();
                        risk.setRiskTypeStatus(item.getPersonDoseCb() ? "已化解[" + (total - unComplete) + "/" + total + "]" : "未化解[" + (total - unComplete) + "/" + total + "]");
                        if(item.getPersonDoseCb()&&total == 0){
                            risk.setRiskTypeStatus("暂无风险");
                        }
                        break;
                    // Unrecognised codes keep the template values, with only the cid changed.
                    default:
                        break;
                }
                list.add(risk);
            }
        }
        return list;
    }

    @Transactional
    public Integer insertCompanyRiskCompletion(List<CompanyRiskCompletion> list) {
        // A null or empty list returns 0 without touching the dao.
        if(CollectionUtils.isEmpty(list)){
            return 0;
        }
        logger.info("插入风险完成情况{}条",list.size());
        return dao.insertList2(list);
    }

    public void updateCompanyRiskCompletion(List<Long> cidList, Boolean refresh) {
        // refresh is unboxed, so it must not be null. When refresh is true but the list is empty,
        // the method falls through to the incremental path.
        if(refresh && CollectionUtils.isNotEmpty(cidList)){
            generateCompanyRiskCompletion(cidList,true);
            return;
        }
        // Both area arguments are null here. A null result means the table has no timestamp yet,
        // so there is nothing to compare against and nothing is regenerated.
        Date dataBaseMaxTime = dao.getCompanyRiskCompletionMaxTime(null, null);
        if(dataBaseMaxTime==null){
            return;
        }
        // The newest creation time, as a string, is handed to the dao. The dao returns the
        // companies within cidList that need regeneration, and only those are rebuilt.
        String strMaxTime = DateUtils.format(dataBaseMaxTime, "yyyy-MM-dd HH:mm:ss");
        List<Long> updateList = dao.getNeedUpdateCompanyRiskCompletion(cidList, strMaxTime);
        if(CollectionUtils.isNotEmpty(updateList)){
            generateCompanyRiskCompletion(updateList,true);
        }
    }

    public List<CompanyRiskCompletion> getCompanyRiskCompletionBySearchModel(CompanyRiskCompletion searchModel) {
        // The list query and the count query both run the same filter translation. That
        // translation rewrites the search model in place, so running it twice yields the same
        // filter fields.
        setCompanyRiskCompletionSearchModel(searchModel);
        return dao.getCompanyRiskCompletionBySearchModel(searchModel);
    }

    public Integer getCompanyRiskCompletionBySearchModelCount(CompanyRiskCompletion searchModel) {
        setCompanyRiskCompletionSearchModel(searchModel);
        return dao.getCompanyRiskCompletionBySearchModelCount(searchModel);
    }

    private void setCompanyRiskCompletionSearchModel(CompanyRiskCompletion searchModel) {
        // When a patrol filter is given, the matching company ids are fetched. An empty result
        // gets -1 added, so the list passed on is never empty.
        if (searchModel.getIsPatrol() != null) {
            List<Long> patrolList = dao.getPatrolList(searchModel);
            if (CollectionUtils.isEmpty(patrolList)) {
                patrolList.add(-1L);
            }
            searchModel.setPatrolList(patrolList);
        }
        if (StringUtils.isNotBlank(searchModel.getScales())) {
            // Parses a comma-separated scale string into a list of integers for the query.
            searchModel.setScaleList(cn.belrilia.common.util.StringUtils.parseToIntegerList(searchModel.getScales(), ","));
        }
        //将多类型转成对应的属性
        if (StringUtils.isNotBlank(searchModel.getType()) && searchModel.getCompleted() != null) {
            // Each comma-separated type code sets one flag to the completed value. For example,
            // type "0,3" with completed false sets declare and training to false. Codes outside 0
            // to 13 are ignored, and nothing is set unless both type and completed are present.
            Set<String> collect = Arrays.stream(searchModel.getType().split(",")).collect(Collectors.toSet());
            if(collect.contains("0")){
                searchModel.setDeclare(searchModel.getCompleted());
            }
            if(collect.contains("1")){
                searchModel.setPhysicalExamination(searchModel.getCompleted());
            }
            if(collect.contains("2")){
                searchModel.setCheck(searchModel.getCompleted());
            }
            if(collect.contains("3")){
                searchModel.setTraining(searchModel.getCompleted());
            }
            if(collect.contains("4")){
                searchModel.setThreeSimultaneous(searchModel.getCompleted());
            }
            if(collect.contains("5")){
                searchModel.setProtectEquip(searchModel.getCompleted());
            }
            if(collect.contains("6")){
                searchModel.setWarnSignManage(searchModel.getCompleted());
            }
            if(collect.contains("7")){
                searchModel.setHealthManageFiles(searchModel.getCompleted());
            }
            if(collect.contains("8")){
                searchModel.setJccb(searchModel.getCompleted());
            }
            if(collect.contains("9")){
                searchModel.setJjz(searchModel.getCompleted());
            }
            if(collect.contains("10")){
                searchModel.setYszyb(searchModel.getCompleted());
            }
            if(collect.contains("11")){
                searchModel.setJccbzg(searchModel.getCompleted());
            }
            if(collect.contains("12")){
                searchModel.setPersonDose(searchModel.getCompleted());
            }
            if(collect.contains("13")){
                searchModel.setPersonDoseCb(searchModel.getCompleted());
            }
        }
    }

    public List<Long> getUnresolvedAssessCompanyIds(List<Long> cidList) {
        return dao.getUnresolvedAssessCompanyIds(cidList);
    }

    public List<Long> getUnresolvedAssessCompanyIdsV2(List<Long> cidList, Date startDate, Date endDate) {
        // Returns null, not an empty list, when either date is missing, and the dao is then not
        // called.
        if(startDate == null|| endDate == null){
            return null;
        }
        return dao.getUnresolvedAssessCompanyIdsV2(cidList,startDate,endDate);
    }

    public Date getCompanyRiskCompletionMaxTime(Byte areaLevle, Long areaId) {
        return dao.getCompanyRiskCompletionMaxTime(areaLevle,areaId);
    }

    public PageInfo<CompanyRiskCompletion> getPageCompanyRiskCompletionBySearchModel(JqGridParam jqGridParam, CompanyRiskCompletion searchParam) {
        // A total of -1 starts paging with the count query turned off. Any other value lets
        // PageHelper also count the matching rows. The page settings are held for the current
        // thread until a following MyBatis query uses them.
        if (jqGridParam.getTotal() == -1L) {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
        }else{
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        }
        List<CompanyRiskCompletion> list =this.getCompanyRiskCompletionBySearchModel(searchParam);
        return new PageInfo<>(list);
    }

    public CompanyCheckRiskCompletion checkRiskCompletedHeadData(RiskResolveResSearch searchParam) {
        // At county level and below, the head row always uses current-level data.
        if(searchParam.getAreaLevel() >= 3){
            searchParam.setIsCurrent(true);
        }
        List<CompanyCheckRiskCompletion> list = dao.checkRiskCompletedHeadData(searchParam);
        // A result counts as real data only when its first row has a province id. Anything else,
        // including an empty list, falls through to the zero row built from the area service.
        if(CollectionUtils.isNotEmpty(list) && list.get(0).getProvinceId()!=null ){
            CompanyCheckRiskCompletion data = list.get(0);
            if(searchParam.getAreaLevel() == 1){
                data.setCurrentHeadAreaName(data.getProvinceName());
                data.setCurrentHeadAreaId(data.getProvinceId());
            }else if(searchParam.getAreaLevel() == 2){
                // A city-level request for current data only is labelled with the city name plus
                // 本级 and marked as own-level only.
                if(searchParam.getIsCurrent()!=null && searchParam.getIsCurrent()){
                    //地级市本级数据
                    data.setCurrentHeadAreaName(data.getCityName()+"本级");
                    data.setCurrentHeadAreaId(data.getCityId());
                    data.setOnlyThisLevelArea(true);
                    data.setOnlyThisLevelAreaId(data.getCityId());
                }else{
                    data.setCurrentHeadAreaName(data.getCityName());
                    data.setCurrentHeadAreaId(data.getCityId());
                }
            }else if(searchParam.getAreaLevel() == 3){
                data.setCurrentHeadAreaName(data.getAreaName());
                data.setCurrentHeadAreaId(data.getAreaId());
            }else if(searchParam.getAreaLevel() == 4){
                data.setCurrentHeadAreaName(data.getStreetName());
                data.setCurrentHeadAreaId(data.getStreetId());
            }
            // The rate arrives as a plain number string. Any value above 15 sets percentage to 1,
            // and "%" is then appended. For example, "16.20" becomes percentage 1 and "16.20%",
            // while exactly "15" is not flagged.
            String rate = data.getNoCheckRiskCompletedRate();
            if(StringUtils.isNotBlank(rate)){
                double value = Double.parseDouble(rate);
                if(value > 15){
                    data.setPercentage(1);
                }
                data.setNoCheckRiskCompletedRate(rate+"%");
            }
            return data;
        }
        // This row already carries "0.00%" because it is returned without the formatting step. The
        // area must exist, since the model's fields are read directly.
        AreaModel model = sysAreaProvideService.getAreaById(searchParam.getAreaId());
        return new CompanyCheckRiskCompletion()
                .setProvinceId(model.getProvinceId()).setProvinceName(model.getProvinceName())
                .setCityId(model.getCityId()).setCityName(model.getCityName())
                .setAreaId(model.getAreaId()).setAreaName(model.getAreaName())
                .setStreetId(model.getStreetId()).setStreetName(model.getStreetName())
                .setKeyFactoryNum(0).setCheckRiskCompletedNum(0).setNoCheckRiskCompletedNum(0).setNoCheckRiskCompletedRate("0.00%")
                .setCurrentHeadAreaName(model.getName()).setCurrentHeadAreaId(model.getId());
    }

    public List<CompanyCheckRiskCompletion> checkRiskCompletedListData(RiskResolveResSearch searchParam) {
        // Levels above 3, such as street level, have no child list, so an empty list is returned.
        if(searchParam.getAreaLevel() > 3){
            return Collections.emptyList();
        }
        List<CompanyCheckRiskCompletion> list;
        // Keyword search forces current data and company level 0, reuses the head query, and pads
        // with the areas whose names match the keyword.
        if(StringUtils.isNotBlank(searchParam.getKeyWord())){
            searchParam.setIsCurrent(true);
            searchParam.setCompanyLevel(0);
            //关键字查询，补齐名称匹配的区县
            list = dao.checkRiskCompletedHeadData(searchParam);
            setSupplementAreaInfo(searchParam.getAreaId(),6,list,searchParam);
        }else{
            // isCity and isCounty are unboxed, so they must not be null. When both are true, the
            // list is padded for both cities and counties.
            if(searchParam.getIsCity() || searchParam.getIsCounty()){
                //全部地级市或全部区县
                list = dao.checkRiskCompletedListAllData(searchParam);
                if(searchParam.getIsCity()){
                    setSupplementAreaInfo(searchParam.getAreaId(),searchParam.getAreaLevel().intValue(),list,searchParam);
                }
                if(searchParam.getIsCounty()){
                    setSupplementAreaInfo(searchParam.getAreaId(),5,list,searchParam);
                }
            }else if(searchParam.getAreaLevel() == 2 && searchParam.getIsCurrent()!=null && searchParam.getIsCurrent()){
                //本级数据查询，无需补齐所有
                list = dao.checkRiskCompletedListSearchData(searchParam);
            }else{
                //下级区域数据，并补齐无数据的区域
                list = dao.checkRiskCompletedListSearchData(searchParam);
                // Adds a zero row for every child area that is missing from the query result.
                setSupplementAreaInfo(searchParam.getAreaId(),searchParam.getAreaLevel().intValue(),list,searchParam);
                if(CollectionUtils.isNotEmpty(list) && list.get(0).getProvinceId()!=null) {
                    //地级市级别时，带上地级市本级那一条信息
                    if (searchParam.getAreaLevel() == 2){
                        Boolean isCurrent = searchParam.getIsCurrent();
                        searchParam.setIsCurrent(true);
                        List<CompanyCheckRiskCompletion> supplementList = dao.checkRiskCompletedHeadData(searchParam);
                        if (CollectionUtils.isNotEmpty(supplementList) && supplementList.get(0).getProvinceId()!=null) {
                            CompanyCheckRiskCompletion temp = supplementList.get(0);
                            temp.setAreaName(temp.getCityName() + "本级");
                            temp.setOnlyThisLevelArea(true);
                            temp.setOnlyThisLevelAreaId(temp.getCityId());
                            list.add(temp);
                            // Sorts by rate, highest first. This works only because "%" has not
                            // yet been appended, and the padded rows' "0.00" parses as well. For
                            // example, "12.5" sorts before "3.0".
                            list = list.parallelStream().sorted((v1, v2) -> {
                                Double num1 = Double.parseDouble(v1.getNoCheckRiskCompletedRate());
                                Double num2 = Double.parseDouble(v2.getNoCheckRiskCompletedRate());
                                return num2.compareTo(num1);
                            }).collect(Collectors.toList());
                        }
                        searchParam.setIsCurrent(isCurrent);
                    }
                }
            }
        }
        // idx numbers the non-null rows from 1 in their final order, so skipped null entries leave
        // no gaps.
        int i = 1;
        for(CompanyCheckRiskCompletion item :list){
            if(item == null){
                continue;
            }
            // Keyword mode sets only the head name, not the head id, and takes the list label from
            // the county fields.
            if(StringUtils.isNotBlank(searchParam.getKeyWord()) ){
                if(searchParam.getAreaLevel() == 1){
                    item.setCurrentHeadAreaName(item.getProvinceName());
                }else if(searchParam.getAreaLevel() == 2){
                    item.setCurrentHeadAreaName(item.getCityName());
                }else if(searchParam.getAreaLevel() == 3){
                    item.setCurrentHeadAreaName(item.getAreaName());
                }
                item.setCurrentListAreaName(item.getAreaName());
                item.setCurrentListAreaId(item.getAreaId());
            }else if(searchParam.getIsCity()){
                item.setCurrentHeadAreaName(item.getProvinceName());
                item.setCurrentHeadAreaId(item.getProvinceId());
                item.setCurrentListAreaName(item.getCityName());
                item.setCurrentListAreaId(item.getCityId());
            }else if(searchParam.getIsCounty()){
                item.setCurrentHeadAreaName(item.getProvinceName());
                item.setCurrentHeadAreaId(item.getProvinceId());
                item.setCurrentListAreaName(item.getAreaName());
                item.setCurrentListAreaId(item.getAreaId());
            }else if(searchParam.getAreaLevel() == 1){
                item.setCurrentHeadAreaName(item.getProvinceName());
                item.setCurrentHeadAreaId(item.getProvinceId());
                item.setCurrentListAreaName(item.getCityName());
                item.setCurrentListAreaId(item.getCityId());
            }else if(searchParam.getAreaLevel() == 2){
                item.setCurrentHeadAreaName(item.getCityName());
                item.setCurrentHeadAreaId(item.getCityId());
                //地级市本级数据
                if(searchParam.getIsCurrent()!=null && searchParam.getIsCurrent()){
                    // The city's own-level list is labelled with street fields, and each row is
                    // marked as own-level only.
                    item.setOnlyThisLevelArea(true);
                    item.setCurrentListAreaName(item.getStreetName());
                    item.setCurrentListAreaId(item.getStreetId());
                    item.setOnlyThisLevelAreaId(item.getStreetId());
                }else{
                    item.setCurrentListAreaName(item.getAreaName());
                    item.setCurrentListAreaId(item.getAreaId());
                }
            }else if(searchParam.getAreaLevel() == 3){
                item.setCurrentHeadAreaName(item.getAreaName());
                item.setCurrentHeadAreaId(item.getAreaId());
                item.setCurrentListAreaName(item.getStreetName());
                item.setCurrentListAreaId(item.getStreetId());
            }
            // Uses the same rate rule as the head row. Rows padded with "0.00" become "0.00%"
            // here, because padding leaves the suffix off.
            String rate = item.getNoCheckRiskCompletedRate();
            if(StringUtils.isNotBlank(rate)){
                double value = Double.parseDouble(rate);
                if(value > 15){
                    item.setPercentage(1);
                }
                item.setNoCheckRiskCompletedRate(rate+"%");
            }
            item.setIdx(i++);
        }
        return list;
    }

    /**
     * Levels 1, 2 and 3 fetch the cities, counties or streets under parentId and compare them by
     * the matching id field. Level 5 fetches every county-level area through getListByLevel. Level
     * 6 makes the same call, reusing the same cache key, and then filters by keyword. Any other
     * level fetches nothing and adds nothing.
     */
    private void setSupplementAreaInfo(Long parentId,Integer areaLevel,List<CompanyCheckRiskCompletion> list,RiskResolveResSearch searchParam){
        List<AreaModel> areaInfo = new ArrayList<>();
        Set<Long> collect = new HashSet<>();
        if(areaLevel == 1){
            // On a cache miss, the area service is called and its result is stored under the
            // areaInfo group, keyed by a level prefix plus parentId, with an expiry argument of
            // 4*60*60 = 14400.
            areaInfo = redisClient.get("areaInfo","city"+parentId, 4*60*60L,() -> sysAreaProvideService.getCityList(parentId));
            collect = list.stream().filter(Objects::nonNull).map(CompanyCheckRiskCompletion::getCityId).collect(Collectors.toSet());
        }else if(areaLevel == 2){
            areaInfo = redisClient.get("areaInfo","area"+parentId, 4*60*60L,() -> sysAreaProvideService.getAreaList(parentId));
            collect = list.stream().filter(Objects::nonNull).map(CompanyCheckRiskCompletion::getAreaId).collect(Collectors.toSet());
        }else if(areaLevel == 3){
            areaInfo = redisClient.get("areaInfo","street"+parentId, 4*60*60L,() -> sysAreaProvideService.getStreetList(parentId));
            collect = list.stream().filter(Objects::nonNull).map(CompanyCheckRiskCompletion::getStreetId).collect(Collectors.toSet());
        }else if(areaLevel == 5){
            areaInfo = redisClient.get("areaInfo","areaAll"+parentId, 4*60*60L,() -> sysAreaProvideService.getListByLevel(parentId, (byte)3,(byte) 1));
            collect = list.stream().filter(Objects::nonNull).map(CompanyCheckRiskCompletion::getAreaId).collect(Collectors.toSet());
        }else if(areaLevel == 6){
            areaInfo = redisClient.get("areaInfo","areaAll"+parentId, 4*60*60L,() -> sysAreaProvideService.getListByLevel(parentId, (byte)3,(byte) 1));
            collect = list.stream().filter(Objects::nonNull).map(CompanyCheckRiskCompletion::getAreaId).collect(Collectors.toSet());
            //关键字搜索的 模糊搜索
            areaInfo = areaInfo.stream().filter(item -> {
                if(item == null){
                    return false;
                }
                if(item.getAreaName().contains(searchParam.getKeyWord())){
                    if(searchParam.getAreaLevel()==1&& searchParam.getAreaId().equals(item.getProvinceId())){
                        return true;
                    }
                    if(searchParam.getAreaLevel()==2&& searchParam.getAreaId().equals(item.getCityId())){
                        return true;
                    }
                    if(searchParam.getAreaLevel()==3&& searchParam.getAreaId().equals(item.getAreaId())){
                        return true;
                    }
                    if(searchParam.getAreaLevel()==4&& searchParam.getAreaId().equals(item.getStreetId())){
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());
        }
        // Only the sizes are compared. When the area list and the set of ids already present are
        // equal in count, the list is left as it is.
        if(areaInfo.size() == collect.size()){
            return;
        }
        for(AreaModel model: areaInfo){
            if(model == null){
                continue;
            }
            // Picks the id that matches the level's comparison set, using the same field choice as
            // when the set was built above.
            Long area = null;
            if(areaLevel == 1){
                area = model.getCityId();
            }else if(areaLevel == 2||areaLevel == 5||areaLevel == 6) {
                area = model.getAreaId();
            }else if(areaLevel == 3){
                area = model.getStreetId();
            }
            if(collect.contains(area)){
                continue;
            }
            // Padded rows hold zero counts and an unsuffixed "0.00", because the calling loop
            // appends "%" to every row.
            CompanyCheckRiskCompletion temp = new CompanyCheckRiskCompletion()
                    .setProvinceId(model.getProvinceId()).setProvinceName(model.getProvinceName())
                    .setCityId(model.getCityId()).setCityName(model.getCityName())
                    .setAreaId(model.getAreaId()).setAreaName(model.getAreaName())
                    .setStreetId(model.getStreetId()).setStreetName(model.getStreetName())
                    .setKeyFactoryNum(0).setCheckRiskCompletedNum(0).setNoCheckRiskCompletedNum(0).setNoCheckRiskCompletedRate("0.00");
            // Padded rows go after the queried rows, so the order changes only if the caller sorts
            // afterwards.
            list.add(temp);
        }
    }

    public PageInfo<CompanyCheckRiskCompletion> checkRiskCompletedListPageData(JqGridParam jqGridParam,RiskResolveResSearch searchParam) {
        // The whole list, with padding and formatting, is built first and then sliced into the
        // requested page in memory.
        List<CompanyCheckRiskCompletion> list = this.checkRiskCompletedListData(searchParam);
        return PageUtil.getPageInfo(list, jqGridParam.getPage(), jqGridParam.getRows());
    }


    public KeyFactoryScoreInfo countCompanyRiskCompletionNumByType(CompanyRiskCompletion searchModel) {
        KeyFactoryScoreInfo keyFactoryScoreInfo = new KeyFactoryScoreInfo();
        //全部风险化解完成企业数量
        int completeNum = dao.countCompanyRiskCompletionNumByType(searchModel, 1);
        int unCompleteNum = dao.countCompanyRiskCompletionNumByType(searchModel, 0);
        keyFactoryScoreInfo.setFinishDefuseCompanyNum(unCompleteNum);
        // Each rate passes its count times 100 and the sum of both counts, to 2 decimals. For
        // example, 3 and 1 pass 300 over 4 and 100 over 4.
        keyFactoryScoreInfo.setFinishDefuseCompanyRate(String.valueOf(NumberUtil.rateDouble(unCompleteNum * 100, completeNum + unCompleteNum, 2)));
        keyFactoryScoreInfo.setFinishKeyFactoryCompanyNum(completeNum);
        keyFactoryScoreInfo.setFinishKeyFactoryCompanyRate(String.valueOf(NumberUtil.rateDouble(completeNum * 100, completeNum + unCompleteNum, 2)));
        return keyFactoryScoreInfo;
    }

    public ComRiskCompletionStatisticsVo getComRiskCompletionStatisticsVo(CompanyRiskCompletion searchModel) {
        ComRiskCompletionStatisticsVo vo = dao.getComRiskCompletionStatisticsVo(searchModel);
        // When the dao finds no statistics, null is returned unchanged.
        if(vo == null){
            return null;
        }
        // Each rate is completed companies divided by comNum, times 100, to two decimals. For
        // example, 3 of 8 gives "37.50". A comNum of 0 yields "0.00" and no division is done.
        vo.setDeclareRate(vo.getComNum()==0?"0.00":String.format("%.2f",(double)vo.getDeclareCompleted()/vo.getComNum()*100));
        vo.setPhysicalRate(vo.getComNum()==0?"0.00":String.format("%.2f",(double)vo.getPhysicalCompleted()/vo.getComNum()*100));
        vo.setCheckRate(vo.getComNum()==0?"0.00":String.format("%.2f",(double)vo.getCheckCompleted()/vo.getComNum()*100));
        vo.setTrainingRate(vo.getComNum()==0?"0.00":String.format("%.2f",(double)vo.getTrainingCompleted()/vo.getComNum()*100));
        vo.setThreeRate(vo.getComNum()==0?"0.00":String.format("%.2f",(double)vo.getThreeCompleted()/vo.getComNum()*100));
        vo.setWarnRate(vo.getComNum()==0?"0.00":String.format("%.2f",(double)vo.getWarnCompleted()/vo.getComNum()*100));
        vo.setProtectRate(vo.getComNum()==0?"0.00":String.format("%.2f",(double)vo.getProtectCompleted()/vo.getComNum()*100));
        vo.setHealthRate(vo.getComNum()==0?"0.00":String.format("%.2f",(double)vo.getHealthCompleted()/vo.getComNum()*100));
        return vo;
    }
}
