package cn.belrilia.modules.health.service.work.impl.reform;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.component.event.HomeDataEvent;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformLastOrgInfo;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemTypeEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.platform.model.AreaModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * The class is exported as a Dubbo service. The class-level transaction makes every public method
 * run in a writable transaction.
 */
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl
        extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic>
        implements IReformItemBasicService {

    /**
     * 整改验收Service
     */
    @Autowired
    private IReformItemAcceptanceRecordService acceptanceRecordService;

    /**
     * 业务编号Service
     */
    @Autowired
    IBusinessNoService businessNoService;

    /**
     * The version must match the version the area provider is published under, or the reference
     * will not resolve.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Used to publish HomeDataEvent after a reform is saved.
     */
    @Autowired
    ApplicationContext ac;

    /**
     * 自动生成整改
     *
     * @param basicList                    返回的新增整改记录
     * @param reformItemAcceptanceRecordList 返回的新增验收记录
     * @param source                       生成来源
     * @param businessId                   来源业务ID
     * @param businessName                 业务名称
     * @param reformMeasures               整改措施
     * @param findName                     发现人名称
     */
    public void autoGenerationReform2(List<ReformItemBasic> basicList,
                                      List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList,
                                      ReformGenerationSourceEnum source,
                                      Long businessId, String businessName, String reformMeasures,
                                      String location, String findName, Date findTime, Long cid, Long orgId,
                                      String fileIds, ReformSourceLiteEnum reformSourceLiteEnum,
                                      Byte dataSource, String tjBusinessId, List<ReformItemBasic> allTypeList, String descriptionMore) {
        // 1、设置basic的基础数据
        // 设置id
        ReformItemBasic basic = new ReformItemBasic();
        // Nothing is saved to the database here. The new record and its acceptance record are
        // appended to the caller's lists, and the caller persists them. No business number or area
        // is set on this path.
        basic.setId(idworker.nextId());
        // 发现时间
        basic.setFindTime(findTime);
        // 企业ID
        basic.setCid(cid);
        // 发现人名字
        basic.setFinderName(findName);
        // 状态
        basic.setStatus(StatusEnum.draff.getValue());
        // 事务流状态
        basic.setBusinessStatus(StatusEnum.none.getValue());
        // 生成来源业务id
        basic.setReformItemSourceId(businessId);
        // 生成来源
        basic.setGenerationSource(source.getValue());
        // 自动生成
        basic.setIsAutoGeneration(true);
        // 附件
        basic.setReformItemFiles(fileIds);
        //数据源
        basic.setDataSource(dataSource);

        ReformItemAcceptanceRecord acce = new ReformItemAcceptanceRecord();
        if (reformSourceLiteEnum != null) {
            basic.setReformItemSource(reformSourceLiteEnum.getValue());
        }

        acce.setReformMeasure(reformMeasures);

        // 2、根据类型重新设置其他基础数据
        switch (source) {
            case DECLARE:
                // 企业上报
            case TJ:
                // 体检-职业病
            case DETECTION:
                // 检测-场所
            case TRAIN:
                //风险研判培训
            case NOZYFZR:
                // 无职业病危害分级负责人
            case NOGLRY:
                // 无安全管理负责人
            case THREE_TIME:
                // 三同时发现
            case PROTECTION:
                //个体防护
            case WARNING_SIGNS:
                //警示标识
            case ARCHIVES:
                // 档案整改
                // 设置描述
                basic.setDescription(businessName + descriptionMore);
                // 整改项目名称
                basic.setName(businessName);
                // 验收对象 部门
                basic.setAcceptanceObject((byte) 1);
                break;
            case ZRZC:
                // 整改项目名称
                basic.setName(businessName);
                // 验收对象 部门
                basic.setAcceptanceObject((byte) 1);
                // 设置负责人名称
                acce.setReformDirectorName(findName);
                break;
            case SFTG:
                // 视频监控
                basic.setName(businessName);
                // 验收对象 外部单位
                basic.setAcceptanceObject((byte) 3);
                basic.setDescription(businessName);
                basic.setReformItemPositionName(location);
                basic.setFinder(orgId);
                break;
            case JCCB:
                // 监测设备
                // 整改项目名称
                basic.setName(businessName);
                // 整改项目类型
                basic.setReformItemType(ReformItemTypeEnum.workPlace.getValue());
                // 设置描述
                basic.setDescription(descriptionMore);
                // 位置
                basic.setReformItemPositionName(location);
                // 验收对象 作业场所
                basic.setAcceptanceObject((byte) 2);
                basic.setIsShowInReformModular(true);
                break;
            case JJZ:
            case YSZYB:
            case FC:
            case ZYB:
                //人员
                // 整改项目类型
                basic.setReformItemType(ReformItemTypeEnum.employees.getValue());
                // 设置描述
                basic.setDescription(businessName);
                // 整改项目名称
                basic.setName(businessName);
                //验收类型
                basic.setAcceptanceObject((byte) 2);
                //体检数据id
                basic.setTjBusinessId(tjBusinessId);
                break;
            case ZXJC:
                // 整改项目名称
                basic.setName(businessName);
                // 设置描述
                basic.setDescription(businessName);
                basic.setReformItemPositionName("/");
                // 验收对象 作业场所
                basic.setAcceptanceObject((byte) 2);
                break;
            case ZXJK:
                // 整改项目名称
                basic.setName(businessName);
                // 设置描述
                basic.setDescription(businessName);
                basic.setReformItemPositionName("/");
                // 验收对象 作业场所
                basic.setAcceptanceObject((byte) 2);
                break;
            default:
                break;
        }
        // Every source is reset to visible at this point. Only the open-batch branch below can
        // hide the record again.
        basic.setIsShowInReformModular(true);

        //验收表中 待反馈 0
        acce.setStatus((byte) 0);

        //根据企业ID,ID,数据来源,查询是否有子表
        List<Byte> generationSourceValueList = getGenerationSourceValue();
        // Only generation sources in this list are checked against existing records. Any other
        // source always gets a new record, and its batch number is left unset.
        if (generationSourceValueList.contains(basic.getGenerationSource())) {

            // allTypeList is handed to the lookup unchanged.
            List<ReformItemBasic> reformItemBasicList = getReformItemSourceList2(basic, 0, allTypeList);
            if (CollectionUtils.isEmpty(reformItemBasicList)) {
                //没有整改,生成的第一条记录
                basic.setBatchNum(1);
                basic.setIsShowInReformModular(true);
            } else {
                int batchNum = 1;
                // Records with a null batch number are ignored when taking the max. If every batch
                // number is null, batchNum stays 1, so a finished set produces batch 2. For
                // example, batches 1, 2 and 2 that are all finished give the new record batch 3.
                Optional<Integer> max = reformItemBasicList.stream().map(ReformItemBasic::getBatchNum).filter(Objects::nonNull).max(Integer::compareTo);
                if (max.isPresent()) {
                    batchNum = max.get();
                }


                // 判断子表状态,是否全部完成
                if (reformItemBasicList.stream().allMatch(item -> item.getStatus() == (byte) 3 || item.getStatus() == (byte) 4)) {
                    //全部是完成状态,原始认定,开始生成下一批次
                    basic.setBatchNum(batchNum + 1);
                    basic.setIsShowInReformModular(true);
                } else {
                    //不是全部完成状态,有没有完成的
                    //取出所有没完成的隐患来源
                    List<Byte> reformItemSourceList = reformItemBasicList.stream().filter(item -> item.getStatus() != (byte) 3 && item.getStatus() != (byte) 4).map(ReformItemBasic::getReformItemSource).collect(Collectors.toList());

                    //有复查的任务,取新的状态
                    List<ReformItemBasic> acceptedList = reformItemBasicList.stream().filter(item -> item.getStatus() == 2 || item.getStatus() == 5).collect(Collectors.toList());
                    // Only the first record with status 2 or 5 is copied, so which one depends on
                    // the order the lookup returns. The new record takes over that record's
                    // status, find time and acceptance details.
                    if (CollectionUtils.isNotEmpty(acceptedList) && acceptedList.get(0) != null && acceptedList.get(0).getAcceptance() != null) {
                        //如果是复查中状态,操作复查中状态
                        ReformItemBasic basic11 = acceptedList.get(0);
                        ReformItemAcceptanceRecord acceptance1 = basic11.getAcceptance();

                        //重新设置ReformItemBasic 和ReformItemAcceptanceRecord 状态时间,状态,文件 为最近的这一条
                        basic.setStatus(basic11.getStatus());
                        basic.setFindTime(basic11.getFindTime());

                        //整改状态
                        acce.setStatus(acceptance1.getStatus());
                        acce.setReformDirectorName(acceptance1.getReformDirectorName());
                        acce.setReformMeasure(acceptance1.getReformMeasure());
                        acce.setRequireFinishTime(acceptance1.getActualFinishTime());
                        acce.setActualFinishTime(acceptance1.getActualFinishTime());
                        acce.setReformFinishedFiles(acceptance1.getReformFinishedFiles());
                    }

                    //如果这次是新增的隐患来源,则不放在 ProcessedReformList 中展示
                    if (reformItemSourceList.contains(basic.getReformItemSource())) {
                        //如果task已经存在,不需要新增
                        return;
                    }

                    // A new source that arrives while its batch is still open joins that open
                    // batch (the current max, e.g. 2 for batches 1, 2, 2). It is hidden from the
                    // reform module instead of starting a new batch.
                    basic.setIsShowInReformModular(false);
                    basic.setBatchNum(batchNum);
                }
            }
        }


        Date date = new Date();
        basic.setCreateDate(date);
        basic.setUpdateDate(date);
        basic.setIsValid(true);
        basicList.add(basic);

        // The acceptance record gets its own id and is linked to the new record through
        // reformItemId. It is appended only when the reform record itself was appended.
        acce.setId(idworker.nextId());
        acce.setReformItemId(basic.getId());
        acce.setCid(cid);
        acce.setCreateDate(date);
        acce.setUpdateDate(date);
        acce.setIsValid(true);
        reformItemAcceptanceRecordList.add(acce);
    }

    /**
     * 自动生成整改 培训中发现任务
     * 任务类别：
     * 无职业病危害分级负责人
     * 无安全管理负责人
     *
     * @param source                       生成来源
     * @param businessId                   来源业务ID
     * @param businessName                 业务名称
     * @param reformMeasures               整改措施
     * @param findName                     发现人名称
     */
    @Transactional(readOnly = false)
    public ReformItemBasic generationReformForTrain(ReformGenerationSourceEnum source,
                                      Long businessId, String businessName, String reformMeasures,
                                      String findName, Date findTime, Long cid,
                                      String fileIds, ReformSourceLiteEnum reformSourceLiteEnum, Integer batchNum) {
        // This path saves immediately and returns the saved record. It returns null when an
        // unfinished record with the same reformItemSource already exists.
        ReformItemBasic basic = new ReformItemBasic();
        // 生成单号
        String businessNo = businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode());
        basic.setReformItemSn(businessNo);
        // 发现时间
        basic.setFindTime(findTime);
        // 企业ID
        basic.setCid(cid);
        //设置省市区 区域id
        setCompanyAreaDetail(basic);
        // 发现人名字
        basic.setFinderName(findName);
        // 状态
        basic.setStatus(StatusEnum.draff.getValue());
        // 事务流状态
        basic.setBusinessStatus(StatusEnum.none.getValue());
        // 生成来源业务id
        basic.setReformItemSourceId(businessId);
        // 生成来源
        basic.setGenerationSource(source.getValue());
        // 自动生成
        basic.setIsAutoGeneration(true);
        // 附件
        basic.setReformItemFiles(fileIds);
        // 批次号
        basic.setBatchNum(batchNum);

        ReformItemAcceptanceRecord acce = new ReformItemAcceptanceRecord();
        if (reformSourceLiteEnum != null) {
            basic.setReformItemSource(reformSourceLiteEnum.getValue());
        }

        acce.setReformMeasure(reformMeasures);

        // 2、根据类型重新设置其他基础数据
        switch (source) {
            case NOZYFZR:
                // 无职业病危害分级负责人
            case NOGLRY:
                // 无安全管理负责人
                // 设置描述
                basic.setDescription(businessName);
                // 整改项目名称
                basic.setName(businessName);
                // 验收对象 部门
                basic.setAcceptanceObject((byte) 1);
                break;
            default:
                break;
        }
        basic.setIsShowInReformModular(true);

        //验收表中 待反馈 0
        acce.setStatus((byte) 0);

        //根据企业ID,ID,数据来源,查询是否有子表
        List<Byte> generationSourceValueList = getGenerationSourceValue();
        if (generationSourceValueList.contains(basic.getGenerationSource())) {

            List<ReformItemBasic> reformItemBasicList = getReformItemSourceList(basic, 0);
            if (CollectionUtils.isEmpty(reformItemBasicList)) {
                basic.setIsShowInReformModular(true);
            } else {
                // 判断子表状态,是否全部完成
                if (reformItemBasicList.get(0).getStatus() == (byte) 3 || reformItemBasicList.get(0).getStatus() == (byte) 4) {
                    //已完成,正常展示
                    basic.setIsShowInReformModular(true);
                } else {
                    //没有完成
                    //取出所有没完成的隐患来源
                    List<Byte> reformItemSourceList = reformItemBasicList.stream().filter(item -> item.getStatus() != (byte) 3 && item.getStatus() != (byte) 4).map(ReformItemBasic::getReformItemSource).collect(Collectors.toList());

                    //有复查的任务,取新的状态
                    List<ReformItemBasic> acceptedList = reformItemBasicList.stream().filter(item -> item.getStatus() == 2 || item.getStatus() == 5).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(acceptedList) && acceptedList.get(0) != null && acceptedList.get(0).getAcceptance() != null) {
                        //如果是复查中状态,操作复查中状态
                        ReformItemBasic basic11 = acceptedList.get(0);
                        ReformItemAcceptanceRecord acceptance1 = basic11.getAcceptance();

                        //重新设置ReformItemBasic 和ReformItemAcceptanceRecord 状态时间,状态,文件 为最近的这一条
                        basic.setStatus(basic11.getStatus());
                        basic.setFindTime(basic11.getFindTime());

                        //整改状态
                        acce.setStatus(acceptance1.getStatus());
                        acce.setReformDirectorName(acceptance1.getReformDirectorName());
                        acce.setReformMeasure(acceptance1.getReformMeasure());
                        acce.setRequireFinishTime(acceptance1.getActualFinishTime());
                        acce.setActualFinishTime(acceptance1.getActualFinishTime());
                        acce.setReformFinishedFiles(acceptance1.getReformFinishedFiles());
                    }

                    //如果这次是新增的隐患来源,则不放在 ProcessedReformList 中展示
                    if (reformItemSourceList.contains(basic.getReformItemSource())) {
                        //如果task已经存在,不需要新增
                        return null;
                    }

                    basic.setIsShowInReformModular(false);
                }
            }
        }

        // The reform record must be added first, because the acceptance record needs its id.
        basic = add(basic, cid, cid);
        acce.setReformItemId(basic.getId());
        acce.setCid(cid);
        acceptanceRecordService.add(acce, cid, cid);
        // The home-data event is published only after both inserts, so listeners see the new
        // reform.
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.REFORM));
        return basic;
    }

    /**
     * 获取动态培训发现的任务列表
     */
    public List<ReformItemBasic> getTrainReformByCid(Long cid) {
        Example example = new Example(ReformItemBasic.class);
        // Only valid records that are not in WC status are returned, and only for generation
        // sources 17, 19 and 20.
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isValid", Boolean.TRUE)
                .andNotEqualTo("status", ReformStatusEnum.WC.getValue())
                .andIn("generationSource", Arrays.asList(17, 19, 20));

        return getListByExample(example);
    }

    //按生成来源获取企业的隐患记录
    public List<ReformItemBasic> getInfoByReformGenerationSource(List<ReformGenerationSourceEnum> ems, Long cid, Integer year){
        // Collecting into a set removes duplicate sources before the query.
        Set<Byte> sets = ems.stream().map(ReformGenerationSourceEnum::getValue).collect(Collectors.toSet());

        return dao.getInfoByReformGenerationSource(sets, cid,year);
    }

    /**
     * 获取已经被评估过整改的隐患项
     *
     * @return List[ReformItemBasic] 隐患项
     */
    @Override
    public List<ReformItemBasic> lastApproveReform(Date updateDate) {
        // With no date given, this defaults to DateUtils.getStartTime of one day before now.
        if (updateDate == null) {
            updateDate = DateUtils.getStartTime(DateUtils.addDay(new Date(), -1));
        }

        return dao.lastApproveReform(updateDate);
    }

    public Date getWarnOrProtectTime(ReformItemBasic reformItemBasic){
        return dao.getWarnOrProtectTime(reformItemBasic);
    }

    /**
     * 三同时风险修改状态，并处理乡镇协管巡查页面
     */
    @Override
    @Transactional
    public void threeTimeStatusChange(String cids) {
        logger.info("三同时风险定时任务修改状态开始");
        List<String> list = new ArrayList<>();
        if (StringUtils.isNotBlank(cids)) {
            // split(",") keeps empty tokens between commas but drops trailing ones, and it does
            // not trim spaces. "1,,2" becomes "1", "", "2". A blank cids string leaves the list
            // empty.
            list = Arrays.stream(cids.split(",")).collect(Collectors.toList());
        }

        //获取风险待审核,三同时无待审核
        List<ReformItemBasic> reformDysNoDysIdList = dao.getThreeTimeBackAndRiskNoBack(list, 4);
        if (CollectionUtils.isNotEmpty(reformDysNoDysIdList)) {
            batchUpdateOrInsert(reformDysNoDysIdList, ReformItemBasicMapper.class, (item, mapper) -> {
                //待审核
                item.setStatus(ReformStatusEnum.CG.getValue());
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("三同时风险定时任务修改状态:获取风险待审核,三同时无待审核" + reformDysNoDysIdList.stream().map(ReformItemBasic::getId).collect(Collectors.toList()).toString());
        }

        //获取风险退回,三同时无退回
        List<ReformItemBasic> reformBackNoBackIdList = dao.getThreeTimeBackAndRiskNoBack(list, 3);
        if (CollectionUtils.isNotEmpty(reformBackNoBackIdList)) {
            batchUpdateOrInsert(reformBackNoBackIdList, ReformItemBasicMapper.class, (item, mapper) -> {
                //待审核
                item.setStatus(ReformStatusEnum.CG.getValue());
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("三同时风险定时任务修改状态:获取风险退回,三同时无退回" + reformBackNoBackIdList.stream().map(ReformItemBasic::getId).collect(Collectors.toList()).toString());
        }

        //获取待审核的三同时,但是风险状态不是待审核
        List<ReformItemBasic> reformDysIdList = dao.getThreeTimeBackAndRiskNoBack(list, 2);
        if (CollectionUtils.isNotEmpty(reformDysIdList)) {
            batchUpdateOrInsert(reformDysIdList, ReformItemBasicMapper.class, (item, mapper) -> {
                //修改为待审核
                item.setStatus(ReformStatusEnum.DYS.getValue());
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("三同时风险定时任务修改状态:获取待审核的三同时但是风险状态不是待审核" + reformDysIdList.stream().map(ReformItemBasic::getId).collect(Collectors.toList()).toString());
        }

        //获取已退回的三同时,但是风险状态不是退回的
        List<ReformItemBasic> reformBackIdList = dao.getThreeTimeBackAndRiskNoBack(list, 1);
        if (CollectionUtils.isNotEmpty(reformBackIdList)) {
            batchUpdateOrInsert(reformBackIdList, ReformItemBasicMapper.class, (item, mapper) -> {
                //修改为退回
                item.setStatus(ReformStatusEnum.TH.getValue());
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("三同时风险定时任务修改状态:获取已退回的三同时但是风险状态不是退回的" + reformBackIdList.stream().map(ReformItemBasic::getId).collect(Collectors.toList()).toString());
        }
        logger.info("三同时风险定时任务修改状态结束");

        logger.info("乡镇协管巡查页面处理--开始");
        //获取各源头
        List<Byte> generationSourceValue = getGenerationSourceValue();

        // Each generation source is handled separately. The companies returned for that source
        // have that source hidden on the patrol page. The same cid may appear more than once in
        // cidList.
        for (Byte type : generationSourceValue) {
            List<ReformItemBasic> basicList = dao.getReformXzxgList(type);
            if (CollectionUtils.isEmpty(basicList)) {
                continue;
            }
            //将这些cid对应type的画像风险在巡查页面设置为不可见
            List<Long> cidList = basicList.parallelStream().map(ReformItemBasic::getCid).collect(Collectors.toList());
            Integer i = dao.updateSetIsShowInReformXzxgFalseList(cidList, type);
            if (i > 0) {
                logger.info("乡镇协管和画像都有的风险，在巡查页面把画像风险修改为不可见，类型：{}，数量：{}", type, i);
            }
        }
        logger.info("乡镇协管巡查页面处理--结束");
    }

    public List<ReformLastOrgInfo> getLastOrgInfo(List<Long> cids) {
        List<ReformItemAcceptanceRecord> dbList = dao.getLastOrgInfo(cids);
        // Only companies that have at least one returned record appear in the result. A company
        // with no TJ or DETECTION records still gets an entry that carries only its cid.
        Map<Long, List<ReformItemAcceptanceRecord>> cidMap = dbList.stream().collect(Collectors.groupingBy(ReformItemAcceptanceRecord::getCid));
        return cidMap.keySet().stream().map(cid -> {
            ReformLastOrgInfo info = new ReformLastOrgInfo();
            info.setCid(cid);
            List<ReformItemAcceptanceRecord> reformItemBasics = cidMap.get(cid);
            // reversed() reverses the whole comparator, null handling included. Records without an
            // acceptanceDate therefore sort ahead of dated ones, and get(0) takes the first
            // element of that order.
            List<ReformItemAcceptanceRecord> tjList = reformItemBasics.stream().filter(item -> ReformGenerationSourceEnum.TJ.getValue().equals(item.getGenerationSource())).sorted(Comparator.comparing(ReformItemAcceptanceRecord::getAcceptanceDate, Comparator.nullsLast(Comparator.naturalOrder())).reversed()).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(tjList)) {
                info.setLastPhcOrgName(tjList.get(0).getThirdOrgName());
                info.setLastPhcAcceptanceDate(tjList.get(0).getAcceptanceDate());
            }
            List<ReformItemAcceptanceRecord> jcList = reformItemBasics.stream().filter(item -> ReformGenerationSourceEnum.DETECTION.getValue().equals(item.getGenerationSource())).sorted(Comparator.comparing(ReformItemAcceptanceRecord::getAcceptanceDate, Comparator.nullsLast(Comparator.naturalOrder())).reversed()).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(jcList)) {
                info.setLastDetectionOrgName(jcList.get(0).getThirdOrgName());
                info.setLastDetectionOrgDate(jcList.get(0).getAcceptanceDate());
            }
            return info;
        }).collect(Collectors.toList());
    }

    /**
     * 获取区域下未检查的数量
     */
    public Integer getDefuseCheckNotDataNum(Long areaId){
        // The area's level is read from the area service and passed to the query together with the
        // area id.
        AreaModel areaModel = sysAreaProvideService.getAreaById(areaId);

        return dao.getDefuseCheckNotDataNum(areaId, areaModel.getLevel());
    }

    /**
     * 获取已推送的企业ID
     */
    public List<Long> getPushedCids(){
        return dao.getPushedCids();
    }


}
