package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemAcceptanceRecordMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskInfoDataVo;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.work.reform.RiskReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper,ReformItemBasic> implements IReformItemBasicService {

    @Autowired
    private IReformItemAcceptanceRecordService acceptanceRecordService;

    @Autowired
    private IReformItemBasicNewService itemBasicNewService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    public PageInfo<RiskReformVo> getPageRiskReform(JqGridParam jParam, RiskReformSearchVo searchVo) {
        // The third argument false skips PageHelper's count query, so the total comes from
        // getCountRiskReform instead. The paging applies to the first query run next, which must
        // stay the list query.
        PageHelper.startPage(jParam.getPage(), jParam.getRows(),false);
        List<RiskReformVo> list = getListRiskReform(searchVo);
        return new PageInfo<RiskReformVo>(list);
    }

    public List<RiskReformVo> getListRiskReform(RiskReformSearchVo searchVo) {
        List<RiskReformVo> listRiskReform = dao.getListRiskReform(searchVo);
        if (CollectionUtils.isEmpty(listRiskReform)) {
            return Collections.emptyList();
        }
        // Duplicate ids keep the later row. The key set is then used to load all acceptance
        // records in a single call.
        Map<Long, RiskReformVo> riskReformVoMap = listRiskReform.parallelStream().collect(Collectors.toMap(RiskReformVo::getId, Function.identity(), (v1, v2) -> v2));
        Set<Long> itemIds = riskReformVoMap.keySet();
        Map<Long, List<ReformItemAcceptanceRecord>> map = acceptanceRecordService.getListByReformItemIds(itemIds).stream()
                .collect(Collectors.groupingBy(ReformItemAcceptanceRecord::getReformItemId));
        for (Long itemId : map.keySet()) {
            List<ReformItemAcceptanceRecord> acceptanceRecordList = map.get(itemId);
            if (CollectionUtils.isEmpty(acceptanceRecordList)) {
                continue;
            }
            RiskReformVo reform = riskReformVoMap.get(itemId);
            if (reform == null) {
                continue;
            }
            // findTimeStr is filled only for items that have at least one acceptance record.
            if (reform.getFindTime()!=null){
                reform.setFindTimeStr(DateUtils.formatDate(reform.getFindTime()));
            }
            // The records are sorted newest first, so index 0 is the latest record. Its finish and
            // acceptance dates are copied only when present, and older records are never used as a
            // fallback.
            acceptanceRecordList = acceptanceRecordList.stream()
                    .sorted(Comparator.comparing(ReformItemAcceptanceRecord::getCreateDate)
                            .reversed()).collect(Collectors.toList());
            if (acceptanceRecordList.get(0).getActualFinishTime()!=null){
                reform.setActualFinishTime(acceptanceRecordList.get(0).getActualFinishTime());
                reform.setActualFinishTimeStr(DateUtils.formatDate(acceptanceRecordList.get(0).getActualFinishTime()));
            }
            if (acceptanceRecordList.get(0).getAcceptanceDate()!=null){
                reform.setAcceptanceDate(acceptanceRecordList.get(0).getAcceptanceDate());
                reform.setAcceptanceDateStr(DateUtils.formatDate(acceptanceRecordList.get(0).getAcceptanceDate()));
            }
        }
        return listRiskReform;
    }

    public Integer getCountRiskReform(RiskReformSearchVo searchVo) {
        return dao.getCountRiskReform(searchVo);
    }

    public List<Integer> getFindYearBySearchVo(RiskReformSearchVo searchVo) {
        // An area id of 0 is treated as no area. The level is set only when the area lookup
        // returns something.
        if (searchVo.getAreaId() != null && !searchVo.getAreaId().equals(0L)) {
            AreaModel area = sysAreaProvideService.getAreaById(searchVo.getAreaId());
            if (area != null) {
                searchVo.setAreaLevel(area.getLevel());
            }
        }
        return dao.getFindYearBySearchVo(searchVo);
    }

    public Boolean hasNotReformItem(Long cid, Byte source) {
        Example example = new Example(ReformItemBasic.class);
        // Returns true when the company has at least one valid item from this source whose status
        // is neither 2 nor 3.
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("source",source)
                .andNotIn("status", Arrays.asList(2,3))
                .andEqualTo("isValid",true);
        List<ReformItemBasic> list = dao.selectByExample(example);
        return CollectionUtils.isNotEmpty(list);
    }

    public RiskInfoDataVo getRiskInfo(RiskListSearch search) {
        // Without an id, the DAO is skipped and an empty VO is returned.
        if (search.getId() == null){
            return new RiskInfoDataVo();
        }
        return dao.getRiskInfo(search);
    }

    @Override
    public void autoAcceptance(String cids) throws Exception { itemBasicNewService.autoAcceptance(cids); }

    @Transactional(readOnly = false)
    public List<ReformItemBasic> acceptDivide(List<Long> cidList,Byte generationSource,Integer year,Integer type) {
        List<Integer> generationSources;
        // TRAIN, NOZYFZR and NOGLRY items are loaded together whichever of the three is requested.
        // The TRAIN case then decides per item using its own generation source.
        if (ReformGenerationSourceEnum.TRAIN.getValue().equals(generationSource) ||
                ReformGenerationSourceEnum.NOZYFZR.getValue().equals(generationSource) ||
                ReformGenerationSourceEnum.NOGLRY.getValue().equals(generationSource)) {
            generationSources = Arrays.asList(ReformGenerationSourceEnum.TRAIN.getValue().intValue(), ReformGenerationSourceEnum.NOZYFZR.getValue().intValue(), ReformGenerationSourceEnum.NOGLRY.getValue().intValue());
        } else {
            // A null generationSource throws NullPointerException here.
            generationSources = Collections.singletonList(generationSource.intValue());
        }
        // 查询隐患，隐患状态未验收
        List<ReformItemBasic> notAcceptReformList = dao.getNotAcceptanceList(cidList, generationSources, year);
        // When nothing is pending, the method returns before any DAO query or update.
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return Collections.emptyList();
        }
        // 取每个隐患的最后的整改记录
        notAcceptReformList = notAcceptReformList.parallelStream().filter(Objects::nonNull).peek(item -> {
            List<ReformItemAcceptanceRecord> acceptanceList = item.getAceptanceList();
            if (CollectionUtils.isNotEmpty(acceptanceList)) {
                // Records missing a create date or cid are dropped. The rest are keyed by cid,
                // keeping the later create date on a tie of cid. Only the record whose cid matches
                // the item's own cid becomes its acceptance; if none matches, acceptance is set to
                // null.
                Map<Long, ReformItemAcceptanceRecord> collect = acceptanceList.parallelStream().filter(temp -> temp != null && temp.getCreateDate() != null && temp.getCid() != null)
                        .collect(Collectors.toMap(ReformItemAcceptanceRecord::getCid,
                                Function.identity(), (k1, k2) -> k1.getCreateDate().after(k2.getCreateDate()) ? k1 : k2));
                item.setAcceptance(collect.get(item.getCid()));
            }
        }).collect(Collectors.toList());
        // Distinct non-null company ids drive every completion query below.
        List<Long> notAcceptCidList = notAcceptReformList.parallelStream().filter(Objects::nonNull).map(ReformItemBasic::getCid).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(notAcceptCidList)) {
            return new ArrayList<>();
        }
        // SimpleDateFormat is not thread-safe. It is shared by every filter lambda below, so those
        // filters must stay sequential streams and must not become parallelStream.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // The cut-off date passed to the DAO queries is 2024-06-01 for every year except 2023,
        // which uses 2023-10-01. A null year throws NullPointerException here.
        String effectiveDateStr = "2024-06-01 00:00:00";
        if (year.intValue() == 2023) {
            effectiveDateStr = "2023-10-01 00:00:00";
        }
        // Messages are keyed by cid, not by item. When one company has several accepted items, all
        // of them get the message written last for that cid.
        Map<Long, String> msgType = new HashMap<>();
        List<ReformItemBasic> needAcceptReformList = new ArrayList<>();
        // An unmapped source makes requireNonNull throw before anything is updated. Sources that
        // map to a case not listed fall to default and accept nothing.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE:
                // 取出已申请过职业病危害因素项目申报
                List<Long> isSuperviseList = dao.getIsSuperviseCom(notAcceptCidList);
                // 取出当前风险待验收进行申报的时间
                Map<Long, WandaDeclare> wandaDeclareMap = dao.getDeclareMapByCid(notAcceptCidList);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    WandaDeclare wandaDeclare = wandaDeclareMap.get(cid);
                    // Supervised companies are accepted first, and their message carries today's
                    // date rather than a declaration date.
                    if (isSuperviseList.contains(cid)) {
                        String msg = format.format(new Date()) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    }
                    // Without supervision, a declaration only counts when it was made after the
                    // risk was found.
                    if (wandaDeclare != null && item.getFindTime().getTime() < wandaDeclare.getDeclareTime().getTime()) {
                        String msg = format.format(wandaDeclare.getDeclareTime()) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case TJ:
                // 职业健康体检
                Map<Long, PhcPhysicalCheckV3221> physicalCheckMap = dao.getPhysicalCompletedMap(notAcceptCidList, effectiveDateStr);
                // 当前风险已整改，通过已完成的整改取出已验收
                Set<Long> physicalCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(10),year);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    PhcPhysicalCheckV3221 phcPhysicalCheckV3221 = physicalCheckMap.get(cid);
                    if (phcPhysicalCheckV3221 != null) {
                        String msg = format.format(phcPhysicalCheckV3221.getCheckTime()) + "，开展了职业健康体检";
                        msgType.put(cid, msg);
                        return true;
                    }
                    if (physicalCompletedByReformList.contains(item.getCid())) {
                        String msg = "已经存在通过佐证材料化解的风险";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case DETECTION:
                // 职业病危害因素定期检测或评价
                Map<Long, CheckPlan> checkPlanMap = dao.getCheckCompletedMap(notAcceptCidList, effectiveDateStr);
                Set<Long> checkReformCompletedMap = dao.getReformCompletedList(cidList, Collections.singletonList(14),year);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    CheckPlan check = checkPlanMap.get(cid);
                    if (check != null) {
                        // The begin date exposes getYear and getMonthValue, so the text is built
                        // by hand. Month and day are not zero-padded, giving 2024年6月1日 where the
                        // shared format would give 2024年06月01日.
                        String msg = check.getCheckDateBegin().getYear() + "年" + check.getCheckDateBegin().getMonthValue() + "月" + check.getCheckDateBegin().getDayOfMonth() + "日，开展了职业病危害因素定期检测或评价";
                        msgType.put(cid, msg);
                        return true;
                    }
                    if (checkReformCompletedMap.contains(item.getCid())) {
                        String msg = "已经存在通过佐证材料化解的风险";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case TRAIN:
            case NOZYFZR:
            case NOGLRY:
                // 培训学习重点岗位的负责人和管理人员
                Map<Long, CertificateStaffDetail> trainZCompletedMap = dao.getTrainCompletedMap(notAcceptCidList, 12, effectiveDateStr);
                Map<Long, CertificateStaffDetail> trainMCompletedMap = dao.getTrainCompletedMap(notAcceptCidList, 13, effectiveDateStr);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    CertificateStaffDetail zTrain = trainZCompletedMap.get(cid);
                    CertificateStaffDetail mTrain = trainMCompletedMap.get(cid);
                    // A TRAIN item needs either training record. With both, the texts are joined,
                    // e.g. "2024年03月05日,已开展了主要负责人培训,2024年04月01日,已开展管理人员培训".
                    if (ReformGenerationSourceEnum.TRAIN.getValue().equals(item.getGenerationSource()) && (zTrain != null || mTrain != null)) {
                        String msg = "";
                        if (zTrain != null) {
                            msg = format.format(zTrain.getCertCreateDate()) + ",已开展了主要负责人培训,";
                        }
                        if (mTrain != null) {
                            msg = msg + format.format(mTrain.getCertCreateDate()) + ",已开展管理人员培训";
                        }
                        msgType.put(cid, msg);
                        return true;
                    } else if (ReformGenerationSourceEnum.NOZYFZR.getValue().equals(item.getGenerationSource()) &&
                            zTrain != null) {
                        String msg = format.format(zTrain.getCertCreateDate()) + "，开展了主要负责人培训";
                        msgType.put(cid, msg);
                        return true;
                    } else if (ReformGenerationSourceEnum.NOGLRY.getValue().equals(item.getGenerationSource()) &&
                            mTrain != null) {
                        String msg = format.format(mTrain.getCertCreateDate()) + "，开展了管理人员培训";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case THREE_TIME:
                // 三同时开工
                Set<Long> threeTimeNoCompletedSet = dao.getThreeSimultaneousNoCompleted(notAcceptCidList, effectiveDateStr);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    // The logic is inverted here: an item is accepted when its company is not in
                    // the not-completed set. An empty set accepts every pending item.
                    if (CollectionUtils.isEmpty(threeTimeNoCompletedSet) || !threeTimeNoCompletedSet.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case PROTECTION:
                // 职业病防护设施

                Set<Long> protectEquipCompletedList = dao.getProtectEquipCompleted(notAcceptCidList, year);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(protectEquipCompletedList) && protectEquipCompletedList.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case WARNING_SIGNS:
                // 告知牌和警示牌
                Set<Long> warnSignManageCompleted = dao.getWarnSignManageCompleted(notAcceptCidList, effectiveDateStr);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(warnSignManageCompleted) && warnSignManageCompleted.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case ARCHIVES:
                // 管理档案
                Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(notAcceptCidList, year).parallelStream()
                        .filter(Objects::nonNull).collect(Collectors.toSet());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(healthManageFilesCompletedList) && healthManageFilesCompletedList.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            // Nothing is accepted, so makeAndUpdateReform receives an empty list and does nothing.
            default:
                break;
        }
        // 更新整改状态为已验收和添加验收记录
        makeAndUpdateReform(needAcceptReformList, msgType);
        return needAcceptReformList;
    }

    /**
     * Marks each item and its acceptance record as accepted (status 3) and appends the cid's
     * message to the reform measure. Every item must carry an acceptance record.
     */
    public List<ReformItemBasic> makeAndUpdateReform(List<ReformItemBasic> needAcceptReformList, Map<Long, String> msgType) {
        if (CollectionUtils.isEmpty(needAcceptReformList)) {
            return Collections.emptyList();
        }
        List<ReformItemBasic> list = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>();
        for (ReformItemBasic item : needAcceptReformList) {
            String msg = msgType.get(item.getCid());
            // 已验收
            item.setStatus((byte) 3);
            item.setUpdateDate(new Date());
            ReformItemAcceptanceRecord acceptance = item.getAcceptance();
            // 整改内容，整改期限，验收日期，验收结果，验收说明，状态，更新时间
            acceptance.setReformMeasure((item.getAcceptance().getReformMeasure()!= null?(item.getAcceptance().getReformMeasure()+"\n"):"") + msg);
            acceptance.setActualFinishTime(new Date());
            acceptance.setAcceptanceDate(new Date());
            // 验收合格
            acceptance.setAcceptanceResult((byte) 1);
            acceptance.setAcceptanceResultExplain("已验收");
            acceptance.setStatus((byte) 3);
            acceptance.setUpdateDate(new Date());
            list.add(item);
            accList.add(acceptance);
        }
        // Exceptions from either batch are caught and logged, not rethrown. The surrounding
        // transaction is therefore not rolled back by them, and the caller still receives the
        // list.
        try {
            if (CollectionUtils.isNotEmpty(list)) {
                // The selective update writes only non-null fields, so item columns left null here
                // are not cleared.
                batchUpdateOrInsert(list, ReformItemBasicMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            if (CollectionUtils.isNotEmpty(accList)) {
                acceptanceRecordService.batchUpdateOrInsert(accList, ReformItemAcceptanceRecordMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("自动验收整改失败：企业ID为：" + needAcceptReformList.toString());
            return list;
        }
    }

}
