package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.reform.ReformItemAcceptanceRecordMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemSourceMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;
import cn.belrilia.util.common.ListUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.xxl.job.core.context.XxlJobHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
* @description: 整改Service实现
 */
@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic>
        implements IReformItemBasicNewService {

    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;

    @Autowired
    IReformItemSourceService itemSourceService;

    @Autowired
    IReformItemBasicCommandService commandService;

    // 当前年份
    private static final Integer currYear = DateUtils.getThisYear();


    /** 
    * @Desc: 将整改项、隐患项及验收记录更新为新的状态
    * param [needAcceptReformList 整改项, msgType 消息类型, status 新的状态, loginStaffId 操作人]
    */ 
    public List<ReformItemBasic> makeAndUpdateReform(List<ReformItemBasic> needAcceptReformList,
                                                      Map<Long, String> msgType, Byte status, Long loginStaffId) {
        // 使用现在的日期，保证统一一致
        Date date = new Date();
        // Status -1 returns null, while an empty or all-unchanged input returns an empty list, so
        // callers must handle both. Status must not be null, because it is unboxed for this
        // comparison. Items whose current status is null would also fail in the filter below.
        if (status == -1) return null;
        if (CollectionUtils.isEmpty(needAcceptReformList)) {
            return Collections.emptyList();
        } else {
            // 过滤掉空对象及状态未变化的整改项
            needAcceptReformList = needAcceptReformList.stream().filter(item -> item != null && !item.getStatus().equals(status)).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(needAcceptReformList)) {
                return Collections.emptyList();
            }
        }
        // 1、收集整改项ID
        List<Long> collect1 = needAcceptReformList.stream().map(ReformItemBasic::getId).collect(Collectors.toList());
        // 2、查出所有的隐患记录
       List<ReformItemSource> sourceList = itemSourceService.getSourceListByBasicId(collect1);
        // 3、查出所有的验收记录
        List<ReformItemAcceptanceRecord> accListByReformItemIds = acceptanceRecordService.getListByReformItemIds(new HashSet<>(collect1));
        // 同一整改项存在多条验收记录时，取最新的记录做整改信息填充
        Map<Long, ReformItemAcceptanceRecord> collect = accListByReformItemIds.stream().filter(Objects::nonNull).collect(Collectors.toMap(ReformItemAcceptanceRecord::getReformItemId, Function.identity(), (a, b) -> a.getCreateDate().getTime() >= b.getCreateDate().getTime()?a:b));
        // Only the newest acceptance record per reform item is kept and updated, and older ones
        // are left as they are. For records created at 10:00 and 11:00 for the same item, the
        // 11:00 one wins; on equal times the first one is kept.
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>(collect.values());

        // 4、修改整改项、隐患项和验收记录的状态为新状态
        needAcceptReformList.forEach(item -> {
            if (item == null) return ;// 空对象直接跳过
            // 找出对应的验收记录
            ReformItemAcceptanceRecord record = collect.get(item.getId());
            item.setStatus(status);
            item.setUpdateDate(date);
            if (loginStaffId != null) {
                item.setUpdateBy(loginStaffId);
            }
            // Status 0, 1 and 5 clear both finish and acceptance dates, 2 sets the finish date
            // only, and 3 or 4 set both. Any other value changes only status and update info.
            if (status == 0 || status == 1 || status == 5) {
                item.setActualFinishTime(null);
                item.setAcceptanceDate(null);
                if (record != null) {
                    // The director name comes from the newest acceptance record when one exists;
                    // otherwise the item keeps its current name.
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDirectorName(null);
            }
            if (status == 2) {
                item.setActualFinishTime(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDate(null);
                item.setAcceptanceDirectorName(null);
            }
            if (status == 3 || status == 4) {
                item.setActualFinishTime(date);
                item.setAcceptanceDate(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                    item.setAcceptanceDirectorName(record.getAcceptanceDirectorName());
                }
            }
        });
        // Hazard sources follow the same status rules as their reform item and are matched by
        // reformItemId.
        sourceList.forEach(item -> {
            if (item == null) return ;// 空对象直接跳过
            // 找出对应的验收记录
            ReformItemAcceptanceRecord record = collect.get(item.getReformItemId());
            item.setStatus(status);
            item.setUpdateDate(date);
            if (loginStaffId != null) {
                item.setUpdateBy(loginStaffId);
            }
            if (status == 0 || status == 1 || status == 5) {
                item.setActualFinishTime(null);
                item.setAcceptanceDate(null);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDirectorName(null);
            }
            if (status == 2) {
                item.setActualFinishTime(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDate(null);
                item.setAcceptanceDirectorName(null);
            }
            if (status == 3 || status == 4) {
                item.setActualFinishTime(date);
                item.setAcceptanceDate(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                    item.setAcceptanceDirectorName(record.getAcceptanceDirectorName());
                }
            }
        });
        // The acceptance record status is mapped separately: 3 or 4 gives 3, 2 gives 1, and 5
        // gives 0. For 0 and 1, only the update date and operator change.
        accList.forEach(acceptance -> {
            if (acceptance == null) return;// 空对象直接跳过
            acceptance.setUpdateDate(date);
            if (loginStaffId != null) {
                acceptance.setUpdateBy(loginStaffId);
            }
            if (status == 3 || status == 4) {
                acceptance.setAcceptanceDirectorName("自动验收");
                acceptance.setActualFinishTime(date);
                acceptance.setAcceptanceDate(date);
                acceptance.setAcceptanceResult((byte) 1);
                acceptance.setAcceptanceResultExplain("已验收");
                acceptance.setStatus((byte) 3);
                if (CollectionUtils.isNotEmpty(msgType)) {
                    acceptance.setReformMeasure(((acceptance.getReformMeasure() != null) ? (acceptance.getReformMeasure() + "\n") : ("")) + msgType.get(acceptance.getCid()));
                } else {
                    // With no message map, an existing measure only gains a trailing newline, and
                    // a null measure becomes an empty string.
                    acceptance.setReformMeasure((acceptance.getReformMeasure() != null) ? (acceptance.getReformMeasure() + "\n") : (""));
                }
            }
            if (status == 2) {
                acceptance.setActualFinishTime(date);
                acceptance.setAcceptanceDirectorName(null);
                acceptance.setAcceptanceDate(null);
                acceptance.setStatus((byte) 1);
            }
            if (status == 5) {
                acceptance.setActualFinishTime(null);
                acceptance.setAcceptanceDirectorName(null);
                acceptance.setAcceptanceDate(null);
                acceptance.setStatus((byte) 0);
            }

        });
        // The three tables are written in this order, and each write is skipped when its list is
        // empty.
        try {
            if (CollectionUtils.isNotEmpty(needAcceptReformList))  {
                batchUpdateOrInsert(needAcceptReformList, ReformItemBasicMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            if (CollectionUtils.isNotEmpty(sourceList)) {
                itemSourceService.batchUpdateOrInsert(sourceList, ReformItemSourceMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            if (CollectionUtils.isNotEmpty(accList)) {
                acceptanceRecordService.batchUpdateOrInsert(accList, ReformItemAcceptanceRecordMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            return needAcceptReformList;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("自动验收整改失败：企业ID为：" + needAcceptReformList.toString());
        }
        // The same list with its in-memory changes is returned whether or not the writes
        // succeeded.
        return needAcceptReformList;

    }

    /**
    * @Desc: 新增整改
     */
    @Override
    @Transactional
    public void autoGenKeyFactorReform(String cids) {
        // Generation runs first, then check-based reforms, then the two-month acceptance of
        // file-only reforms. The last two receive the raw comma-separated string.
        List<String> needAddCidList = StringUtils.parseToStringList(cids, ",");
        autoGenKeyFactorReform(needAddCidList);
        autoAddReformByCheckChild(cids);
        // 仅补录文件的整改两个月后验收
        onlyFileAcceptReformAfterTwoMonth(cids);
    }

    
    
    /**
     * When reached from the String overload, this runs inside that method's write transaction.
     */
    public void autoGenKeyFactorReform(List<String> needAddCidList) {
        logger.info("生成整改开始");
        XxlJobHelper.log("生成整改开始");
        StringBuilder info = new StringBuilder();
        // 查询出符合条件的台账公司id
        List<Long> cidList = null;
        // 以2025-10-01为界使用不同的查询条件
        if (new Date().getTime() < DateUtils.parseDate("2025-10-01 00:00:00").getTime()) {
            // The list from the DAO must be mutable, because removeAll changes it in place below.
            // The two flag pairs select the query used before and after the cut-over moment.
            cidList = dao.getAllCompanyId(needAddCidList, true, false);
        } else {
            cidList = dao.getAllCompanyId(needAddCidList, false, true);
        }
        // 1、排除试点企业/新增企业
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        // From here on, cidList no longer holds pilot or new companies, and every later step,
        // including the gamma lookup, uses this reduced list.
        cidList.removeAll(pilotAndNewCompanyList);
        // 2、待生成整改企业id=台账公司id-已经生成整改企业id
        List<Long> alreadyCidList = dao.getAlreadyGenerationSourceRisk(cidList, currYear);
        // 3、筛选需要新生成整改的企业集合
        List<Long> needGenerateCidList = cidList.stream().filter(Objects::nonNull).filter(item -> !alreadyCidList.contains(item)).collect(Collectors.toList());

        // 4、遍历生成源，跳过19、20
        for (Byte generationSource: ReformGenerationSourceEnum.getEightGenerationSourceValue()) {
            // 生成整改
            if (generationSource == 19 || generationSource == 20) continue;
            // THREE_TIME、GRJL 生成源使用全部企业，其余只使用未生成过整改的企业
            List<Long> currList = generationSource.equals(ReformGenerationSourceEnum.THREE_TIME.getValue()) || generationSource.equals(ReformGenerationSourceEnum.GRJL.getValue()) ? cidList : needGenerateCidList;
            int num = 0;
            // Companies are processed in chunks of 10000. For example, 25000 companies give 3
            // chunks, logged as "3/1", "3/2" and "3/3".
            List<List<Long>> split = ListUtils.split(currList, 10000);
            for (int i = 0; i < split.size(); i++) {
                List<Long> list = split.get(i);
                // currYear is fixed when the class loads, so a service left running across a new
                // year keeps generating for the year it started in.
                Integer integer = divideBatchGenKeyReform(list, generationSource, currYear, ReformDataSourceEnum.KEYFACTORY.getValue());
                num += integer;
                XxlJobHelper.log("类型:" + generationSource + ",进度:" + split.size() + "/" + (i+1));
            }
            // Each source adds its own ",…数量:n" part, so the logged summary starts with a comma.
            info.append(",生成整改项").append(generationSource).append("数量:").append(num);
        }

        logger.info("生成整改结束{}",info);
        XxlJobHelper.log("生成整改结束{}", info);


        // 伽马风险企业的整改，以2025-09-01为界按不同方式更新
        List<Long> gamaCids = dao.getGaMaCompanyCid(cidList);
        // 剥离试点企业/新增企业
        gamaCids.removeAll(pilotAndNewCompanyList);
        // Mode 1 or mode 2 is applied to both the basic and the source table, and the logged count
        // is the sum of both updates.
        if (CollectionUtils.isNotEmpty(gamaCids)) {
            if (new Date().getTime() < DateUtils.parseDate("2025-09-01 00:00:00").getTime()) {
                Integer num1 = dao.updateGaMaReform(gamaCids, "reform_item_basic", 1);
                Integer num2 = dao.updateGaMaReform(gamaCids, "reform_item_source", 1);
                XxlJobHelper.log("更新伽马风险完成数量{}", num1 + num2);
            } else {
                Integer num3 = dao.updateGaMaReform(gamaCids, "reform_item_basic", 2);
                Integer num4 = dao.updateGaMaReform(gamaCids, "reform_item_source", 2);
                XxlJobHelper.log("更新伽马风险完成数量{}", num3 + num4);
            }
        }
    }
}
