package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.util.common.ListUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.xxl.job.core.context.XxlJobHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicNewService {
    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;
    @Autowired
    IReformItemBasicCommandService commandService;


    /**
     * Creates one reform per over-limit check that has none yet, skipping pilot and new companies.
     * Then creates one measure for each evaluate-data row of that check.
     */
    private void generateNotConvertToReformByCheck(List<Long> cidList) {
        // 检测数据存在检测超标危害的数量 中断没有生成整改的【检测id集合】
        List<CheckPlan> checkList = dao.getNotConvertToReformByRiskData(cidList, null);
        // 过滤掉试点及新企业
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        // Drops nulls and pilot/new companies. contains is a linear scan of the list for each
        // check.
        checkList = checkList.stream().filter(item -> item != null && !pilotAndNewCompanyList.contains(item.getCid())).collect(Collectors.toList());
        XxlJobHelper.log("从未生成过检测超标风险的数量："+ checkList.size() + "检测id例如：" +
                checkList.stream().filter(Objects::nonNull).map(CheckPlan::getId).limit(10).toList());

        // 生成未整改
        List<ReformAddParam> reformAddParamList = new ArrayList<>();
        List<Long> reformItemSourceIdList = new ArrayList<>();
        for (CheckPlan check : checkList) {
            if (check == null) {
                continue;
            }
            ReformAddParam param = new ReformAddParam();
            param.setCid(check.getCid());
            param.setFinderName(check.getThirdOrgName());
            param.setFindTime(DateUtils.localDateTimeToDate(check.getCreateDate()));
            param.setName(StringUtils.isBlank(check.getProjectName()) ? "检测结果存在超标" : check.getProjectName() + "--检测结果存在超标");
            param.setReformItemSource(ReformSourceLiteEnum.ZYBWHYSJC.getValue());
            param.setReformItemSourceId(check.getId());
            param.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
            param.setDescription("用人单位未进行职业病危害项目检测超标整改工作");
            reformAddParamList.add(param);
            reformItemSourceIdList.add(check.getId());
        }
        // With no checks left there is nothing to generate or read back.
        if (CollectionUtils.isEmpty(reformAddParamList)) {
            return;
        }
        // 生成整改单
        generateReform(reformAddParamList);

        // 获取生成的整改单
        Map<Long, ReformItemBasic> acceptIdMap = dao.getReformItemBasicIdListBySourceId(reformItemSourceIdList)
                .stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(ReformItemBasic::getReformItemSourceId, Function.identity(), (ol, ne) -> ol));

        // 批量生成检测整改危害小项
        List<List<CheckPlan>> split = ListUtils.split(checkList, 500);
        // Batches of 500 bound the evaluate-data query and each insert. For example, 1200 checks
        // run as 500, 500 and 200.
        for (List<CheckPlan> newCheckList : split) {
            if (CollectionUtils.isEmpty(newCheckList)) {
                continue;
            }
            // 超标风险数据
            List<Long> riskExposeEvaluateIds = newCheckList.stream().map(CheckPlan::getRiskExposeEvaluateId).collect(Collectors.toList());
            Map<Long, List<RiskExposeEvaluateData>> evaluateDataListMap = dao.getEvaluateDataList(riskExposeEvaluateIds, true)
                    .stream().filter(Objects::nonNull)
                    .collect(Collectors.groupingBy(RiskExposeEvaluateData::getRiskExposeEvaluateId));
            // 小项数据
            List<ReformCheckMeasure> addList = new ArrayList<>();
            for (CheckPlan check : newCheckList) {
                if (check == null) {
                    continue;
                }
                List<RiskExposeEvaluateData> evaluateDataList = evaluateDataListMap.get(check.getRiskExposeEvaluateId());
                // A check without evaluate rows still keeps its reform but gets no measures.
                if (CollectionUtils.isEmpty(evaluateDataList)) {
                    continue;
                }
                ReformItemBasic basic = acceptIdMap.get(check.getId());
                // A check whose reform cannot be found after generation is skipped silently,
                // unlike the update path, which throws.
                if (basic == null) {
                    continue;
                }
                for (RiskExposeEvaluateData evaluateData : evaluateDataList) {
                    ReformCheckMeasure measure = new ReformCheckMeasure();
                    measure.setId(idworker.nextId());
                    measure.setCid(check.getCid());
                    measure.setCheckId(check.getId());
                    // The change time starts as the check's update date. The update path compares
                    // it with the reform's last update.
                    measure.setChangeTime(check.getUpdateDate());
                    measure.setReformId(basic.getId());
                    measure.setAcceptRecordId(basic.getAccLastId());
                    measure.setFactoryName(evaluateData.getFactorName());
                    // The key is workshop@workName@checkPoint. The update path matches on
                    // pointName + factoryName, so this format must stay identical. For example
                    // "W1@Grinder@P3" + "Dust" gives "W1@Grinder@P3Dust". Null parts appear as
                    // "null".
                    String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                    measure.setPointName(pointName);
                    // Situation 0 marks a new measure. The update path later sets 2 or 3.
                    measure.setSituation(0);
                    measure.setCreateDate(new Date());
                    measure.setUpdateDate(new Date());
                    addList.add(measure);
                }

            }
            acceptanceRecordService.insertReformCheckMeasureList(addList);
        }
        // Counts reforms found after generation, which can be fewer than the checks logged above.
        XxlJobHelper.log("从未生成过检测超标风险的数量(实际数量)："+ acceptIdMap.size());
    }

    /**
     * Re-syncs measures of reforms whose check data changed. Passed reforms may get a follow-up
     * reform; other reforms have their measures closed, added or re-timed in place.
     */
    private void updateConvertToReformByCheck(List<Long> cidList) {
        // 检测数据有更新（指措施修改时间在检测时间之后）的超标风险
        List<ReformItemBasic> updateCheckWithRiskList = dao.getUpdateCheckWithRisk(cidList);
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        updateCheckWithRiskList = updateCheckWithRiskList.stream().filter(item -> item != null && !pilotAndNewCompanyList.contains(item.getCid())).collect(Collectors.toList());
        XxlJobHelper.log("检测数据有更新（指措施修改时间在检测时间之后）的超标风险数量："+ updateCheckWithRiskList.size() + "整改id例如：" +
                updateCheckWithRiskList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).limit(10).toList());
        if (CollectionUtils.isEmpty(updateCheckWithRiskList)) {
            return;
        }

        List<Long> riskIdList = new ArrayList<>();
        List<Long> accLastIdList = new ArrayList<>();
        List<Long> areadlyPassCheckList = new ArrayList<>();
        // Only reforms with both an evaluate id and a last acceptance record id feed the queries.
        // Others find empty lists and are skipped in the loop.
        updateCheckWithRiskList.stream().filter(basic -> basic != null && basic.getRiskExposeEvaluateId() != null && basic.getAccLastId() != null)
                .forEach((basic) -> {
                    riskIdList.add(basic.getRiskExposeEvaluateId());
                    accLastIdList.add(basic.getAccLastId());
                    if (Arrays.asList(3, 4).contains(basic.getStatus().intValue())) {
                        areadlyPassCheckList.add(basic.getReformItemSourceId());
                    }
                });
        // 超标风险数据
        Map<Long, List<RiskExposeEvaluateData>> evaluateDataListMap = dao.getEvaluateDataList(riskIdList, null)
                .stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(RiskExposeEvaluateData::getRiskExposeEvaluateId));
        // 危害小项数据
        Map<Long, List<ReformCheckMeasure>> measureMap = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(false).setAcceptRecordIds(accLastIdList))
                .stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(ReformCheckMeasure::getAcceptRecordId));
        // 已审核检测危害小项
        Map<Long, List<ReformCheckMeasure>> measurePassMap = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(false).setCheckIds(areadlyPassCheckList))
                .stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(ReformCheckMeasure::getCheckId));
        // 更新数据
        Date date = new Date();
        List<ReformCheckMeasure> addList = new ArrayList<>();
        List<ReformCheckMeasure> updateList = new ArrayList<>();
        List<ReformCheckMeasure> updateChangeTimeList = new ArrayList<>();
        // A set, so parameters that are equal under ReformAddParam equality produce one reform.
        Set<ReformAddParam> reformAddParamList = new HashSet<>();
        List<ReformCheckMeasure> addNewList = new ArrayList<>();
        for (ReformItemBasic basic : updateCheckWithRiskList) {
            if (basic == null) {
                continue;
            }
            List<RiskExposeEvaluateData> dataList = Optional.ofNullable(evaluateDataListMap.get(basic.getRiskExposeEvaluateId()))
                    .orElse(new ArrayList<>());
            List<ReformCheckMeasure> checkMeasureList = Optional.ofNullable(measureMap.get(basic.getAccLastId()))
                    .orElse(new ArrayList<>());
            // Nothing can be compared without evaluate rows and current measures.
            if (CollectionUtils.isEmpty(dataList) || CollectionUtils.isEmpty(checkMeasureList)) {
                continue;
            }
            // This key matches pointName + factoryName on measures. For a duplicate key the last
            // row wins.
            Map<String, RiskExposeEvaluateData> stringRiskMap = dataList.stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(item -> item.getWorkshop() + "@" + item.getWorkName() + "@" + item.getCheckPoint() + item.getFactorName(),
                            Function.identity(), (a, b) -> b));
            Map<String, ReformCheckMeasure> stringMeasureMap = checkMeasureList.stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(item -> item.getPointName() + item.getFactoryName(),
                            Function.identity(), (a, b) -> b));
            // Keyed by all measures of the source check, not only the current acceptance record.
            // This lets passed reforms see points already covered by earlier reforms.
            Map<String, ReformCheckMeasure> stringMeasureAllMap = Optional.ofNullable(measurePassMap.get(basic.getReformItemSourceId())).orElse(new ArrayList<>()).stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(item -> item.getPointName() + item.getFactoryName(),
                            Function.identity(), (a, b) -> b));
            // Status 3 or 4 counts as passed. A passed reform is not edited. An over-limit point
            // that no measure of this check covers yet, under any reform, leads to a new reform
            // for the same check. Without such points, only the change time of the current
            // measures is synced.
            if (Arrays.asList(3, 4).contains(basic.getStatus().intValue())) {
                // 审核通过: 看看有没有新工作场所生成新整改
                boolean isHaveNewReform = false;
                for (RiskExposeEvaluateData evaluateData : dataList) {
                    // Level 1 is treated as over-limit, matching the non-over-limit branch below.
                    if (evaluateData != null && evaluateData.getCheckTouchLevel() == 1) {
                        String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                        String name = pointName + evaluateData.getFactorName();
                        ReformCheckMeasure checkMeasure = stringMeasureAllMap.get(name);
                        if (checkMeasure != null) {
                            continue;
                        }
                        isHaveNewReform = true;
                        ReformCheckMeasure measure = new ReformCheckMeasure();
                        measure.setId(idworker.nextId());
                        measure.setCid(basic.getCid());
                        measure.setCheckId(basic.getReformItemSourceId());
                        measure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        // Reform and acceptance record are filled in after the new reform is
                        // generated and read back.
                        measure.setReformId(null);
                        measure.setAcceptRecordId(null);
                        measure.setFactoryName(evaluateData.getFactorName());
                        measure.setPointName(pointName);
                        measure.setSituation(0);
                        measure.setCreateDate(date);
                        measure.setUpdateDate(date);
                        addNewList.add(measure);
                    }
                }
                if (isHaveNewReform) {
                    ReformAddParam param = new ReformAddParam();
                    param.setCid(basic.getCid());
                    param.setFinderName(basic.getFinderName());
                    param.setFindTime(basic.getLastUpdate());
                    param.setName(basic.getName());
                    param.setReformItemSource(ReformSourceLiteEnum.ZYBWHYSJC.getValue());
                    param.setReformItemSourceId(basic.getReformItemSourceId());
                    param.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
                    param.setDescription(basic.getDescription());
                    reformAddParamList.add(param);
                } else {
                    for (ReformCheckMeasure measure : checkMeasureList) {
                        // Only measures whose change time differs from the reform's last update
                        // are rewritten.
                        if (measure == null || measure.getChangeTime().equals(DateUtil.getFromDate(basic.getLastUpdate()))) {
                            continue;
                        }
                        ReformCheckMeasure updateMeasure = new ReformCheckMeasure();
                        updateMeasure.setId(measure.getId());
                        updateMeasure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        // Keeps the existing update date, so a change-time sync on a passed reform
                        // does not look like an edit.
                        if (measure.getUpdateDate() != null) {
                            updateMeasure.setUpdateDate(measure.getUpdateDate());
                        } else {
                            updateMeasure.setUpdateDate(date);
                        }
                        updateChangeTimeList.add(updateMeasure);
                    }
                }
            } else {
                // Not passed: the current measures are edited in place.
                for (ReformCheckMeasure measure : checkMeasureList) {
                    if (measure == null) {
                        continue;
                    }
                    if (!measure.getChangeTime().equals(DateUtil.getFromDate(basic.getLastUpdate()))) {
                        ReformCheckMeasure updateMeasure = new ReformCheckMeasure();
                        updateMeasure.setId(measure.getId());
                        updateMeasure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        updateMeasure.setUpdateDate(date);
                        updateChangeTimeList.add(updateMeasure);
                    }
                    // Measures already marked 2 or 3 are not re-evaluated. The change time above
                    // is still synced for them.
                    if (Arrays.asList(2, 3).contains(measure.getSituation())) {
                        continue;
                    }
                    String name = measure.getPointName() + measure.getFactoryName();
                    RiskExposeEvaluateData evaluateData = stringRiskMap.get(name);
                    // Situation 3 marks a point removed from the check data. Situation 2 marks a
                    // point no longer over-limit.
                    if (evaluateData == null) {
                        // 修改后数据被删除
                        measure.setSituation(3);
                        measure.setUpdateDate(date);
                        measure.setUpdateBy(1L);
                        updateList.add(measure);
                    } else if (evaluateData.getCheckTouchLevel() != 1) {
                        // 修改后数据被更新为非超标
                        measure.setSituation(2);
                        measure.setUpdateDate(date);
                        measure.setUpdateBy(1L);
                        updateList.add(measure);
                    }
                }
                // Adds measures for over-limit points that the current acceptance record does not
                // cover yet.
                for (RiskExposeEvaluateData evaluateData : dataList) {
                    if (evaluateData != null && evaluateData.getCheckTouchLevel() == 1) {
                        String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                        String name = pointName + evaluateData.getFactorName();
                        ReformCheckMeasure checkMeasure = stringMeasureMap.get(name);
                        if (checkMeasure != null) {
                            continue;
                        }
                        ReformCheckMeasure measure = new ReformCheckMeasure();
                        measure.setId(idworker.nextId());
                        measure.setCid(basic.getCid());
                        measure.setCheckId(basic.getReformItemSourceId());
                        measure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        measure.setReformId(basic.getId());
                        measure.setAcceptRecordId(basic.getAccLastId());
                        measure.setFactoryName(evaluateData.getFactorName());
                        measure.setPointName(pointName);
                        measure.setSituation(0);
                        measure.setCreateDate(date);
                        measure.setUpdateDate(date);
                        addList.add(measure);
                    }
                }
            }
        }

        // These entries are full measures that still carry the old changeTime. The change-time
        // batch below runs after this one, so the new changeTime is written last.
        if (CollectionUtils.isNotEmpty(updateList)) {
            acceptanceRecordService.updateBatchReformCheckMeasure(updateList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中智能处置小项数量："+ updateList.size() + "整改id例如：" +
                    updateList.stream().filter(item -> item != null && item.getReformId() != null)
                            .map(ReformCheckMeasure::getReformId).limit(10).toList());
        }
        if (CollectionUtils.isNotEmpty(updateChangeTimeList)) {
            acceptanceRecordService.updateBatchReformCheckMeasure(updateChangeTimeList);
        }
        // Reforms are generated first, so the staged measures can be linked through their source
        // check id.
        if (CollectionUtils.isNotEmpty(reformAddParamList)) {
            generateReform(new ArrayList<>(reformAddParamList));

            // 获取生成的整改单
            Map<Long, ReformItemBasic> acceptIdMap = dao.getReformItemBasicIdListBySourceId(reformAddParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getReformItemSourceId).collect(Collectors.toList()))
                    .stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(ReformItemBasic::getReformItemSourceId, Function.identity(), (ol, ne) -> ol));

            for (ReformCheckMeasure measure : addNewList) {
                if (measure == null) {
                    continue;
                }
                ReformItemBasic basic = acceptIdMap.get(measure.getCheckId());
                if (basic == null) {
                    XxlJobHelper.log("处理需要新生成一份超标的风险异常：没有找到对应的整改单" + measure.getId());
                    // Throwing here aborts the method after the batch updates above have been
                    // issued. Whether they are rolled back depends on the caller's transaction.
                    throw new RuntimeException("处理需要新生成一份超标的风险异常：没有找到对应的整改单" + measure.getId());
                }
                measure.setReformId(basic.getId());
                measure.setAcceptRecordId(basic.getAccLastId());
            }
            // New-reform measures are saved in the same batch as the in-place additions.
            addList.addAll(addNewList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中有已审核额外再生成的数量："+ reformAddParamList.size() + "检测id例如：" +
                    reformAddParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getReformItemSourceId).limit(10).toList());
        }
        if (CollectionUtils.isNotEmpty(addList)) {
            acceptanceRecordService.saveBatchReformCheckMeasure(addList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中有新增小项的数量："+ addList.size() + "检测id例如：" +
                    addList.stream().filter(Objects::nonNull).map(ReformCheckMeasure::getCheckId).distinct().limit(10).toList());
        }
    }
}
