/*
 * Keeps one summary row per customer (keyed by cid) that records when each numbered source archive
 * and the compliance state were last updated, and uses those dates to work out which generated
 * archives need refreshing. resetliteArchiveLastdateCollector rebuilds the base rows, each
 * processArchiveXXX method then fills in one date column from its own query, and
 * processRefreshArchive compares those columns with the generated archives' own dates and writes
 * the results to a separate refresh table. Every column write goes through
 * updateLiteArchiveLastdateCollector via the self proxy, so these steps rely on the reset having
 * created the cid rows first. selectRefreshCollector and selectAddLiteArchiveModel pass queries
 * over the results straight to the mapper.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.date.DateUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.archive.LiteArchiveLastdateCollectorMapper;
import cn.belrilia.modules.health.entity.archive.LiteArchiveLastdateCollector;
import cn.belrilia.modules.health.model.litearchive.AddLiteArchiveModel;
import cn.belrilia.modules.health.model.litearchive.LiteArchiveLastdateCollectorModel;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.service.archive.ILiteArchiveLastdateCollectorService;

import com.xxl.job.core.context.XxlJobHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Slf4j
public class LiteArchiveLastdateCollectorServiceImpl extends BaseServiceImpl<LiteArchiveLastdateCollectorMapper, LiteArchiveLastdateCollector> implements ILiteArchiveLastdateCollectorService {

    @Autowired
    @Lazy
    private ILiteArchiveLastdateCollectorService self;
    @DubboReference
    private INewComplianceCompanyInfoService compliance;

    /**
     * 重置所有客户的档案更新最后时间
     */
    @Override
    @Transactional(readOnly = false)
    public void resetliteArchiveLastdateCollector() {
        // 删除所有数据
        dao.deleteByExample(null);
        // 重新生成基准客户数据，分批插入
        List<LiteArchiveLastdateCollector> liteArchiveLastdateCollectors = dao.selectCompanyList();
        // An empty or null company list leaves the table empty after the delete, so no later step
        // has rows to update.
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectors)) {
            // Each new row takes a fresh id from idworker before the insert, because the rows from
            // selectCompanyList carry no id of their own.
            liteArchiveLastdateCollectors.forEach(item -> item.setId(idworker.nextId()));
            // Inserts in chunks of at most 1000 rows to keep each statement bounded; for example,
            // 2500 rows become batches of 1000, 1000 and 500.
            ListUtil.partition(liteArchiveLastdateCollectors, 1000).forEach(batch -> {
                dao.insertList2(batch);
            });
        }
    }

    /**
     * 按 cid 批量更新
     */
    @Override
    @Transactional(readOnly = false)
    public void updateLiteArchiveLastdateCollector(List<LiteArchiveLastdateCollector> liteArchiveLastdateCollectors) {
        // A null or empty list is a no-op, so callers that find no source data touch nothing.
        if (CollectionUtils.isEmpty(liteArchiveLastdateCollectors)) {
            return;
        }

        // Hands the list and a per-row callback to batchUpdateOrInsert through the proxy; the
        // callback receives each entity together with a mapper instance of the given class.
        self.batchUpdateOrInsert(liteArchiveLastdateCollectors, LiteArchiveLastdateCollectorMapper.class, (liteArchiveLastdateCollector, liteArchiveLastdateCollectorMapper) -> {
            Example example = new Example(LiteArchiveLastdateCollector.class);
            // Matches by cid, not by id, because the rows built by the processArchive methods
            // carry only a cid and one date.
            example.createCriteria().andEqualTo("cid", liteArchiveLastdateCollector.getCid());
            // The selective update writes only non-null properties, so setting a single date
            // column leaves every other column of the row as it was. A cid with no existing row
            // updates nothing and is not inserted here. If the list holds the same cid twice, the
            // later row's value is the one left in place.
            liteArchiveLastdateCollectorMapper.updateByExampleSelective(liteArchiveLastdateCollector, example);
            // Reports a fixed count of one per row, whatever the number of rows the update
            // actually matched.
            return 1;
        });
    }

    /**
     * 处理 201 档案的最后更新日期
     */
    @Transactional(readOnly = false)
    public void processArchive201() {
        // Each model returned pairs a cid with a last update date for archive 201.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive201();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            // Maps each result to a bare entity with only cid and l201 set, so the selective
            // update changes that column alone.
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL201(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive201, 更新数据：{}", collectors.size());
            // Goes through self so the update runs with its own transactional proxy settings, not
            // as a plain internal call.
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 202 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive202() {
        // Same pattern as processArchive201, but the query and the target column are for archive
        // 202.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive202();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                // Only l202 is set, so the selective update leaves the other date columns
                // untouched.
                liteArchiveLastdateCollector.setL202(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive202, 更新数据：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 204 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive204() {
        // Same pattern as processArchive201, but for archive 204 and the l204 column.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive204();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL204(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive204 , 更新数据量：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 206 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive206() {
        // Same pattern as processArchive201, but for archive 206 and the l206 column.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive206();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL206(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive206 , 更新数据量：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 210 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive210() {
        // Same pattern as processArchive201, but for archive 210; l210 later feeds both the type 2
        // and type 4 comparisons in processRefreshArchive.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive210();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL210(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive210 , 更新数据量：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 211 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive211() {
        // Same pattern as processArchive201, but for archive 211 and the l211 column.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive211();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL211(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive211 , 更新数据量：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 216 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive216() {
        // Same pattern as processArchive201, but for archive 216. processRefreshArchive reads this
        // column only for customers whose isCompliance is 1.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive216();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL216(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive216 , 更新数据量：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 302 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive302() {
        // Same pattern as processArchive201, but for archive 302 and the l302 column.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive302();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL302(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive302 , 更新数据量：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 303 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive303() {
        // Same pattern as processArchive201, but for archive 303. processRefreshArchive reads this
        // column only for customers whose isCompliance is 1.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive303();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL303(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive303 , 更新数据量：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理 404 档案的最后更新日期
     */
    @Override
    @Transactional(readOnly = false)
    public void processArchive404() {
        // Same pattern as processArchive201, but for archive 404 and the l404 column.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchive404();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setL404(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            XxlJobHelper.log("processArchive404 , 更新数据量：{}", collectors.size());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理合规状态的更新日期
     */
    @Transactional(readOnly = false)
    public void processComplianceUpdate() {
        // Fills the complianceUpdate column in the same way; unlike the numbered archive methods,
        // it writes no job log line.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectComplianceUpdate();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setComplianceUpdate(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            self.updateLiteArchiveLastdateCollector(collectors);
        }
    }

    /**
     * 处理档案的最后更新时间
     */
    @Transactional(readOnly = false)
    public void processArchiveLastDate() {
        // Copies the query's dates into archiveLastUpdate per cid. processRefreshArchive runs this
        // same query but groups it by archive type and title instead of storing it.
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = dao.selectArchiveLastDate();
        if (CollectionUtils.isNotEmpty(liteArchiveLastdateCollectorModels)) {
            List<LiteArchiveLastdateCollector> collectors = liteArchiveLastdateCollectorModels.stream().map(model -> {
                LiteArchiveLastdateCollector liteArchiveLastdateCollector = new LiteArchiveLastdateCollector();
                liteArchiveLastdateCollector.setCid(model.getCid());
                liteArchiveLastdateCollector.setArchiveLastUpdate(model.getLastUpdateDate());
                return liteArchiveLastdateCollector;
            }).collect(Collectors.toList());
            self.updateLiteArchiveLastdateCollector(collectors);
        }

    }

    // 任一日期为空时视为不更新（返回 -1）
    private int compareDate(Date date1, Date date2) {
        // DateUtil.compare is positive only when date1 is later than date2, so a positive result
        // means the source changed after the archive did.
        if (date1 != null && date2 != null) {
            return DateUtil.compare(date1, date2);
        }
        // A missing date on either side yields -1, which fails every "> 0" check below; a customer
        // with no generated archive for a type and title therefore never gets a refresh entry for
        // it.
        return -1;
    }

    /**
     * Looks up the archive date along cid, then archive type, then title; a miss at any level
     * returns null, which compareDate treats as "do not refresh".
     */
    private Date getArchiveUpdateDate(Map<Long, Map<Integer, Map<String, List<LiteArchiveLastdateCollectorModel>>>> cidTypeTitleMap, Long cid, Integer archiveType, String title) {
        Map<Integer, Map<String, List<LiteArchiveLastdateCollectorModel>>> integerMapMap = cidTypeTitleMap.get(cid);
        if (integerMapMap == null) return null;
        Map<String, List<LiteArchiveLastdateCollectorModel>> stringListMap = integerMapMap.get(archiveType);
        if (stringListMap == null) return null;
        List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels = stringListMap.get(title);
        if (CollectionUtils.isEmpty(liteArchiveLastdateCollectorModels)) return null;
        // Only the first model in the group is read, and its date is truncated to the start of its
        // day. A source date later that same day still counts as newer: archive at D 00:00 against
        // l302 at D 15:00 compares as greater.
        return DateUtil.beginOfDay(liteArchiveLastdateCollectorModels.get(0).getLastUpdateDate());
    }

    /**
     * 处理档案的日期，比较并生成需更新的档案集，写入更新表
     * title：近两年、近一年、当前年；非合规客户不比较近两年
     */
    @Override
    @Transactional(readOnly = false)
    public void processRefreshArchive() {
        // Reads every summary row; with none, the method returns before the refresh table is
        // cleared, so earlier refresh rows stay in place.
        List<LiteArchiveLastdateCollector> collectors = dao.selectByExample(null);
        if (CollectionUtils.isEmpty(collectors)) {
            return;
        }
        // Clears the old refresh set first, so the inserts below replace it rather than add to it.
        dao.deleteRefreshCollector();
        List<LiteArchiveLastdateCollectorModel> archiveUpadteCollectors = dao.selectArchiveLastDate();
        // Starts empty so lookups return null when the archive query finds nothing.
        Map<Long, Map<Integer, Map<String, List<LiteArchiveLastdateCollectorModel>>>> cidTypeTitleMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(archiveUpadteCollectors)) {
            // Rows without a cid are dropped because groupingBy rejects null keys.
            cidTypeTitleMap = archiveUpadteCollectors.stream().filter(model -> model.getCid() != null)
                    .collect(Collectors.groupingBy(LiteArchiveLastdateCollectorModel::getCid,
                            Collectors.groupingBy(LiteArchiveLastdateCollectorModel::getArchiveType,
                                    Collectors.groupingBy(LiteArchiveLastdateCollectorModel::getTitle))));
        }
        // Collects every refresh record from all customers before any insert happens.
        List<LiteArchiveLastdateCollectorModel> models = new ArrayList<>();
        // Three title strings are built: the first two from getThisYear() minus 2 and minus 1, the
        // third from getYear(). If getThisYear() returns Y, the first two titles are "Y-2" and
        // "Y-1" as plain numbers.
        List<String> titles = Arrays.asList(String.valueOf(DateUtils.getThisYear() - 2), String.valueOf(DateUtils.getThisYear() - 1), String.valueOf(DateUtils.getYear()));
        for (LiteArchiveLastdateCollector collector : collectors) {
            Long cid = collector.getCid();
            Date complianceUpdate = collector.getComplianceUpdate();
            Integer isCompliance = collector.getIsCompliance();
            Date l201 = collector.getL201();
            Date l202 = collector.getL202();
            Date l204 = collector.getL204();
            Date l206 = collector.getL206();
            Date l210 = collector.getL210();
            Date l211 = collector.getL211();
            Date l216 = collector.getL216();
            Date l302 = collector.getL302();
            Date l303 = collector.getL303();
            Date l404 = collector.getL404();

            // Each customer is checked once per title. Each title can add up to three records, one
            // for each of archive types 2, 3 and 4.
            for (String title : titles) {
                // Archive types 2, 3 and 4 are looked up for the current title, and each is
                // compared with its own set of source columns below.
                Date archive2LastUpdate = getArchiveUpdateDate(cidTypeTitleMap, cid, 2, title);
                Date archive3LastUpdate = getArchiveUpdateDate(cidTypeTitleMap, cid, 3, title);
                Date archive4LastUpdate = getArchiveUpdateDate(cidTypeTitleMap, cid, 4, title);

                // 合规客户（isCompliance==1）
                if (Objects.equals(isCompliance, 1)) {
                    // 二档：比较 202、204、206、210、211、216
                    if (compareDate(l202, archive2LastUpdate) > 0 ||
                            compareDate(l204, archive2LastUpdate) > 0 ||
                            compareDate(l206, archive2LastUpdate) > 0 ||
                            compareDate(l210, archive2LastUpdate) > 0 ||
                            compareDate(l211, archive2LastUpdate) > 0 ||
                            compareDate(l216, archive2LastUpdate) > 0) {
                        // Each record holds the archive's own date and the latest of the compared
                        // source dates, so a reader can see how far behind the archive is.
                        Date maxDate = DateUtils.getMaxDate(l202, l204, l206, l210, l211, l216);
                        LiteArchiveLastdateCollectorModel refresh = new LiteArchiveLastdateCollectorModel();

                        // Every refresh record gets a fresh id from idworker, since the refresh
                        // table is rebuilt from scratch on each run.
                        refresh.setId(idworker.nextId());
                        refresh.setCid(cid);
                        refresh.setArchiveType(2);
                        refresh.setTitle(title);
                        refresh.setArchiveLastUpdateDate(archive2LastUpdate);
                        refresh.setLastUpdateDate(maxDate);
                        models.add(refresh);
                    }
                    // 三档：比较 302、303
                    if (compareDate(l302, archive3LastUpdate) > 0 ||
                            compareDate(l303, archive3LastUpdate) > 0
                    ) {
                        // The type 3 record for customers with isCompliance 1 takes the later of
                        // l302 and l303.
                        Date maxDate = DateUtils.getMaxDate(l302, l303);
                        LiteArchiveLastdateCollectorModel refresh = new LiteArchiveLastdateCollectorModel();

                        refresh.setId(idworker.nextId());
                        refresh.setCid(cid);
                        refresh.setArchiveType(3);
                        refresh.setTitle(title);
                        refresh.setArchiveLastUpdateDate(archive3LastUpdate);
                        refresh.setLastUpdateDate(maxDate);
                        models.add(refresh);
                    }
                    // 四档：比较 404、210
                    if (compareDate(l404, archive4LastUpdate) > 0 ||
                            compareDate(l210, archive4LastUpdate) > 0) {
                        Date maxDate = DateUtils.getMaxDate(l404, l210);
                        LiteArchiveLastdateCollectorModel refresh = new LiteArchiveLastdateCollectorModel();

                        refresh.setId(idworker.nextId());
                        refresh.setCid(cid);
                        refresh.setArchiveType(4);
                        refresh.setTitle(title);
                        refresh.setArchiveLastUpdateDate(archive4LastUpdate);
                        refresh.setLastUpdateDate(maxDate);
                        models.add(refresh);
                    }
                    // Skips the branch below, so a customer with isCompliance 1 never falls into
                    // its rules or its year skip.
                    continue;
                }
                // 非合规客户不比较近两年的档案
                if (Objects.equals(title, String.valueOf(DateUtils.getThisYear() - 2))) {
                    continue;
                }
                // 二档：比较 206、210、211，取其中的最大值
                if (compareDate(l206, archive2LastUpdate) > 0 ||
                        compareDate(l210, archive2LastUpdate) > 0 ||
                        compareDate(l211, archive2LastUpdate) > 0) {
                    Date maxDate = DateUtils.getMaxDate(l206, l210, l211);
                    LiteArchiveLastdateCollectorModel refresh = new LiteArchiveLastdateCollectorModel();

                    refresh.setId(idworker.nextId());
                    refresh.setCid(cid);
                    refresh.setArchiveType(2);
                    refresh.setTitle(title);
                    refresh.setArchiveLastUpdateDate(archive2LastUpdate);
                    refresh.setLastUpdateDate(maxDate);
                    models.add(refresh);
                }
                // 三档：比较 302
                if (compareDate(l302, archive3LastUpdate) > 0) {
                    LiteArchiveLastdateCollectorModel refresh = new LiteArchiveLastdateCollectorModel();

                    refresh.setId(idworker.nextId());
                    refresh.setCid(cid);
                    refresh.setArchiveType(3);
                    refresh.setTitle(title);
                    refresh.setArchiveLastUpdateDate(archive3LastUpdate);
                    refresh.setLastUpdateDate(l302);
                    models.add(refresh);
                }
                // 四档：比较 404
                if (compareDate(l404, archive4LastUpdate) > 0) {
                    LiteArchiveLastdateCollectorModel refresh = new LiteArchiveLastdateCollectorModel();

                    refresh.setId(idworker.nextId());
                    refresh.setCid(cid);
                    refresh.setArchiveType(4);
                    refresh.setTitle(title);
                    refresh.setArchiveLastUpdateDate(archive4LastUpdate);
                    refresh.setLastUpdateDate(l404);
                    models.add(refresh);
                }
            }
        }

        // Writes the collected records in chunks of at most 1000 and logs each chunk's size to the
        // job log.
        for (List<LiteArchiveLastdateCollectorModel> liteArchiveLastdateCollectorModels : ListUtil.partition(models, 1000)) {
            XxlJobHelper.log("处理需更新的档案数：{}", liteArchiveLastdateCollectorModels.size());
            dao.insertRefreshCollector(liteArchiveLastdateCollectorModels);
        }
    }

    @Override
    public List<LiteArchiveLastdateCollectorModel> selectRefreshCollector(List<String> titles) {
        // Passes the titles straight to the mapper with no empty or null check.
        return dao.selectRefreshCollector(titles);
    }

    @Override
    public List<AddLiteArchiveModel> selectAddLiteArchiveModel(String currYear, List<Long> cids) {
        // A blank year returns null rather than an empty list, so callers must check for null.
        if (StringUtils.isBlank(currYear)) {
            return null;
        }

        // cids is passed on unchanged; how a null or empty list filters the results is decided by
        // the mapper query.
        return dao.selectAddLiteArchiveModel(currYear, cids);
    }
}
