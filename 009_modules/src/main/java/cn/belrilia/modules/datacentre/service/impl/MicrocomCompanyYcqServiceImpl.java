/*
 * Keeps the MicrocomCompanyYcq table in step with company source data and answers scale lookups on
 * it. microYcqSync parses a comma-separated id string, then runs insert, update and change in that
 * order inside one write transaction. Each step reads from and writes through the inherited dao.
 * The three steps share one StopWatch: each opens a collect task and then an execute task, and
 * must stop the running task before starting the next one, because a StopWatch rejects a second
 * start. An exception in any step is logged and rethrown, so the later steps never run.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.modules.datacentre.dao.MicrocomCompanyYcqMapper;
import cn.belrilia.modules.datacentre.entity.MicrocomCompanyYcq;
import cn.belrilia.modules.datacentre.model.micro.CompanyChangeScaleInfo;
import cn.belrilia.modules.datacentre.model.micro.CompanyFormOdpsMicroModel;
import cn.belrilia.modules.datacentre.model.micro.MicrocomCompanyYcqModel;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import cn.belrilia.modules.datacentre.service.IMicrocomCompanyYcqService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import com.xxl.job.core.context.XxlJobHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

import tk.mybatis.mapper.entity.Example;

/**
 * 功能描述:越城区小微企业service
 */
@Slf4j
@Service
@Transactional(readOnly = true)
public class MicrocomCompanyYcqServiceImpl extends ZYJBaseServiceImpl<MicrocomCompanyYcqMapper, MicrocomCompanyYcq> implements IMicrocomCompanyYcqService {

    /**
     * Mapper for the lookup and scale-setting methods; the sync steps use the inherited dao
     * instead.
     */
    @Autowired
    private MicrocomCompanyYcqMapper microcomCompanyYcqMapper;
    @Autowired
    private ICompanyService companyService;

    @Override
    public Byte getMicrocomCompanyYcqScaleByCid(Long cid) {
        // A null cid returns null without querying; otherwise only valid rows for that cid are
        // read.
        if (ObjectUtil.isNotNull(cid)) {
            final Example example = new Example(MicrocomCompanyYcq.class);
            example.createCriteria().andEqualTo("cid", cid)
                    .andEqualTo("isValid", true);

            List<MicrocomCompanyYcq> microcomCompanyYcqs = microcomCompanyYcqMapper.selectByExample(example);
            if (CollUtil.isNotEmpty(microcomCompanyYcqs)) {
                // With several valid rows the first one returned wins, and no ordering is set on
                // the example; with none the method returns null.
                return microcomCompanyYcqs.get(0).getScale();
            }
        }
        return null;
    }

    @Override
    public List<MicrocomCompanyYcqModel> getMicroYcqList(List<Long> cidList) {
        // Null or empty input returns an immutable empty list without calling the mapper.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }

        return microcomCompanyYcqMapper.selectMicroYcqList(cidList);
    }

    @Override
    @Transactional
    public void setScaleByCid(Byte scale, Long cid, Boolean isValid, Long userId) {
        // Runs in a write transaction, overriding the class-level read-only default; all four
        // arguments go to the mapper as given, nulls included.
        microcomCompanyYcqMapper.updateScaleByCid(scale, cid, isValid, userId);
    }

    @Override
    @Transactional
    public void microYcqSync(final String cids) {
        // Malformed ids are dropped here, so a string with no usable number yields an empty list
        // that is still passed to every step.
        final List<Long> cidList = extractCidList(cids);
        // Its id is printed in the closing log lines, and each step adds its tasks to it in order.
        StopWatch sw = new StopWatch("越城区，小微企业信息同步。");

        // 1、新增！
        insert(cidList, sw);

        // 2、更新！
        update(cidList, sw);

        // 3、校准！
        change(cidList, sw);

        // The per-task timing table and the total go both to the application log and, below, to
        // the job's execution log.
        DebugUtils.error(sw.prettyPrint());
        DebugUtils.error("[{}]，执行结束，总耗时::{}ms。", sw.getId(), sw.getTotalTimeMillis());
        XxlJobHelper.log(sw.prettyPrint());
        XxlJobHelper.log("[{}]，执行结束，总耗时::{}ms。", sw.getId(), sw.getTotalTimeMillis());
    }

    /**
     * 1、数据清洗，从逗号分隔的字符串中提取企业ID列表，忽略空白和非数字项。
     */
    private static List<Long> extractCidList(String cids) {
        // Blank or null input gives a mutable empty list.
        if (CharSequenceUtil.isBlank(cids)) {
            return new ArrayList<>();
        }

        // Example: " 12, ,abc,7,12" becomes [12, 7, 12]. Pieces are trimmed and blanks and
        // non-numbers are dropped, while duplicates and order are kept; the result is
        // unmodifiable.
        return CharSequenceUtil.split(cids, ',')
                .stream()
                .map(String::trim)
                .filter(CharSequenceUtil::isNotBlank)
                .map(cid -> {
                    try {
                        // Values such as "1.5", or numbers beyond the long range, throw here and
                        // are mapped to null, then filtered out.
                        return Long.valueOf(cid);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .toList();
    }

    /**
     * 2、同步新增！
     */
    private void insert(List<Long> cidList, StopWatch sw) {
        // Both the collect task and the execute task run inside this try, so the catch can stop
        // whichever task was running when a query or insert failed.
        try {
            // 2.1、收集需要新增的企业主键。
            sw.start("小微企业::新增同步::收集需要新增的企业");
            // The ids come back as strings and are passed straight to the second query, which
            // builds the entities to insert.
            List<String> pidList = dao.selectNeedInsertPidList(cidList);
            sw.stop();
            sw.start("小微企业::新增同步::执行需要新增的企业");
            if (CollUtil.isNotEmpty(pidList)) {
                // 2.1.1、生成需要新增的越城区小微企业集合。
                List<MicrocomCompanyYcq> ycqCollection = dao.selectNeedInsertYcqList(pidList);
                // 2.1.2、逐批插入。
                List<List<MicrocomCompanyYcq>> ycqLists = ListUtil.partition(ycqCollection, 10000);
                // Batches hold at most 10000 rows. For 25000 rows the inserts run as 10000, 10000
                // and 5000, logging 40.00%, 80.00% and 100.00%. total cannot be zero inside the
                // loop, because a loop pass needs a non-empty batch.
                int total = ycqCollection.size();
                int insertCount = 0;
                for (List<MicrocomCompanyYcq> ycqList : ycqLists) {
                    dao.insertList2(ycqList);
                    insertCount += ycqList.size();
                    DebugUtils.error("同步新增进度::[{}/{}({}%)]",
                            insertCount, total, String.format("%.2f", ((double) insertCount * 100 / total)));
                    XxlJobHelper.log("同步新增进度::[{}/{}({}%)]",
                            insertCount, total, String.format("%.2f", ((double) insertCount * 100 / total)));
                }
                // The execute task is stopped in both branches, so its time covers only entity
                // building and inserts.
                sw.stop();
                DebugUtils.error("[{}]::同步新增[{}]条::耗时[{}]ms。", sw.getLastTaskName(), total, sw.getLastTaskTimeMillis());
            } else {
                sw.stop();
                DebugUtils.error("[{}]::无需要同步新增的数据::耗时[{}]ms。", sw.getLastTaskName(), sw.getLastTaskTimeMillis());
            }
        } catch (Exception e) {
            // Stops the running task so the failure line can show its name and time, then rethrows
            // so microYcqSync skips the later steps and the exception leaves its transaction.
            sw.stop();
            DebugUtils.error("[{}]::同步新增失败::耗时[{}]ms::错误::{}", sw.getLastTaskName(), sw.getLastTaskTimeMillis(), e.getMessage());
            throw e;
        }
    }

    /**
     * 3、同步更新！
     */
    private void update(List<Long> cidList, StopWatch sw) {
        try {
            // 3.1、收集需要更新的企业。
            sw.start("小微企业::更新同步::收集需要更新的企业");
            // Each returned model carries a cid and the scale that record should now hold.
            List<CompanyFormOdpsMicroModel> odpsList = dao.selectNeedUpdateOdpsList(cidList);
            sw.stop();
            sw.start("小微企业::更新同步::执行需要更新的企业");
            List<MicrocomCompanyYcq> ycqCollection = new ArrayList<>();
            if (CollUtil.isNotEmpty(odpsList)) {
                // 3.1.1、生成需要更新的实体集合。
                ycqCollection = odpsList.stream().map(odps -> {
                    MicrocomCompanyYcq y = new MicrocomCompanyYcq();
                    y.setCid(odps.getCid());
                    y.setScale(odps.getScale());
                    y.setIsValid(Boolean.TRUE);
                    return y;
                }).toList();
                // 3.1.2、逐批更新。
                if (CollUtil.isNotEmpty(ycqCollection)) {
                    // Same 10000-row batching as the insert step, here via Apache Commons; each
                    // batch goes to one updateYcqList call.
                    List<List<MicrocomCompanyYcq>> ycqLists = ListUtils.partition(ycqCollection, 10000);
                    int total = ycqCollection.size();
                    int updateCount = 0;
                    for (List<MicrocomCompanyYcq> ycqList : ycqLists) {
                        dao.updateYcqList(ycqList);
                        updateCount += ycqList.size();
                        DebugUtils.error("同步更新进度::[{}/{}({}%)]",
                                updateCount, total, String.format("%.2f", ((double) updateCount * 100 / total)));
                        XxlJobHelper.log("同步更新进度::[{}/{}({}%)]",
                                updateCount, total, String.format("%.2f", ((double) updateCount * 100 / total)));
                    }
                }
            }
            sw.stop();
            // Reports 0 when nothing needed updating, since ycqCollection keeps its empty initial
            // list.
            DebugUtils.error("[{}]::同步更新[{}]条::耗时[{}]ms。", sw.getLastTaskName(), ycqCollection.size(), sw.getLastTaskTimeMillis());
        } catch (Exception e) {
            sw.stop();
            DebugUtils.error("[{}]::同步更新失败::耗时[{}]ms::错误::{}", sw.getLastTaskName(), sw.getLastTaskTimeMillis(), e.getMessage());
            throw e;
        }
    }

    /**
     * 4、校准处理！
     */
    private void change(List<Long> cidList, StopWatch sw) {
        try {
            // 4.1、收集需要校准的企业。
            sw.start("小微企业::收集需要校准处理的企业");
            // One company can appear several times here, once per recorded scale change.
            List<CompanyChangeScaleInfo> changeList = dao.selectNeedChangeScaleList(cidList);
            sw.stop();
            sw.start("小微企业::执行需要校准处理的企业");
            List<MicrocomCompanyYcq> ycqCollection = new ArrayList<>();
            // For each cid, the change with the latest updateDate supplies afterScale. For
            // example, changes (earlier, 2) and (later, 4) for cid 7 give 7→4. On equal dates the
            // first one met is kept, and a null cid or updateDate throws a NullPointerException.
            if (CollUtil.isNotEmpty(changeList)) {
                // 每个企业取最近一次变更后的规模。
                Map<Long, Byte> changeScaleMap = changeList
                        .stream()
                        .collect(Collectors
                                .groupingBy(CompanyChangeScaleInfo::getCid,
                                        Collectors.collectingAndThen(
                                                Collectors.maxBy(Comparator.comparing(CompanyChangeScaleInfo::getUpdateDate)),
                                                o -> o.get().getAfterScale())
                                ));

                // Only valid records are loaded; an empty cidList adds no cid filter, so every
                // valid record is checked against the change map.
                final Example example = new Example(MicrocomCompanyYcq.class);
                final Example.Criteria criteria = example.createCriteria();
                criteria.andEqualTo("isValid", Boolean.TRUE);
                if (CollUtil.isNotEmpty(cidList)) {
                    criteria.andIn("cid", cidList);
                }
                // 原越城小微企业实体。
                List<MicrocomCompanyYcq> dbYcqList = getListByExample(example);
                ycqCollection = dbYcqList.stream()
                        // 只过滤［scale不相同］的数据。
                        .filter(ycq -> {
                            Byte changeScale = changeScaleMap.get(ycq.getCid());
                            // Records with no change entry, or a null latest scale, are skipped;
                            // Objects.equals lets a record with a null stored scale count as
                            // different.
                            return changeScale != null && !Objects.equals(ycq.getScale(), changeScale);
                        })
                        // 构建校准后的实体集合。
                        .map(ycq -> {
                            Byte changeScale = changeScaleMap.get(ycq.getCid());
                            MicrocomCompanyYcq y = new MicrocomCompanyYcq();
                            y.setCid(ycq.getCid());
                            y.setScale(changeScale);
                            // Only a new scale of 3 or 4 keeps the record valid. For example,
                            // stored 3 with latest change 1 is written as scale 1 with
                            // isValid=false, while stored 3 with latest 3 was already filtered out
                            // above.
                            boolean changeToMicro = Objects.equals(changeScale, Byte.valueOf((byte) 3))
                                    || Objects.equals(changeScale, Byte.valueOf((byte) 4));
                            y.setIsValid(changeToMicro);
                            return y;
                        })
                        .toList();

                // 4.2、逐批更新。
                if (CollUtil.isNotEmpty(ycqCollection)) {
                    // Same batching and progress logging as the other steps.
                    List<List<MicrocomCompanyYcq>> ycqLists = ListUtils.partition(ycqCollection, 10000);
                    int total = ycqCollection.size();
                    int changeCount = 0;
                    for (List<MicrocomCompanyYcq> ycqList : ycqLists) {
                        dao.updateYcqList(ycqList);
                        changeCount += ycqList.size();
                        DebugUtils.error("校准进度::[{}/{}({}%)]",
                                changeCount, total, String.format("%.2f", ((double) changeCount * 100 / total)));
                        XxlJobHelper.log("校准进度::[{}/{}({}%)]",
                                changeCount, total, String.format("%.2f", ((double) changeCount * 100 / total)));
                    }
                }
            }
            sw.stop();
            // Reports how many records were recalibrated, or 0 when no change rows were found.
            DebugUtils.error("[{}]::校准[{}]条::耗时[{}]ms。", sw.getLastTaskName(), ycqCollection.size(), sw.getLastTaskTimeMillis());
        } catch (Exception e) {
            sw.stop();
            // Same failure handling as the other steps: stop the task, log it, rethrow.
            DebugUtils.error("[{}]::校准失败::耗时[{}]ms::错误::{}", sw.getLastTaskName(), sw.getLastTaskTimeMillis(), e.getMessage());
            throw e;
        }
    }
}
