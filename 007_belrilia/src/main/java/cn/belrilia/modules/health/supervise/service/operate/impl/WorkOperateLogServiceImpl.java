/*
 * Records and reads the operation history of work items as WorkOperateLog rows, exposed as a Dubbo
 * service. Writing methods build rows with a fresh snowflake id and one shared timestamp. They
 * then insert the rows one at a time through addLog or addLogUseCid, or as a list through the
 * inherited batchUpdateOrInsert. Reading methods filter on workId and isValid, newest first, and
 * the paged variants rely on PageHelper applying to the query that directly follows startPage. The
 * class-level transaction is read-only, and each method annotated with its own @Transactional gets
 * a writable one instead. reportLogSql and riskUpdateLog produce SQL text rather than executing
 * it, and riskUpdateLog writes that text to a file.
 */
package cn.belrilia.modules.health.supervise.service.operate.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.map.MapUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.operate.WorkOperateLogMapper;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * 工作操作日志service
 */
@DubboService
@Transactional(readOnly = true)
public class WorkOperateLogServiceImpl extends
        BaseServiceImpl<WorkOperateLogMapper, WorkOperateLog> implements
        IWorkOperateLogService {

    /**
     * Supplies the 64-bit ids for new log rows; nextId is called once per row, so rows built in
     * one loop still get distinct ids.
     */
    @Autowired
    protected IdWorker idworker;

    /**
     * Remote Dubbo service, used only by riskUpdateLog to fetch a page of risk evaluations.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    /**
     * Returns one page of valid logs for a work item across all modules; a null grid parameter or
     * a null workId yields an empty page without querying.
     */
    public PageInfo<WorkOperateLog> getPage(JqGridParam gparam, Long workId) {
        if (gparam == null || workId == null) {
            return new PageInfo();
        }
        // startPage binds to the next MyBatis query on this thread, so getList must be the very
        // next call; any query run in between would take the paging instead.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(getList(workId, null));
    }

    @Override
    public PageInfo<WorkOperateLog> getPageList(JqGridParam jparam, Long workId, Byte workModule) {
        // Same as getPage but narrowed to one module when workModule is non-null; with workModule
        // null the page spans all modules.
        if (jparam != null && workId != null) {
            PageHelper.startPage(jparam.getPage(), jparam.getRows());
            return new PageInfo<>(getList(workId, workModule));
        } else {
            return new PageInfo<>();
        }
    }

    /**
     * Builds the shared query: rows of this workId that are still valid, optionally limited to one
     * module, newest create_date first. Callers set up paging before calling it.
     */
    private List<WorkOperateLog> getList(Long workId, Byte workModule) {
        Example example = new Example(WorkOperateLog.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("workId", workId);
        criteria.andEqualTo("isValid", true);
        if (workModule != null) {
            criteria.andEqualTo("workModule", workModule);
        }
        example.setOrderByClause("create_date desc");
        return dao.selectByExample(example);
    }

    /**
     * Multi-item form of getList; the IN condition takes workIds exactly as given.
     */
    private List<WorkOperateLog> getListByWorkIds(Set<Long> workIds, Byte workModule) {
        Example example = new Example(WorkOperateLog.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true).andIn("workId", workIds);
        if (workModule != null) {
            criteria.andEqualTo("workModule", workModule);
        }
        example.setOrderByClause("create_date desc");
        return dao.selectByExample(example);
    }

    @Override
    public PageInfo<WorkOperateLog> getPageByWorkIds(JqGridParam gparam, Set<Long> workIds,
                                                     Byte workModule) {
        // Only null is rejected here; a non-null set goes straight into the IN query.
        if (gparam == null || workIds == null) {
            return new PageInfo();
        }
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(getListByWorkIds(workIds, workModule));
    }

    /**
     * Writes one log row tied to a company name. Text that StringUtils.sql_inj flags is replaced
     * with null rather than rejected, and insertSelective leaves null properties out of the
     * insert, so the log is still stored, just without that text.
     */
    private void addLog(Long workId, Byte workModule, String reason, Long operaterId, String operaterName, Byte status, String companyName) {
        Date now = new Date();
        if (StringUtils.sql_inj(reason)) {
            reason = null;
        }
        if (StringUtils.sql_inj(operaterName)) {
            operaterName = null;
        }
        if (StringUtils.sql_inj(companyName)) {
            companyName = null;
        }
        // now and operaterId each fill two constructor positions, so the two dates stored on the
        // row are the same instant.
        WorkOperateLog log = new WorkOperateLog(idworker.nextId(), workModule,
                workId, status, reason, now, operaterName, operaterId, now, operaterId, companyName);
        dao.insertSelective(log);
    }

    /**
     * Counterpart of addLog that links the row to a cid instead of a company name; only reason and
     * operaterName go through the sql_inj check.
     */
    private void addLogUseCid(Long workId, Byte workModule, String reason, Long operaterId, String operaterName, Byte status, Long cid) {
        Date now = new Date();
        if (StringUtils.sql_inj(reason)) {
            reason = null;
        }
        if (StringUtils.sql_inj(operaterName)) {
            operaterName = null;
        }
        WorkOperateLog log = new WorkOperateLog(idworker.nextId(), workModule,
                workId, status, reason, now, operaterName, operaterId, now, operaterId, cid);
        dao.insertSelective(log);
    }

    @Override
    @Transactional
    public void back(Long workId, Byte workModule, String reason, Long operaterId, String operaterName, String companyName) {
        addLog(workId, workModule, reason, operaterId, operaterName, WorkOperateLogStatusEnum.back.getVal(), companyName);
    }

    @Override
    @Transactional
    public void backUseCid(Long workId, Byte workModule, String reason, Long operaterId, String operaterName, Long cid) {
        addLogUseCid(workId, workModule, reason, operaterId, operaterName, WorkOperateLogStatusEnum.back.getVal(), cid);
    }

    @Override
    @Transactional
    public void backUseCidList(Long workId, Byte workModule, String reason, Long operaterId, String operaterName, List<Long> cidList) {
        // A null or empty cidList writes nothing.
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        Date now = new Date();
        List<WorkOperateLog> list = new ArrayList<>(cidList.size());
        // One back log per cid, all sharing the same reason and timestamp.
        for (Long cid : cidList) {
            list.add(new WorkOperateLog(idworker.nextId(), workModule,
                    workId, WorkOperateLogStatusEnum.back.getVal(), reason, now, operaterName, operaterId, now, operaterId, cid));
        }
        // The rows go to the inherited batch helper, whose callback inserts each one with
        // insertSelective.
        batchUpdateOrInsert(list, WorkOperateLogMapper.class, (item, mapper) -> {
            mapper.insertSelective(item);
        });

    }

    @Override
    @Transactional
    public void report(Long workId, Byte workModule, Long operaterId, String operaterName, String companyName) {
        // Report logs are stored with no reason.
        addLog(workId, workModule, null, operaterId, operaterName, WorkOperateLogStatusEnum.report.getVal(),
                companyName);
    }

    @Transactional
    public void reportUseCid(Long workId, Byte workModule, Long operaterId, String operaterName, Long cid) {
        addLogUseCid(workId, workModule, null, operaterId, operaterName, WorkOperateLogStatusEnum.report.getVal(),
                cid);
    }

    @Override
    @Transactional
    public String reportLogSql(Long workId, Byte workModule, Long operaterId, String operaterName, String companyName) {
        // Builds an INSERT statement for a report log and returns it as text without running it.
        // The time is rendered to whole seconds, work_status and is_valid are written as the
        // literal 1, and text values pass through sqlText. Example: workId 5, module 3 and
        // operator name a'b give values(<id>,3,5,1,'<time>','a''b',...).
        Date now = new Date();
        String dateStr = DateUtils.format(now, "yyyy-MM-dd HH:mm:ss");
        Long id = idworker.nextId();
        new WorkOperateLog(id, workModule,
                workId, WorkOperateLogStatusEnum.report.getVal(), null, now, operaterName, operaterId, now, operaterId, companyName);

        return "insert into work_operate_log(id,work_module,work_id,work_status,create_date,operater,create_by,update_date,is_valid,company_name) values("
                + id + "," + workModule + "," + workId + ",1," + "'" + dateStr + "','" + sqlText(operaterName) + "',"
                + operaterId + ",'" + dateStr + "',1,'" + sqlText(companyName) + "');";
    }

    /**
     * Escapes text for a single-quoted SQL literal by doubling backslashes and then single quotes,
     * so a'b becomes a''b and a\b becomes a\\b; null stays null.
     */
    private static String sqlText(String text) {
        return text == null ? null : text.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * 是否为退回单,有退回日志返回true 无退回日志返回false
     */
    @Override
    public Boolean isBack(Long workId, Byte workModule) {
        // True when the mapper finds a back log for this work item and module; which row counts as
        // the last one is decided in the mapper query.
        WorkOperateLog log = dao.lastWorkOperateBackLog(workId, workModule);
        return log != null;
    }

    @Override
    @Transactional
    public void pass(Long workId, Byte workModule, Long operaterId, String operaterName, String companyName) {
        addLog(workId, workModule, null, operaterId, operaterName, WorkOperateLogStatusEnum.pass.getVal(),
                companyName);
    }

    @Override
    @Transactional
    public void passUseCid(Long workId, Byte workModule, Long operaterId, String operaterName, Long cid) {
        addLogUseCid(workId, workModule, null, operaterId, operaterName, WorkOperateLogStatusEnum.pass.getVal(), cid);
    }

    @Override
    @Transactional
    public void passUseCidList(Long workId, Byte workModule, Long operaterId, String operaterName, List<Long> cidList) {
        // Same batching as backUseCidList, but with pass status and no reason.
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        Date now = new Date();
        List<WorkOperateLog> list = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            list.add(new WorkOperateLog(idworker.nextId(), workModule,
                    workId, WorkOperateLogStatusEnum.pass.getVal(), null, now, operaterName, operaterId, now, operaterId, cid));
        }
        batchUpdateOrInsert(list, WorkOperateLogMapper.class, (item, mapper) -> {
            mapper.insertSelective(item);
        });
    }

    @Override
    @Transactional
    public void addOperateLog(Long workId, Byte workModule, String reason, Long operaterId, String operaterName,
                              WorkOperateLogStatusEnum status, String companyName) {
        // Generic single-row writer; the status byte comes from whichever enum constant the caller
        // passes.
        addLog(workId, workModule, reason, operaterId, operaterName, status.getVal(), companyName);
    }

    //按工单类型,状态,工作项id添加日志
    @Transactional
    public void addOperateLogUseCid(Long workId, Byte workModule, String reason, Long operaterId, String operaterName, WorkOperateLogStatusEnum status, Long cid) {
        addLogUseCid(workId, workModule, reason, operaterId, operaterName, status.getVal(), cid);
    }

    //按工单类型,状态,工作项id列表添加日志
    public void addOperateLogUseCidList(Long workId, Byte workModule, String reason, Long operaterId
            , String operaterName, WorkOperateLogStatusEnum status, List<Long> cidList) {
        // A null or empty cidList writes nothing. Otherwise the method writes one row per cid with
        // the given status, and each row is built with null in place of reason even when a reason
        // is supplied.
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        Date now = new Date();
        List<WorkOperateLog> list = new ArrayList<>(cidList.size());
        for (Long cid : cidList) {
            list.add(new WorkOperateLog(idworker.nextId(), workModule,
                    workId, status.getVal(), null, now, operaterName, operaterId, now, operaterId, cid));
        }
        batchUpdateOrInsert(list, WorkOperateLogMapper.class, (item, mapper) -> {
            mapper.insertSelective(item);
        });
    }

    @Override
    @Transactional
    public void ignore(Long workId, Byte workModule, Long operaterId, String operaterName, String companyName) {
        // Overload without a reason; the overload below stores a reason with the ignore status.
        addLog(workId, workModule, null, operaterId, operaterName, WorkOperateLogStatusEnum.ignore.getVal(),
                companyName);
    }

    @Transactional
    public void ignore(Long workId, Byte workModule, String reason, Long operaterId, String operaterName,
                       String companyName) {
        addLog(workId, workModule, reason, operaterId, operaterName, WorkOperateLogStatusEnum.ignore.getVal(),
                companyName);
    }

    @Override
    @Transactional
    public void ignoreUseWorkIdList(List<Long> workIdList, Byte workModule, String reason, Long operaterId, String operaterName, Long cid) {
        // Unlike the cid batches, this writes one ignore row per workId, and all of them share the
        // same cid, reason and timestamp.
        if (CollUtil.isEmpty(workIdList)) {
            return;
        }
        Date now = new Date();
        List<WorkOperateLog> list = new ArrayList<>(workIdList.size());
        for (Long workId : workIdList) {
            list.add(new WorkOperateLog(idworker.nextId(), workModule,
                    workId, WorkOperateLogStatusEnum.ignore.getVal(), reason, now, operaterName, operaterId, now, operaterId, cid));
        }
        batchUpdateOrInsert(list, WorkOperateLogMapper.class, (item, mapper) -> {
            mapper.insertSelective(item);
        });
    }

    @Override
    @Transactional
    public void retip(Long workId, Byte workModule, Long operaterId, String operaterName, String companyName) {
        addLog(workId, workModule, null, operaterId, operaterName, WorkOperateLogStatusEnum.retip.getVal(),
                companyName);
    }

    @Transactional
    public void riskUpdateLog(Integer page, Integer size) throws IOException {
        // Fetches one page of risk evaluations from the remote service. For each one it renders an
        // UPDATE of risk_level and a report-log INSERT from reportLogSql, using a fixed operator
        // id and fixed names. Nothing here is executed against the database.
        List<RiskExposeEvaluate> risks = riskExposeEvaluateService.updateRiskLevelAndLog(page, size);
        StringBuilder levelStr = new StringBuilder();
        StringBuilder logStr = new StringBuilder();
        if (risks != null) {
            for (RiskExposeEvaluate risk : risks) {
                String updateSql = "update  risk_expose_evaluate set risk_level=" + risk.getRiskLevel() + " where id=" + risk.getId() + ";";
                String insertLogSql = this.reportLogSql(risk.getId(), WorkOperateLogEnum.investigationRiskAssessment.getTypeVal(),
                        2179614949624832L, "示例机构", "示例机构");
                levelStr.append(updateSql);
                levelStr.append("\r\n");
                logStr.append(insertLogSql);
                logStr.append("\r\n");
            }
        }
        // All UPDATE lines come before all INSERT lines, each ending in CRLF; when the service
        // returns null both parts are empty, so the file is written empty.
        String word = levelStr.toString() + logStr.toString();
        // The output goes to a fixed path. createNewFile throws IOException if the parent
        // directory is missing, and FileOutputStream replaces any earlier content.
        File file = new File("E:/testfile/test.txt");
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // Encoded as GBK, so the file must be read with the same charset.
        fileOutputStream.write(word.getBytes("gbk"));
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    @Override
    @Transactional
    public void addOnlineTrainLog(Long workId, Byte workModule, String reason, Long operaterId, String operaterName,
                                  Byte workStatus, String companyName) {
        // Unlike the other single-row writers, this one takes the raw status byte from the caller
        // instead of an enum.
        addLog(workId, workModule, reason, operaterId, operaterName, workStatus, companyName);
    }

    @Override
    public WorkOperateLog getReason(Long workId, Byte workModule, WorkOperateLogStatusEnum status, Long cid) {
        // Returns the first element the mapper returns, or null when the list is empty or null.
        List<WorkOperateLog> list = dao.getReason(workId, workModule, status.getVal(), cid);
        return CollUtil.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public Map<Pair<Long, Long>, WorkOperateLog> getReasonBatch(
            Byte workModule,
            WorkOperateLogStatusEnum status,
            List<Pair<Long, Long>> workIdCidPairs) {

        // Null or empty input returns an empty map without a query.
        if (CollUtil.isEmpty(workIdCidPairs)) {
            return MapUtil.newHashMap();
        }

        // Duplicate pairs collapse here; the set is used below to test for exact pairs.
        Set<Pair<Long, Long>> pairSet = new HashSet<>(workIdCidPairs);

        // 构建 workId 和 cid 的独立集合
        List<Long> workIdList = workIdCidPairs.stream()
                .map(Pair::getKey)
                .distinct()
                .collect(Collectors.toList());
        List<Long> cidList = workIdCidPairs.stream()
                .map(Pair::getValue)
                .distinct()
                .collect(Collectors.toList());

        // The mapper matches workIds and cids as two separate lists, so it can return mixed
        // combinations. For pairs (1,10) and (2,20), a row for (1,20) may come back, and the
        // filter below drops it.
        List<WorkOperateLog> list = dao.getReasonBatchSimple(workModule, status.getVal(), workIdList, cidList);

        // 按 workId 和 cid 分组
        Map<Pair<Long, Long>, WorkOperateLog> resultMap = new HashMap<>();
        Map<Pair<Long, Long>, List<WorkOperateLog>> groupedLogs = list.stream()
                .filter(log -> pairSet.contains(new Pair<>(log.getWorkId(), log.getCid())))
                .collect(Collectors.groupingBy(log -> new Pair<>(log.getWorkId(), log.getCid())));

        // Within each pair the log with the newest createDate wins; pairs with no log are left out
        // of the map rather than mapped to null.
        groupedLogs.forEach((key,logs) -> {
            logs.sort((log1, log2) -> log2.getCreateDate().compareTo(log1.getCreateDate()));
            resultMap.put(key,logs.get(0));

        });

        return resultMap;

    }

    /**
     * True when at least one valid log exists for workId, across all modules.
     */
    public Boolean hasLog(Long workId) {
        Example example = new Example(WorkOperateLog.class);
        example.createCriteria().andEqualTo("workId", workId).andEqualTo("isValid", true);
        example.setOrderByClause("create_date desc");
        List<WorkOperateLog> workOperateLogs = dao.selectByExample(example);
        if (CollectionUtils.isEmpty(workOperateLogs)) {
            return false;
        }
        return true;
    }


    @Override
    @Transactional
    public void addCompanyChangeLog(Long workId, Long operaterId, String operaterName, Byte workStatus, List<Long> cidList, String reason) {
        Date now = new Date();
        List<WorkOperateLog> list = new ArrayList<>();
        // With no cids, one company-change row is written without a cid; otherwise one row per
        // cid. Either way the module is the company-change type.
        if (CollUtil.isEmpty(cidList)) {
            list.add(new WorkOperateLog(idworker.nextId(), WorkOperateLogEnum.companyChange.getTypeVal(),
                    workId, workStatus, reason, now, operaterName, operaterId, now, operaterId));
        } else {
            for (Long cid : cidList) {
                list.add(new WorkOperateLog(idworker.nextId(), WorkOperateLogEnum.companyChange.getTypeVal(),
                        workId, workStatus, reason, now, operaterName, operaterId, now, operaterId, cid));
            }
        }
        batchUpdateOrInsert(list, WorkOperateLogMapper.class, (item, mapper) -> {
            mapper.insertSelective(item);
        });
    }

    @Transactional
    public void reportBacth(List<WorkOperateLog> addWorkOperateLogList) {
        // A null or empty list does nothing; otherwise the rows are passed to insertList2 in one
        // call, and nothing here assigns their ids or timestamps.
        if (CollectionUtil.isEmpty(addWorkOperateLogList)) {
            return;
        }
        dao.insertList2(addWorkOperateLogList);
    }
}
