package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service implementation for reform items. Builds the key-factor reform items
 * for each generation source, checks them against completed and overdue
 * records, and then hands the collected entries to the generator.
 */
@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicNewService {


    @Autowired
    RedisClient redisClient;

    /*重点因素整改事项的发现时间*/
    private static final Date findTime = DateUtils.parseDate("2025-07-01 00:00:01");

    @Override
    @Transactional
    public Integer divideBatchGenKeyReform(List<Long> cidList, Byte generationSource, Integer year, Byte dataSource) {
        // Returns 0 without any query when cids, source or year are missing. dataSource may be
        // null; it is passed through as it is.
        if (CollectionUtils.isEmpty(cidList) || generationSource == null || year == null) {
            return 0;
        }
        // The formatter is created per call, and the forEach loops below are sequential, so it is
        // never shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        List<ReformAddParam> addParamList = new ArrayList<>();
        // A generationSource with no enum match makes requireNonNull throw. An enum value with no
        // case below, such as DETECTION_ITEM2, NOZYFZR or NOGLRY, matches nothing, so
        // generateReform is called with an empty list.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE: {
                //从来没有申报过，除去年度重点因素整改项已经是整改完成的
                //未开展项目申报
                Set<Long> declareNoCompletedList = dao.getDeclareNoCompletedList(cidList);
                Set<Long> declareCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(12),year,true);
                // This changes the returned set in place: cids with a completed reform of this
                // kind get no new item.
                declareNoCompletedList.removeAll(declareCompletedByReformList);
                declareNoCompletedList.forEach(cid -> {
                    String nameOrDescription = year + "年度-未开展职业病危害项目申报";
                    makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.DECLARE.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
                break;
            }
            case TJ: {
                //已完成在岗期间体检的cid
                Set<Long> physicalCompletedList = dao.getPhysicalCompletedList(cidList, "2025-10-01 00:00:00");
                //以下cid视为已完成体检
                physicalCompletedList.add(99657571579381950L);
                physicalCompletedList.add(4927705139843381788L);
                //去除放射、接触类
                Set<Long> unCompletedFangShangCidList = (Set<Long>) redisClient.get("IReformItemBasicNewService", "getUnCompletedFangShangCidList1", 300L, () -> dao.getUnCompletedFangShangCidList(null, 1, "2025-10-01 00:00:00"));
                physicalCompletedList.removeAll(unCompletedFangShangCidList);
                Set<Long> physicalCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(10),year,true);
                // Added after the removal above, so a completed reform counts even for cids in the
                // radiation and contact list.
                physicalCompletedList.addAll(physicalCompletedByReformList);

                //get在岗期间体检逾期map<cid,PhcPhysicalCheckV3221>  体检逾期时 存储的体检记录对象
                Map<Long, PhcPhysicalCheckV3221> physicalOverDuelMap = dao.getPhysicalOverDueMap(cidList, "2025-10-01 00:00:00","2025-07-01 00:00:00");
                cidList.forEach(cid -> {
                    String descriptionMore = "";
                    //cid已经完成不处理；未完成 则新增
                    if (CollectionUtils.isEmpty(physicalCompletedList) || !physicalCompletedList.contains(cid)) {
                        String nameOrDescription = year + "年度-未开展在岗期间职业健康体检";
                        //台账逾期情况下，注入对应逾期时间
                        if(!physicalOverDuelMap.isEmpty() && physicalOverDuelMap.containsKey(cid) && physicalOverDuelMap.get(cid)!=null && physicalOverDuelMap.get(cid).getCheckTime()!=null){
                            Date date = DateUtils.addYear(physicalOverDuelMap.get(cid).getCheckTime(), 1);
                            descriptionMore = "(逾期时间"+format.format(date)+")";
                            nameOrDescription = year + "年度-未开展在岗期间职业健康体检或存在体检逾期风险";

                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.TJ.getValue(), nameOrDescription+descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
                break;
            }
            case DETECTION: {
                //职业病危害因素定期检测和评价（3年一次）
                Set<Long> checkCompletedList = dao.getCheckCompletedList(cidList, "2025-10-01 00:00:00",null,"threeYear");
                Set<Long> unCompletedFangShangCidList = (Set<Long>) redisClient.get("IReformItemBasicNewService", "getUnCompletedFangShangCidList2", 300L, () -> dao.getUnCompletedFangShangCidList(null, 2, "2025-10-01 00:00:00"));
                checkCompletedList.removeAll(unCompletedFangShangCidList);
                Set<Long> checkCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(14),year,true);
                checkCompletedList.addAll(checkCompletedByReformList);
                Map<Long, CheckPlan> checkOverDuelMap = dao.getCheckOverDueMap(cidList, "2025-10-01 00:00:00","2025-07-01 00:00:00",null,"threeYear");
                cidList.forEach(cid -> {
                    String descriptionMore = "";
                    //cid已经完成不处理；未完成 则新增
                    if (CollectionUtils.isEmpty(checkCompletedList) || !checkCompletedList.contains(cid)) {
                        String nameOrDescription = year + "年度-未开展职业病危害因素定期检测或评价";
                        //台账逾期情况下，注入对应逾期时间
                        if (!checkOverDuelMap.isEmpty() && checkOverDuelMap.containsKey(cid)) {
                            CheckPlan checkPlan = checkOverDuelMap.get(cid);
                            if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                                // Three years are added to the planned start date to give the
                                // overdue date. A plan starting on day D shows D three years
                                // later.
                                Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()),3);//加3年为逾期时间
                                descriptionMore = "(逾期时间" + format.format(date) + ")";
                                nameOrDescription = year + "年度-职业病危害因素定期检测或评价存在逾期风险";
                            }
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.DETECTION.getValue(), nameOrDescription + descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
                break;
            }
            case GRJL: {//岗位危害因素为辐射类，个人剂量监测，从来未开展或长期未开展
                Set<Long> personDoseUnCompletedList = dao.getPersonDoseUnCompletedList(cidList);//个人剂量监测
                Set<Long> reformCompletedList = dao.getReformCompletedList(cidList, Collections.singletonList(11),year,true);
                personDoseUnCompletedList.removeAll(reformCompletedList);
                // Every unfinished cid already has a completed reform, so nothing is added and the
                // grouping query is skipped.
                if (CollectionUtils.isEmpty(personDoseUnCompletedList)) {//cid全部已开展个人剂量监测
                    break;
                }
                //当前年度已生成的整改事项，按cid分组
                Map<Long, List<ReformItemBasic>> alreadyRiskList = dao.getReformByCidList(personDoseUnCompletedList,year).stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getCid));
                cidList.forEach(cid -> {
                    if (CollectionUtils.isNotEmpty(personDoseUnCompletedList) && personDoseUnCompletedList.contains(cid)) {
                        //未完成的cid新增一条事项，名称按已有数量叠加序号
                        String nameOrDescription = year + "年度-未按要求开展个人剂量监测风险";
                        if (alreadyRiskList.containsKey(cid)) {
                            // Numbering follows the records already there. With two existing
                            // records the new name ends in "-3"; with none it ends in "-1".
                            int num = alreadyRiskList.get(cid).size() + 1;//序号=已存在记录数+1
                            nameOrDescription = nameOrDescription + "-"+num;
                        } else {
                            nameOrDescription = nameOrDescription + "-"+1;
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.GRJL.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
                break;
            }
            case TRAIN:{
                //主要负责人和管理人员未接受教育培训或现职主要负责人、专兼职管理人员未参加专业培训；
                Set<Long> trainZCompletedList = dao.getTrainCompletedList(cidList, 12,"2025-10-01 00:00:00");//12-主要负责人
                //将完成重点因素整改的cid并入
                Set<Long> trainZCompletedReformList = dao.getReformCompletedList(cidList, Collections.singletonList(19),year,true);
                // A cid with a completed reform of this kind counts as trained even without a
                // record in the training data.
                trainZCompletedList.addAll(trainZCompletedReformList);
                Set<Long> trainMCompletedList = dao.getTrainCompletedList(cidList, 13,"2025-10-01 00:00:00");//13-管理人员
                //将完成重点因素整改的cid并入
                Set<Long> trainMCompletedReformList = dao.getReformCompletedList(cidList, Collections.singletonList(20),year,true);
                trainMCompletedList.addAll(trainMCompletedReformList);
                //主要负责人逾期情况处理
                Map<Long, CertificateStaffDetail> train12OverduelMap = dao.getTrainOverdueMap(cidList, 12,"2025-10-01 00:00:00","2025-07-01 00:00:00");
                //管理人员逾期情况处理
                Map<Long, CertificateStaffDetail> train13OverduelMap = dao.getTrainOverdueMap(cidList, 13,"2025-10-01 00:00:00","2025-07-01 00:00:00");

                cidList.forEach(cid -> {
                    String descriptionMore = "";
                    //cid已经完成不处理；未完成 则新增
                    if ((CollectionUtils.isEmpty(trainZCompletedList) && CollectionUtils.isEmpty(trainMCompletedList)) || (!trainZCompletedList.contains(cid) && !trainMCompletedList.contains(cid))) {
                        String nameOrDescription = year + "年度-主要负责人与管理人员均未接受职业卫生培训";
                        //台账逾期情况下，注入对应逾期时间
                        if(!train12OverduelMap.isEmpty() && train12OverduelMap.containsKey(cid) && train12OverduelMap.get(cid)!=null && train12OverduelMap.get(cid).getValidityDate()!=null){
                            // The validity date is printed as it is, with no years added, unlike
                            // the TJ and DETECTION cases, which add years to a check date.
                            descriptionMore = "(主要负责人逾期时间"+format.format(train12OverduelMap.get(cid).getValidityDate())+")";
                            nameOrDescription = year + "年度-主要负责人与管理人员证书存在逾期风险";
                        }
                        // When both certificates are overdue, the manager suffix is appended after
                        // the principal suffix, so the description carries both dates. The name is
                        // the same whichever map matched.
                        if(!train13OverduelMap.isEmpty() && train13OverduelMap.containsKey(cid) && train13OverduelMap.get(cid)!=null && train13OverduelMap.get(cid).getValidityDate()!=null){
                            descriptionMore = descriptionMore+"(管理人员逾期时间"+format.format(train13OverduelMap.get(cid).getValidityDate())+")";
                            nameOrDescription = year + "年度-主要负责人与管理人员证书存在逾期风险";
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.TRAIN.getValue(), nameOrDescription+descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }

                    // When the set is empty, contains is already false, so in effect this tests
                    // only whether the cid is missing from the set.
                    if(!trainZCompletedList.contains(cid) || org.apache.commons.collections.CollectionUtils.isEmpty(trainZCompletedList)){
                        //主要负责人未完成职业卫生培训
                        String nameOrDescription = year + "年度-主要负责人未接受职业卫生培训";
                        String descriptionMoreStr = "";
                        if(!train12OverduelMap.isEmpty() && train12OverduelMap.containsKey(cid) && train12OverduelMap.get(cid)!=null && train12OverduelMap.get(cid).getValidityDate()!=null){
                            descriptionMoreStr = "(逾期时间"+format.format(train12OverduelMap.get(cid).getValidityDate())+")";
                            nameOrDescription = year + "年度-主要负责人职业卫生培训存在逾期风险";
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.NOZYFZR.getValue(), nameOrDescription+descriptionMoreStr, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }

                    //管理人员未完成职业卫生培训
                    if(!trainMCompletedList.contains(cid) || org.apache.commons.collections.CollectionUtils.isEmpty(trainMCompletedList)){
                        String nameOrDescription = year + "年度-管理人员未接受职业卫生培训";
                        String descriptionMoreStr = "";
                        if(!train13OverduelMap.isEmpty() && train13OverduelMap.containsKey(cid) && train13OverduelMap.get(cid)!=null && train13OverduelMap.get(cid).getValidityDate()!=null){
                            descriptionMoreStr = "(逾期时间"+format.format( train13OverduelMap.get(cid).getValidityDate())+")";
                            nameOrDescription = year + "年度-管理人员职业卫生培训存在逾期风险";
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.NOGLRY.getValue(), nameOrDescription+descriptionMoreStr, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }

                });
                break;
            }
            //存在未完成的三同时项目
            case THREE_TIME:{
                Set<Long> threeTimeNoCompletedCidList = dao.getThreeSimultaneousNoCompleted(cidList, "2025-10-01 00:00:00");
                cidList.forEach(cid -> {
                    // The logic here is the reverse of the other cases: only cids found in the
                    // not-completed set get an item, so an empty set adds nothing.
                    if(!CollectionUtils.isEmpty(threeTimeNoCompletedCidList) && threeTimeNoCompletedCidList.contains(cid)){
                        String nameOrDescription = year + "年度-存在未完成项目”三同时“";
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.THREE_TIME.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
                break;
            }
            //未配备个人防护用品
            case PROTECTION:{
                //配备的劳动者个人防护
                Set<Long> protectEquipCompletedList = dao.getProtectEquipCompleted(cidList, year);
                // This removal makes that cid always get the missing-equipment item, even when it
                // is recorded as equipped.
                protectEquipCompletedList.remove(99657571579393736L);//该cid不视为已配备
                cidList.forEach(cid->{
                    if(CollectionUtils.isEmpty(protectEquipCompletedList) || !protectEquipCompletedList.contains(cid)){
                        String nameOrDescription = year + "年度-未配备个人防护用品";
                        makeGenKeyReformAddParamList(addParamList,cid,findTime,nameOrDescription,ReformGenerationSourceEnum.PROTECTION.getValue(),nameOrDescription,ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                });
                break;
            }
            //未设置警示标识
            case WARNING_SIGNS:{
                Set<Long> warnSignManageCompletedList = dao.getWarnSignManageCompleted(cidList, "2025-10-01 00:00:00");
                cidList.forEach(cid->{
                    if(CollectionUtils.isEmpty(warnSignManageCompletedList) || !warnSignManageCompletedList.contains(cid)){
                        String nameOrDescription = year + "年度-未设置警示标识";
                        makeGenKeyReformAddParamList(addParamList,cid,findTime,nameOrDescription,ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),nameOrDescription,ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                });
                break;
            }
            //未完善职业卫生档案
            case ARCHIVES:{
                //去除事项完成的cid
                Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(cidList, year).parallelStream().filter(Objects::nonNull).collect(Collectors.toSet());
                cidList.forEach(cid->{
                    if(CollectionUtils.isEmpty(healthManageFilesCompletedList) || !healthManageFilesCompletedList.contains(cid)){
                        String nameOrDescription = year + "年度-未完善职业卫生档案";
                        makeGenKeyReformAddParamList(addParamList,cid,findTime,nameOrDescription,ReformGenerationSourceEnum.ARCHIVES.getValue(),nameOrDescription,ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                });
                break;
            }
            //现状评价（3）已完成而定期检测（2）未完成，或现状评价未完成
            case DETECTION_ITEM3: {
                //职业病危害因素定期检测
                Set<Long> check3CompletedList = dao.getCheckCompletedList(cidList, "2025-10-01 00:00:00",Collections.singletonList(3),"threeYear");
                Set<Long> check3CompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(23),year,true);
                check3CompletedList.addAll(check3CompletedByReformList);
                Map<Long, CheckPlan> check3OverDuelMap = dao.getCheckOverDueMap(cidList, "2025-10-01 00:00:00","2025-07-01 00:00:00",Collections.singletonList(3),"threeYear");

                // Both windows use the same type 3: the threeYear set decides the branch below,
                // and this one-window set only feeds the type-2 completion.
                Set<Long> check3CompletedListCurr = dao.getCheckCompletedList(cidList, "2025-10-01 00:00:00",Collections.singletonList(3),"one");
                //整改完成的3类检测
                Set<Long> check3CompletedByReformListCurr = dao.getCheck3ReformCompletedList(cidList, "2025-10-01 00:00:00");
                //合并后清空集合
                check3CompletedListCurr.addAll(check3CompletedByReformListCurr);
                // Cleared only after the merge, so its ids remain in check3CompletedListCurr.
                check3CompletedByReformListCurr.clear();


                Set<Long> check2CompletedList = dao.getCheckCompletedList(cidList, "2025-10-01 00:00:00",Collections.singletonList(2),"one");
                Set<Long> check2CompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(22),year,true);
                check2CompletedList.addAll(check2CompletedByReformList);
                // A type-3 check completed in the "one" window also counts as a completed type-2
                // check. Such a cid then gets no periodic-detection item.
                check2CompletedList.addAll(check3CompletedListCurr);//增加3类完成情况集合
                Map<Long, CheckPlan> check2OverDuelMap = dao.getCheckOverDueMap(cidList, "2025-10-01 00:00:00","2025-07-01 00:00:00",Collections.singletonList(2),"one");

                cidList.forEach(cid -> {
                    // Both branches are exclusive. If type 3 is not completed, only the
                    // status-evaluation item is created and type 2 is not looked at.
                    if (!CollectionUtils.isEmpty(check3CompletedList) && check3CompletedList.contains(cid)) {//cid已完成现状评价
                        if(CollectionUtils.isEmpty(check2CompletedList) || !check2CompletedList.contains(cid)) {//定期检测未完成时新增事项
                            String name = year + "年度-未开展定期检测";
                            String description = "职业病危害风险类别为严重的企业,未按要求每年开展定期检测";
                            //台账逾期情况下，注入对应逾期时间
                            if (!check2OverDuelMap.isEmpty() && check2OverDuelMap.containsKey(cid)) {
                                CheckPlan checkPlan = check2OverDuelMap.get(cid);
                                if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                                    Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()),3);
                                    name = year + "年度-定期检测存在逾期风险";
                                    description = description + "(逾期时间" + format.format(date) + ")";
                                }
                            }
                            // Unlike the other cases, the name and the description differ here.
                            // The overdue suffix goes only into the description, and the item is
                            // filed under DETECTION_ITEM2 with source ZYBWHYSJC rather than
                            // KEY_FACTOR_PORTRAIT.
                            makeGenKeyReformAddParamList(addParamList, cid, findTime, name,  ReformGenerationSourceEnum.DETECTION_ITEM2.getValue(), description, ReformSourceLiteEnum.ZYBWHYSJC.getValue(), dataSource);
                        }
                    }else{
                        String name = year + "年度-未开展现状评价";
                        String description = "职业病危害风险类别为严重的企业,未按要求3年开展一次现状评价";
                        //台账逾期情况下，注入对应逾期时间
                        if (!check3OverDuelMap.isEmpty() && check3OverDuelMap.containsKey(cid)) {
                            CheckPlan checkPlan = check3OverDuelMap.get(cid);
                            if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                                Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()),3);
                                name = year + "年度-现状评价存在逾期风险";
                                description = description + "(逾期时间" + format.format(date) + ")";
                            }
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, name,  ReformGenerationSourceEnum.DETECTION_ITEM3.getValue(), description, ReformSourceLiteEnum.ZYBWHYSJC.getValue(), dataSource);
                    }
                });
                break;
            }
        }

        // 生成源为23时先过滤已存在的事项
        if(generationSource == (byte)23){
            List<ReformAddParam> addParamList1 = filterGenerationSource2324AlreadyExist(addParamList, year);
            return generateReform(addParamList1);
        }
        //生成隐患的其他生成源走这里
        return generateReform(addParamList);
    }
}
