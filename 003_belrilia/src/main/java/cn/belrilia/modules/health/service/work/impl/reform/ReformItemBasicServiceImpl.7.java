package cn.belrilia.modules.health.service.work.impl.reform;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemAcceptanceRecordMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.archive.ArchiveViewStateEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProgressEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 整改基础项 服务实现类
 */
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {

    @Autowired
    private IReformItemAcceptanceRecordService acceptanceRecordService;

    @Autowired
    private LiteArchiveMapper liteArchiveMapper;

    @Autowired
    private ILiteArchiveFileItemService fileItemService;

    /**
     * Returns an empty list only when the input is empty. Every other path returns null, so
     * callers see the outcome only through the mutated items and the database. Status must be
     * non-null because it is unboxed at once.
     */
    public List<ReformItemBasic> makeAndUpdateReform2(List<ReformItemBasic> notAcceptReformList, Byte status, Long loginStaffId, Byte generationSource) {
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return Collections.emptyList();
        }

        if (status == -1) {
            return null;
        }
        Date updateDate = new Date();
        List<ReformItemBasic> basicList = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>();

        for (ReformItemBasic basic : notAcceptReformList) {
            // Items already at the target status are skipped entirely: no update, no acceptance
            // change. A null status on an item throws.
            if (!basic.getStatus().equals(status)) {
                //状态不同则更新状态
                basic.setStatus(status);
                basic.setUpdateDate(updateDate);
                basic.setUpdateBy(loginStaffId);
                basicList.add(basic);

                // When the target status is WC, each changed item must already carry its
                // acceptance record, or this throws a NullPointerException.
                ReformItemAcceptanceRecord acceptance = basic.getAcceptance();

                if (Objects.equals(ReformStatusEnum.WC.getValue(), status)) {
                    //完成
                    acceptance.setActualFinishTime(updateDate);
                    acceptance.setAcceptanceDate(updateDate);
                    acceptance.setAcceptanceResult((byte) 1);
                    acceptance.setAcceptanceResultExplain("已验收");
                    accList.add(acceptance);
                }

            }
        }
        // Failures are logged and not rethrown, so the caller gets no exception. The basic rows
        // may already be written when the acceptance batch fails.
        try {
            if (CollectionUtils.isNotEmpty(basicList)) {
                // updateByPrimaryKeySelective writes only non-null fields, so untouched columns
                // keep their stored values.
                this.batchUpdateOrInsert(basicList, ReformItemBasicMapper.class, (item, mapper) -> {
                    mapper.updateByPrimaryKeySelective(item);
                });
            }
            if (CollectionUtils.isNotEmpty(accList)) {
                acceptanceRecordService.batchUpdateOrInsert(accList, ReformItemAcceptanceRecordMapper.class, (item, mapper) -> {
                    mapper.updateByPrimaryKeySelective(item);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("自动验收整改失败：企业ID为：" + basicList.toString());
        }
        return null;
    }


    @Override
    public List<RiskSource> getAllReformItemByCid(List<String> cidList) {
        return dao.getAllReformItemByCid(cidList);
    }

    /**
     * Returns the company ids whose three-time archives are judged NO_COMPLETE. The list is empty
     * when there are no archives or none has a cid.
     */
    @Override
    public List<Long> getThreeTimeReformByCid(List<Long> cidList) {
        List<TsLiteArchiveVo> archiveList = liteArchiveMapper.getTsLiteArchiveList(null, null, cidList);
        if (CollectionUtils.isEmpty(archiveList)) {
            return Collections.emptyList();
        }

        List<Long> archiveIdList = archiveList.stream().map(LiteArchive::getId).collect(Collectors.toList());
        Map<Long, List<LiteArchiveFileDetailVo>> detailGroup = fileItemService.queryTsArchiveDetailGroup(archiveIdList, false);

        //过滤完整性
        archiveList = archiveList.stream().map(liteArchive -> {
            TsLiteArchiveVo vo = new TsLiteArchiveVo();
            BeanUtils.copyProperties(liteArchive, vo);
            //获取文书项列表
            List<LiteArchiveFileDetailVo> detailList = detailGroup.get(liteArchive.getId());
            boolean noneCollect = CollUtil.isEmpty(detailList) || detailList.stream().noneMatch(LiteArchiveFileDetailVo::getNeedCollect);

            // The order of these branches matters. Having no item to collect wins over any
            // tsStatus, and setArchiveInfo runs only for AUDITED or NO_NEED_AUDITED archives that
            // do have such an item.
            if (noneCollect) {
                vo.setProgressRate(TsProgressEnum.TS_NO_FINISH_WORK.getValue());
                vo.setHasRequired(false);

            } else if (TsProjectSimpleStatusEnum.AUDITED.getCode().equals(liteArchive.getTsStatus())
                    || TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode().equals(liteArchive.getTsStatus())) {
                //审核通过存档数据
                this.setArchiveInfo(liteArchive, vo);
            } else if (TsProjectSimpleStatusEnum.CLOSED.getCode().equals(liteArchive.getTsStatus())) {
                vo.setProgressRate(TsProgressEnum.TS_TERMINATE.getValue());
                vo.setHasRequired(false);

            } else if (TsProjectSimpleStatusEnum.DRAFT.getCode().equals(liteArchive.getTsStatus())
                    || TsProjectSimpleStatusEnum.AUDIT.getCode().equals(liteArchive.getTsStatus())
                    || TsProjectSimpleStatusEnum.BACK.getCode().equals(liteArchive.getTsStatus())) {
                vo.setProgressRate(TsProgressEnum.TS_NO_PERFECT.getValue());
                vo.setHasRequired(true);

            } else {
                vo.setProgressRate(TsProgressEnum.TS_ADD_INFO.getValue());
                vo.setHasRequired(false);
            }

            //三同时项目
            TsProjectSimple tsProjectSimple = new TsProjectSimple();
            tsProjectSimple.setId(liteArchive.getTsId());
            tsProjectSimple.setStatus(liteArchive.getTsStatus());
            vo.setTsProjectSimple(tsProjectSimple);
            return vo;

        }).collect(Collectors.toList());

        // Archives without a cid are dropped. groupingBy never yields an empty group, so each
        // entry has at least one archive.
        Map<Long, List<TsLiteArchiveVo>> thirdListByCid = archiveList.stream().filter(r -> r.getCid() != null).collect(Collectors.groupingBy(LiteArchive::getCid, Collectors.toList()));
        if (thirdListByCid.isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> needReformCidList = new ArrayList<>(); // 需要生成整改
        List<List<Object>> needNormalList = new ArrayList<>();
        for (Map.Entry<Long, List<TsLiteArchiveVo>> thirdList : thirdListByCid.entrySet()) {
            //判断整改列表中是否存在 非完整的记录
            List<TsLiteArchiveVo> entryList = thirdList.getValue();
            ArchiveViewStateEnum tsViewState;
            if (CollectionUtils.isNotEmpty(entryList)) {
                //需要整改的记录
                List<TsLiteArchiveVo> requiredList = entryList.stream().filter(ta -> Objects.equals(ta.getHasRequired(), true)).collect(Collectors.toList());
                // With nothing required, a company is MISSING_ITEM only when every archive is
                // TS_NO_NEED, otherwise IS_COMPLETE. Only NO_COMPLETE adds the company to the
                // result.
                if (CollectionUtils.isEmpty(requiredList)) {
                    //都不需要整改：全部为无需时视为缺项，否则视为完整
                    boolean allNotNeed = entryList.stream().allMatch(t -> TsProgressEnum.TS_NO_NEED.getValue().equals(t.getProgressRate()));
                    tsViewState = allNotNeed ? ArchiveViewStateEnum.MISSING_ITEM : ArchiveViewStateEnum.IS_COMPLETE;
                } else {
                    //有一个文书项没有资料 则不完整
                    boolean allComplete = requiredList.stream()
                            .allMatch(ta -> ta.getComplete() != null && ta.getComplete());
                    // Complete must be Boolean true, and a null counts as incomplete. Only
                    // setArchiveInfo ever sets complete, so any DRAFT, AUDIT or BACK archive
                    // (hasRequired true, complete unset) always marks its company NO_COMPLETE.
                    tsViewState = allComplete ? ArchiveViewStateEnum.IS_COMPLETE
                            : ArchiveViewStateEnum.NO_COMPLETE;
                }
            } else {
                tsViewState = ArchiveViewStateEnum.MISSING_ITEM;
            }
            if (tsViewState == ArchiveViewStateEnum.NO_COMPLETE) {
                //不完整,需要生成整改
                needReformCidList.add(thirdList.getKey());
            }
        }

        return needReformCidList;
    }

    /**
     * Checks run in order: a missingItem means TS_NO_NEED; otherwise no projectFinishTime means
     * TS_NO_FINISH_WORK; only then are file items checked.
     */
    private void setArchiveInfo(TsLiteArchiveVo liteArchive, TsLiteArchiveVo vo) {
        if (Objects.nonNull(liteArchive.getMissingItem())) {
            vo.setProgressRate(TsProgressEnum.TS_NO_NEED.getValue());
            vo.setHasRequired(false);//是否需要整改
        } else if (Objects.isNull(liteArchive.getProjectFinishTime())) {
            vo.setProgressRate(TsProgressEnum.TS_NO_FINISH_WORK.getValue());
            vo.setHasRequired(false);
        } else {

            // Every item is reset to not needed, then switched back on only where its file name id
            // matches a stage whose state is FINISH: 104 with evalState, 106 with designState, 109
            // with controlState.
            List<LiteArchiveFileDetailVo> fileDetailVos = fileItemService.queryDetailList(liteArchive.getId());
            fileDetailVos.forEach(item -> {
                item.setNeedCollect(false);
                if (item.getFileNameId().equals(104L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(liteArchive.getEvalState())) {
                    vo.setHasRequired(true);
                    item.setNeedCollect(true);
                }
                if (item.getFileNameId().equals(106L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(liteArchive.getDesignState())) {
                    vo.setHasRequired(true);
                    //设计
                    item.setNeedCollect(true);
                }
                if (item.getFileNameId().equals(109L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(liteArchive.getControlState())) {
                    vo.setHasRequired(true);
                    item.setNeedCollect(true);
                }

            });

            //是否必填文书项 全部填写
            long count = fileDetailVos.stream().filter(f -> f.getNeedCollect() != null && f.getNeedCollect()).count();
            List<LiteArchiveFileDetailVo> noFinishFileDetail = fileDetailVos.stream().filter(f -> (f.getNeedCollect() != null && f.getNeedCollect())
                    && cn.belrilia.util.common.StringUtils.isBlank(f.getFileIds())).collect(Collectors.toList());

            if (noFinishFileDetail.size() > 0) {
                // Shows done/required, e.g. 3 required items with 1 blank fileIds gives the
                // TS_NO_PERFECT text followed by "  2/3". With no required items, count is 0 and
                // the archive counts as perfect and complete.
                vo.setProgressRate(TsProgressEnum.TS_NO_PERFECT.getValue() + "  " + (count - noFinishFileDetail.size()) + "/" + count);
                vo.setComplete(false);
            } else {
                vo.setProgressRate(TsProgressEnum.TS_IS_PERFECT.getValue());
                vo.setComplete(true);
            }
        }
    }

    public ReformItemBasic getMultipleDataSourceBySearch(RiskListSearch search) {
        // A null cid yields an empty entity, never null and never a database call.
        if (search.getCid() == null) {
            return new ReformItemBasic();
        }
        return dao.getMultipleDataSourceBySearch(search);
    }

    public List<ReformItemBasic> getReformItemSourceList(ReformItemBasic reform, Integer type) {
        if (reform == null || reform.getCid() == null || reform.getGenerationSource() == null) {
            return Collections.emptyList();
        }
        List<Byte> generationSourceValueList = getGenerationSourceValue();
        List<Byte> tjGenerationSourceValueList = getTjGenerationSourceValue();
        List<ReformItemBasic> list = new ArrayList<>();
        if (generationSourceValueList.contains(reform.getGenerationSource())) {
            List<ReformItemBasic> allList = dao.getReformItemSourceList(reform);
            allList = allList.parallelStream().filter(Objects::nonNull)
                    .peek(item -> {
                        if (CollectionUtils.isNotEmpty(item.getAceptanceList())) {
                            // One acceptance per item: records are keyed by cid, and the later
                            // createDate wins on a clash. Records missing createDate or cid are
                            // ignored, and when none matches the item's cid, acceptance is set to
                            // null.
                            Map<Long, ReformItemAcceptanceRecord> collect = item.getAceptanceList().parallelStream()
                                    .filter(temp -> temp != null && temp.getCreateDate() != null && temp.getCid() != null)
                                    .collect(Collectors.toMap(ReformItemAcceptanceRecord::getCid, Function.identity(),
                                            (k1, k2) -> k1.getCreateDate().after(k2.getCreateDate()) ? k1 : k2));
                            item.setAcceptance(collect.get(item.getCid()));
                        }
                    }).collect(Collectors.toList());
            // type 0 keeps all items. type 1 keeps non-7 sources plus only the source-7 item with
            // the latest findTime. type 2 keeps the source-7 item whose id equals reform's. Any
            // other type returns an empty list, and a null type throws on unboxing.
            if (type == 0) {
                list = allList;
            } else if (type == 1) {
                list = allList.stream().filter(item -> item.getReformItemSource() != null && item.getReformItemSource() != 7)
                        .collect(Collectors.toList());
                // findTime must be non-null on source-7 items, since the comparator calls
                // compareTo directly.
                ReformItemBasic townshipReform = allList.stream()
                        .filter(item -> item.getReformItemSource() != null && item.getReformItemSource() == 7)
                        .max((o1, o2) -> o1.getFindTime().compareTo(o2.getFindTime())).orElse(null);
                if (townshipReform != null) {
                    list.add(townshipReform);
                }
            } else if (type == 2) {
                list = allList.stream().filter(item -> item.getReformItemSource() != null && item.getReformItemSource() == 7
                        && Objects.equals(item.getId(), reform.getId()))
                        .collect(Collectors.toList());
            }

            //发现时间统一置为最早的发现时间
            Date date = list.stream()
                    .map(ReformItemBasic::getFindTime)
                    .min(Comparator.comparing(x -> x)).orElse(null);
            // Every returned item is mutated to the earliest findTime among them, so these objects
            // no longer hold their own find times. A null findTime in the list throws.
            if (date != null) {
                for (ReformItemBasic basic : list) {
                    basic.setFindTime(date);
                }
            }
        } else if (tjGenerationSourceValueList.contains(reform.getGenerationSource())) {
            //体检
            list.add(reform);
        } else {
            //其他没有 发现记录
            reform.setGenerationSourceStr("其他");
            // This branch returns the caller's own object, now labelled "其他", rather than a copy.
            list.add(reform);
        }
        return list;

    }

    public List<ReformItemBasic> getReformItemSourceListView(ReformItemBasic reform, Integer type) {
        List<ReformItemBasic> list = this.getReformItemSourceList(reform, type);
        for (ReformItemBasic item : list) {
            if (item == null) {
                continue;
            }
            // The finder name is masked before leaving the service, so these items must not be
            // written back.
            item.setFinderName(DesensitizationUtils.desensitized(item.getFinderName(), DesensitizationType.NAME));


            item.setFindTimeStr(getFindTimeStr(item.getFindTime(), item.getStatus(), item.getAcceptanceDate(),
                    item.getGenerationSource(),item.getCompanyRadioactivityType()));
        }
        return list;
    }

    public List<ReformItemBasic> getReformItemSourceList2(ReformItemBasic reform, Integer type, List<ReformItemBasic> allTypeList) {
        if (reform == null || reform.getCid() == null || reform.getGenerationSource() == null) {
            return Collections.emptyList();
        }
        List<Byte> generationSourceValueList = getGenerationSourceValue();
        List<Byte> tjGenerationSourceValueList = getTjGenerationSourceValue();
        List<ReformItemBasic> list = new ArrayList<>();
        if (generationSourceValueList.contains(reform.getGenerationSource())) {
            List<ReformItemBasic> allList = allTypeList.parallelStream().filter(Objects::nonNull)
                    .filter(item -> {
                        // Items must have a non-null cid or this throws. Unlike
                        // getReformItemSourceList, acceptance is not resolved here.
                        if (item.getCid().equals(reform.getCid()) && item.getGenerationSource() != null && reform.getGenerationSource() != null && item.getGenerationSource().equals(reform.getGenerationSource())) {
                            // A null batchNum on reform matches items of any batch; otherwise only
                            // the same batch matches.
                            return reform.getBatchNum() == null || (reform.getBatchNum() != null && reform.getBatchNum().equals(item.getBatchNum()));
                        } else {
                            return false;
                        }
                    }).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(allList)) {
                allList = new ArrayList<>();
            } else {
                // Matched items are removed from the caller's allTypeList. Repeated calls over the
                // same list therefore never return an item twice, and the caller's list shrinks.
                allTypeList.removeAll(allList);
            }
            if (type == 0) {
                list = allList;
            } else if (type == 1) {
                list = allList.stream().filter(item -> item.getReformItemSource() != null && item.getReformItemSource() != 7)
                        .collect(Collectors.toList());
                ReformItemBasic townshipReform = allList.stream()
                        .filter(item -> item.getReformItemSource() != null && item.getReformItemSource() == 7)
                        .max((o1, o2) -> o1.getFindTime().compareTo(o2.getFindTime())).orElse(null);
                if (townshipReform != null) {
                    list.add(townshipReform);
                }
            } else if (type == 2) {
                list = allList.stream().filter(item -> item.getReformItemSource() != null && item.getReformItemSource() == 7
                        && Objects.equals(item.getId(), reform.getId()))
                        .collect(Collectors.toList());
            }

            //发现时间统一置为最早的发现时间
            Date date = list.stream()
                    .map(ReformItemBasic::getFindTime)
                    .min(Comparator.comparing(x -> x)).orElse(null);
            if (date != null) {
                for (ReformItemBasic basic : list) {
                    basic.setFindTime(date);
                }
            }
        } else if (tjGenerationSourceValueList.contains(reform.getGenerationSource())) {
            //体检
            list.add(reform);
        } else {
            //其他没有 发现记录
            reform.setGenerationSourceStr("其他");
            list.add(reform);
        }
        return list;
    }

    public int countNumByYear(Long cid, int year) {
        Example example = new Example(ReformItemBasic.class);
        Date start = DateUtils.getYearFirstDay(year);
        Date end = DateUtils.getYearLastDay(year);
        Example.Criteria criteria = example.createCriteria();
        // Counts valid rows created within the given year, from the listed generation sources
        // only, and excludes TOWNSHIP_MANAGE items. A null cid counts across all companies.
        criteria.andNotEqualTo("reformItemSource", ReformSourceLiteEnum.TOWNSHIP_MANAGE.getValue())
                .andEqualTo("isValid", true)
                .andBetween("createDate", start, end)
                .andIn("generationSource", Arrays.asList(
                        //体检
                        ReformGenerationSourceEnum.TJ.getValue(),
                        //申报
                        ReformGenerationSourceEnum.DECLARE.getValue(),
                        //三同时
                        ReformGenerationSourceEnum.THREE_TIME.getValue(),
                        //检测
                        ReformGenerationSourceEnum.DETECTION.getValue(),
                        ReformGenerationSourceEnum.PROTECTION.getValue(),
                        //警告
                        ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),
                        //培训
                        ReformGenerationSourceEnum.TRAIN.getValue(),
                        //档案
                        ReformGenerationSourceEnum.ARCHIVES.getValue(),
                        //负责人
                        ReformGenerationSourceEnum.NOZYFZR.getValue(),
                        //管理人员
                        ReformGenerationSourceEnum.NOGLRY.getValue()
                ));
        if (cid != null) {
            criteria.andEqualTo("cid", cid);
        }
        return this.getCountByExample(example);
    }


    public PageInfo<ReformItemBasic> getCidAndStatusListPage(int pageNum, int pageSize, int year) {
        // startPage applies to the next mapper query on this thread, so nothing may run between it
        // and getCidAndStatusList.
        PageHelper.startPage(pageNum, pageSize);
        List<ReformItemBasic> getCidAndStatusList = dao.getCidAndStatusList(null, year);
        PageInfo<ReformItemBasic> pageInfo = new PageInfo<>(getCidAndStatusList);
        return pageInfo;
    }

    public List<ReformItemBasic> getCidAndStatusList(Long cid, int year) {
        return dao.getCidAndStatusList(cid, year);
    }

    public PageInfo<RiskResolveResInfoVo> getReformRiskResolveResList(RiskResolveResSearch searchVo) {
        String riskTypeStr = searchVo.getRiskTypeStr();
        if (StringUtils.isNotBlank(riskTypeStr)) {
            // Every comma-separated part must parse as an integer; spaces or empty parts throw
            // NumberFormatException.
            List<Integer> collect = Arrays.stream(riskTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
            List<Integer> riskTypeChildList = new ArrayList<>();
            // Codes 211 and 212 add child types 1 and 2 and parent type 21. For example, "211,5"
            // gives riskTypeStrList [211, 5, 21] and child list [1]; with both codes present, 21
            // is added twice.
            if (riskTypeStr.contains("211")) {
                riskTypeChildList.add(1);
                collect.add(21);
            }
            if (riskTypeStr.contains("212")) {
                riskTypeChildList.add(2);
                collect.add(21);
            }
            searchVo.setRiskChildTypeStrList(riskTypeChildList);
            searchVo.setRiskTypeStrList(collect);
        }

        if (StringUtils.isNotBlank(searchVo.getScales())) {
            searchVo.setScaleList(StringUtils.parseToIntegerList(searchVo.getScales(), ","));
        }
        this.setIsCurrent(searchVo);

        // startPage sits after setIsCurrent so that only the next query, getRiskResolveList, is
        // paged. false skips the count query.
        PageHelper.startPage(searchVo.getPageNum(), searchVo.getPageSize(), false);
        List<RiskResolveResInfoVo> riskInfoList = dao.getRiskResolveList(searchVo);
        for (RiskResolveResInfoVo item : riskInfoList) {
            if (item == null) {
                continue;
            }
            item.setFindTimeStr(getFindTimeStr(item.getFindTime(), item.getStatus(), item.getAcceptanceDate(),
                    item.getGenerationSource(), item.getCompanyRadioactivityType()));
        }

        // An empty page is returned as a fresh PageInfo rather than wrapping the paged result.
        if (CollectionUtils.isEmpty(riskInfoList)) {
            return new PageInfo<>();
        }
        return new PageInfo<>(riskInfoList);
    }


}
