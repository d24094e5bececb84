package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {

    @Autowired
    ReformItemBasicMapper reformItemBasicMapper;
    @Autowired
    private IReformItemBasicNewService itemBasicNewService;

    @Autowired
    private IReformItemAcceptanceRecordService acceptanceRecordService;

    /**
     * Counts the unfinished risks of one company, leaving out those with status WC or WXZG. A
     * record with a null status is still counted.
     */
    public Long obtainNowComRiskNum(Long cid) {
        RiskListSearch search = new RiskListSearch();
        search.setCid(cid);
        // 找出所有的未完成和未销项的风险
        List<ReformItemBasic> riskListUnfinishedList = reformItemBasicMapper.getRiskListUnfinishedData(search, null);
        return riskListUnfinishedList.stream()
                .filter(r -> !ReformStatusEnum.WC.getValue().equals(r.getStatus()) && !ReformStatusEnum.WXZG.getValue().equals(r.getStatus()))
                .count();
    }

    @Override
    public void autoGenKeyFactorReform(String cids) {
        itemBasicNewService.autoGenKeyFactorReform(cids);
    }

    @Transactional
    public List<ReformItemBasic> commitBatchGenKeyReform(List<Long> cidList, Date findDate) {
        // The year comes from the current clock. It labels every business name and scopes the
        // reform lookups, while the effective and overdue cut-off strings stay fixed.
        int year = LocalDateTime.now().getYear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // 录入时间在此日期之后的才算本年度完成
        String effectiveDateStr = "2024-06-01 00:00:00";
        String overDateStr = "2024-03-01 00:00:00";
        List<ReformItemBasic> basicList = new ArrayList<>();
        List<ReformItemAcceptanceRecord> recordList = new ArrayList<>();
        // 已完成体检的企业
        Set<Long> physicalCompletedList = dao.getPhysicalCompletedList(cidList, effectiveDateStr);
        // 找出已经完成或者已添加的企业体检生成的整改记录
        Set<Long> physicalCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(10), year);
        // A company counts as done either from the physical-check data or from an existing reform
        // in the year-scoped lookup, so a reform already added this year is not generated again.
        // The check, training and sign sets below are merged the same way.
        physicalCompletedList.addAll(physicalCompletedByReformList);

        // 存在体检逾期风险的
        Map<Long, PhcPhysicalCheckV3221> physicalOverDuelMap = dao.getPhysicalOverDueMap(cidList, effectiveDateStr, overDateStr);

        // 当前的完成检测企业列表
        Set<Long> checkCompletedList = dao.getCheckCompletedList(cidList, effectiveDateStr);
        // 检测定义生成的整改列表
        Set<Long> checkCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(14), year);
        checkCompletedList.addAll(checkCompletedByReformList);
        // 检测逾期的企业
        Map<Long, CheckPlan> checkOverDuelMap = dao.getCheckOverDueMap(cidList, effectiveDateStr, overDateStr);

        // 主要负责人已接受培训的企业
        Set<Long> trainZCompletedList = dao.getTrainCompletedList(cidList, 12, effectiveDateStr);
        // 主要负责人培训生成的整改列表
        Set<Long> trainZCompletedReformList = dao.getReformCompletedList(cidList, Collections.singletonList(19), year);
        trainZCompletedList.addAll(trainZCompletedReformList);

        // 管理人员已接受培训的企业
        Set<Long> trainMCompletedList = dao.getTrainCompletedList(cidList, 13, effectiveDateStr);
        // 管理人员培训生成的整改列表
        Set<Long> trainMCompletedReformList = dao.getReformCompletedList(cidList, Collections.singletonList(20), year);
        trainMCompletedList.addAll(trainMCompletedReformList);
        // 找出本年度将要到期的员工培训信息,职主
        Map<Long, CertificateStaffDetail> train12OverduelMap = dao.getTrainOverdueList(cidList, 12, effectiveDateStr, overDateStr);
        // 找出本年度将要到期的员工培训信息,管理人员
        Map<Long, CertificateStaffDetail> train13OverduelMap = dao.getTrainOverdueList(cidList, 13, effectiveDateStr, overDateStr);

        // 三同时未完成的数据
        Set<Long> threeTimeNoCompletedCidList = dao.getThreeSimultaneousNoCompleted(cidList, effectiveDateStr);

        // 已经配备防护用品的企业信息
        Set<Long> protectEquipCompletedList = dao.getProtectEquipCompleted(cidList, year);
        // 警示标识信息汇总
        Set<Long> warnSignManageCompletedList = dao.getWarnSignManageCompleted(cidList, effectiveDateStr);
        // 档案已完善的企业
        Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(cidList, year).parallelStream().filter(Objects::nonNull).collect(Collectors.toSet());

        // 各种类列表集合
        List<ReformItemBasic> allTypeList = dao.getReformItemSourceList2(cidList, year);
        // 对于每一个整改都只取最新的验收记录
        allTypeList = allTypeList.parallelStream().filter(Objects::nonNull).peek(item -> {
            if (CollectionUtils.isNotEmpty(item.getAceptanceList())) {
                // Keeps one acceptance record per cid. On a duplicate cid the record with the
                // later createDate wins, and on equal dates the second one wins. Records without a
                // createDate or cid are dropped. If none matches the item's own cid, the
                // acceptance is set to null.
                Map<Long, ReformItemAcceptanceRecord> collect1 = item.getAceptanceList().parallelStream().filter(temp -> temp != null && temp.getCreateDate() != null && temp.getCid() != null).collect(Collectors.toMap(ReformItemAcceptanceRecord::getCid, Function.identity(), (k1, k2) -> k1.getCreateDate().after(k2.getCreateDate()) ? k1 : k2));
                item.setAcceptance(collect1.get(item.getCid()));
            }
        }).collect(Collectors.toList());

        // 按企业逐项生成整改
        String descriptionMore = "";
        for (Long cid : cidList) {

            boolean aBoolean = CollectionUtils.isEmpty(physicalCompletedList) || !physicalCompletedList.contains(cid);
            if (aBoolean) {
                // descriptionMore is shared across categories, so it is reset before each category
                // that fills it.
                descriptionMore = "";
                // 企业未开展体检
                String businessName = year + "年度-未开展职业健康体检";
                if (!physicalOverDuelMap.isEmpty() && physicalOverDuelMap.containsKey(cid)) {
                    // 说明是体检逾期了
                    if (physicalOverDuelMap.get(cid) != null && physicalOverDuelMap.get(cid).getCheckTime() != null) {
                        // The overdue date is the last check time plus one year. For example,
                        // 2023-05-10 is shown as "(逾期时间2024年05月10日)". If the map entry or its
                        // checkTime is null, the plain title is used with an empty suffix.
                        Date date = DateUtils.addYear(physicalOverDuelMap.get(cid).getCheckTime(),1);
                        descriptionMore = "(逾期时间" + format.format(date) + ")";
                        businessName = year + "年度-未开展职业健康体检或存在体检逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.TJ, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, descriptionMore);
            }
            // 未进行现检测或评价
            aBoolean = CollectionUtils.isEmpty(checkCompletedList) || !checkCompletedList.contains(cid);
            if (aBoolean) {
                descriptionMore = "";
                String businessName = year + "年度-未开展职业病危害因素定期检测或评价";
                if (!checkOverDuelMap.isEmpty() && checkOverDuelMap.containsKey(cid)) {
                    // 说明检测逾期了
                    CheckPlan checkPlan = checkOverDuelMap.get(cid);
                    if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                        // The detection overdue date is checkDateBegin plus three years. For
                        // example, 2021-03-15 becomes 2024年03月15日.
                        Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()), 3);
                        descriptionMore = "(逾期时间" + format.format(date) + ")";
                        businessName = year + "年度-职业病危害因素定期检测或评价存在逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.DETECTION, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, descriptionMore);
            }
            // 双职主未接受职业卫生培训(两个全部未接受)
            aBoolean = (CollectionUtils.isEmpty(trainZCompletedList) && CollectionUtils.isEmpty(trainMCompletedList)) || (!trainZCompletedList.contains(cid) && !trainMCompletedList.contains(cid));
            if (aBoolean) {
                descriptionMore = "";
                // 两个全部未接受
                String businessName = year + "年度-主要负责人与管理人员均未接受职业卫生培训";
                if (!train12OverduelMap.isEmpty() && train12OverduelMap.containsKey(cid)) {
                    // 说明逾期了
                    if (train12OverduelMap.get(cid) != null && train12OverduelMap.get(cid).getValidityDate() != null) {
                        descriptionMore = "(主要负责人逾期时间" + format.format(train12OverduelMap.get(cid).getValidityDate()) + ")";
                        businessName = year + "年度-主要负责人与管理人员证书存在逾期风险";
                    }
                }
                // When both roles are overdue, the two suffixes are concatenated:
                // "(主要负责人逾期时间…)(管理人员逾期时间…)".
                if (!train13OverduelMap.isEmpty() && train13OverduelMap.containsKey(cid)) {
                    // 说明逾期了
                    if (train13OverduelMap.get(cid) != null && train13OverduelMap.get(cid).getValidityDate() != null) {
                        descriptionMore = descriptionMore + "(管理人员逾期时间" + format.format(train13OverduelMap.get(cid).getValidityDate()) + ")";
                        businessName = year + "年度-主要负责人与管理人员证书存在逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.TRAIN, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, descriptionMore);
            }
            // 职主未接受职业卫生培训
            aBoolean = !trainZCompletedList.contains(cid) || CollectionUtils.isEmpty(trainZCompletedList);
            if (aBoolean) {
                String businessName = year + "年度-主要负责人未接受职业卫生培训";
                if (!train12OverduelMap.isEmpty() && train12OverduelMap.containsKey(cid)) {
                    // 说明逾期了
                    if (train12OverduelMap.get(cid) != null && train12OverduelMap.get(cid).getValidityDate() != null) {
                        descriptionMore = "(逾期时间" + format.format(train12OverduelMap.get(cid).getValidityDate()) + ")";
                        businessName = year + "年度-主要负责人职业卫生培训存在逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.NOZYFZR, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 管理人员未接受职业卫生培训
            aBoolean = !trainMCompletedList.contains(cid) || CollectionUtils.isEmpty(trainMCompletedList);
            if (aBoolean) {
                String businessName = year + "年度-管理人员未接受职业卫生培训";
                if (!train13OverduelMap.isEmpty() && train13OverduelMap.containsKey(cid)) {
                    // 说明逾期了
                    if (train13OverduelMap.get(cid) != null && train13OverduelMap.get(cid).getValidityDate() != null) {
                        descriptionMore = "(逾期时间" + format.format(train13OverduelMap.get(cid).getValidityDate()) + ")";
                        businessName = year + "年度-管理人员职业卫生培训存在逾期风险";
                    }
                }
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.NOGLRY, null, businessName, null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 三同时未完成
            if (!CollectionUtils.isEmpty(threeTimeNoCompletedCidList) && threeTimeNoCompletedCidList.contains(cid)) {
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.THREE_TIME, null, year + "年度-存在未完成项目”三同时“", null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 未配备个人防护用品
            aBoolean = CollectionUtils.isEmpty(protectEquipCompletedList) || !protectEquipCompletedList.contains(cid);
            if (aBoolean) {
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.PROTECTION, null, year + "年度-未配备个人防护用品", null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 未设置警示标识
            aBoolean = CollectionUtils.isEmpty(warnSignManageCompletedList) || !warnSignManageCompletedList.contains(cid);
            if (aBoolean) {
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.WARNING_SIGNS, null, year + "年度-未设置警示标识", null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
            // 未完善职工卫生档案
            aBoolean = !CollectionUtils.isEmpty(healthManageFilesCompletedList) && healthManageFilesCompletedList.contains(cid);
            if (!aBoolean) {
                autoGenerationReform2(basicList, recordList, ReformGenerationSourceEnum.ARCHIVES, null, year + "年度-未完善职业卫生档案", null, null, null, findDate, cid, null, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, (byte) 2, null, allTypeList, "");
            }
        }

        // Any exception from the inserts or updates is caught and only logged, so it never reaches
        // the Spring transaction proxy. Writes that already succeeded are therefore not rolled
        // back, and the method still returns the full list it built.
        try {
            if (CollectionUtils.isNotEmpty(basicList)) {
                dao.insertList2(basicList);
                // 记录生成历史
                acceptanceRecordService.addRecordList(recordList);
                // 更新企业区域明细信息
                List<Long> collect = basicList.parallelStream().map(ReformItemBasic::getCid).filter(Objects::nonNull).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(collect)) {
                    dao.updateCompanyAreaDetail1(collect);
                    dao.updateCompanyAreaDetail2(collect);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("生成整改失败：企业ID为：" + cidList.toString());
        }
        return basicList;
    }

    @Transactional
    public void autoGenDeclReform(String cids) {
        List<Long> cidList = new ArrayList<>();
        if (StringUtils.isNotBlank(cids)) {
            // split drops trailing empty segments, so "1,2," gives [1, 2]. An inner empty or
            // non-numeric segment such as "1,,2" makes Long.valueOf throw NumberFormatException. A
            // blank or null cids passes an empty list on.
            cidList = Arrays.stream(cids.split(",")).map(Long::valueOf).collect(Collectors.toList());
        }
        int year = DateUtils.getYear(new Date());

        Integer integer = itemBasicNewService.divideBatchGenKeyReform(cidList, ReformGenerationSourceEnum.DECLARE.getValue(), year, ReformDataSourceEnum.KEYFACTORY.getValue());

        // Logs only the count returned by the batch call.
        logger.error("企业申报风险生成，分类对象但是不是申报企业的，生成风险的数量：" + integer);
    }

    // 获取档案已完善（不含需三同时整改）的企业ID列表
    private List<Long> getZjArchiveCountViewByCid(List<Long> cidList, Integer year) {
        // Works on a copy so that removeAll does not change the caller's list. A null cidList
        // throws NullPointerException here.
        List<Long> cidListTemp = new ArrayList<>(cidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        // 需要三同时整改的企业另算
        List<Long> needReformCidList = this.getThreeTimeReformByCid(cidListTemp);
        cidListTemp.removeAll(needReformCidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        // 234 齐了的cid
        List<Integer> archiveTypeList = Arrays.asList(2, 3, 4);
        List<Long> list234 = dao.get234Completed(cidListTemp, archiveTypeList, year.toString());
        if (CollectionUtils.isEmpty(list234)) {
            return Collections.emptyList();
        }
        // 5已经充完档案的cid
        List<Long> list5 = dao.getDoc5Completed(list234);
        // 体检整改已完成的企业
        Set<Long> physicalReformCompletedList = dao.getReformCompletedList(list234, Collections.singletonList(10), year);
        // The result is the companies with archive types 2, 3 and 4 complete, plus either document
        // 5 complete or a completed physical reform, excluding companies that need
        // three-simultaneous reform. Duplicates are removed only when the second set is non-empty.
        if (CollectionUtils.isNotEmpty(physicalReformCompletedList)) {
            list5.addAll(physicalReformCompletedList);
            list5 = list5.stream().distinct().collect(Collectors.toList());
        }
        if (CollectionUtils.isEmpty(list5)) {
            return Collections.emptyList();
        }
        return list5;
    }

    /**
     * Limited to reforms of the current year.
     */
    public List<ReformItemBasic> getReformItemBasicList(List<Long> cids) {
        return dao.getCidAndStatusListByCids(cids, DateUtil.getYear());
    }
}
