/*
 * Counts occupational contraindication findings per company id over a rolling twelve-month window,
 * stores the counts in batches, and sends at most one alert SMS per threshold type for each run.
 * countZyjjzAndSendSms loads the window's rows, groups them by cid, and runs analyzeZyjjz on each
 * group. It passes results to batchProcess every BATCH_SIZE cids, then gathers the cids over a
 * threshold for sendSmsOnce. Thresholds and the recipient number are read from the parameter
 * service each time they are needed. The other public methods are paged queries built on
 * PageHelper, plus one delete of SMS log rows.
 */
package cn.belrilia.modules.health.service.work.impl.check.checkV3221;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.health.dao.work.check.checkV3221.ZyjjzStatementMapper;
import cn.belrilia.modules.health.entity.work.check.ZyjjzResult;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatement;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementMonth;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementParam;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementYear;
import cn.belrilia.modules.health.service.work.check.checkV3221.IZyjjzStatementService;
import cn.belrilia.modules.health.supervise.entity.sys.Param;
import cn.belrilia.modules.health.supervise.service.sys.IParamService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class ZyjjzStatementServiceImpl extends BaseServiceImpl<ZyjjzStatementMapper, ZyjjzStatement> implements IZyjjzStatementService {

    /**
     * Number of cids collected before batchProcess runs, which caps the size of the cid list given
     * to the per-batch select and upsert queries.
     */
    private static final int BATCH_SIZE = 50;

    /**
     * Remote services injected by Dubbo: parameters, company names and SMS sending.
     */
    @DubboReference private IParamService paramService;
    @DubboReference(version = "1.0.0") private ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference private ISMSProviderWelinkService smsWelinkService;

    /**
     * 统计近12个月（今日往前12个月至今日）的职业禁忌证数据，分批入库并发送超标短信
     */
    @Override
    @Transactional
    public void countZyjjzAndSendSms() {
        // Thresholds are parsed before anything is written, so a missing key
        // (NullPointerException) or a non-numeric value (NumberFormatException) ends the run with
        // no rows stored.
        Map<String, Param> paramMap = paramService.getMapByKeyListAndArea(IParamService.smsOccParamKeyList, 330000000000L);
        int monthThreshold = Integer.parseInt(paramMap.get("company_occ_month_threshold").getParamValue()); // 月度阈值
        int yearThreshold = Integer.parseInt(paramMap.get("company_occ_year_threshold").getParamValue());   // 年度阈值
        LocalDate today = LocalDate.now();
        // The window is today back to the same day one year earlier, and both ends are inclusive;
        // for a run on the 15th it starts on the 15th of that month a year before.
        LocalDate windowStart = today.minusMonths(12);
        LocalDate windowEnd = today;
        ZyjjzStatementParam param = new ZyjjzStatementParam();
        param.setStartDate(windowStart);
        param.setEndDate(windowEnd);
        List<ZyjjzStatement> allData = dao.selectAllZyjjz(param);
        // Each cid gets a non-empty list, so analyzeZyjjz never takes its empty-input branch from
        // here; a null cid would make groupingBy throw.
        Map<Long, List<ZyjjzStatement>> groupedByCid = allData.stream().collect(Collectors.groupingBy(ZyjjzStatement::getCid));
        Map<Long, ZyjjzResult> resultMap = new HashMap<>();
        // batchList holds only the keys of the current batch, while resultMap keeps every result
        // for the threshold scan after the loop.
        List<Long> batchList = new ArrayList<>(BATCH_SIZE);
        for (Map.Entry<Long, List<ZyjjzStatement>> entry : groupedByCid.entrySet()) {
            Long cid = entry.getKey();
            List<ZyjjzStatement> list = entry.getValue();
            ZyjjzResult result = analyzeZyjjz(list, monthThreshold, yearThreshold, windowStart, windowEnd);
            resultMap.put(cid, result);
            batchList.add(cid);
            // For 120 cids, batches of 50 and 50 are written here and the remaining 20 are written
            // after the loop.
            if (batchList.size() >= BATCH_SIZE) {
                batchProcess(batchList, resultMap); // 批量入库
                batchList.clear();
            }
        }
        if (!batchList.isEmpty()) {
            batchProcess(batchList, resultMap); // 批量入库
            batchList.clear();
        }
        // 3. 收集超标cid列表
        List<Long> monthThresholdCids = resultMap.entrySet().stream().filter(e -> e.getValue().isMonthExceeded())
                .map(Map.Entry::getKey).collect(Collectors.toList());
        // Both lists must stay mutable, because sendSmsOnce removes the cids it has already logged
        // from them.
        List<Long> yearThresholdCids = resultMap.entrySet().stream().filter(e -> e.getValue().isYearExceeded())
                .map(Map.Entry::getKey).collect(Collectors.toList());
        // 4. 发送短信（每类一条）
        sendSmsOnce(LocalDate.now(), monthThresholdCids, yearThresholdCids);
    }

    /**
     * PageHelper.startPage applies to the next query on the thread, so it must come directly
     * before the mapper call.
     */
    public PageInfo<ZyjjzStatement> listData(ZyjjzStatementParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<ZyjjzStatement> list  =  dao.listData(param);
        return new PageInfo<>(list);
    }

    /**
     * The year threshold is put into the param so the mapper query can compare each row against
     * it, and then the result is paged.
     */
    public PageInfo<ZyjjzStatementYear> getYearByCid(ZyjjzStatementParam param) {
        Map<String, Param> paramMap = paramService.getMapByKeyListAndArea(IParamService.smsOccParamKeyList, 330000000000L);
        int yearThreshold = Integer.parseInt(paramMap.get("company_occ_year_threshold").getParamValue());   // 年度阈值
        param.setYearThreshold(yearThreshold);
        PageHelper.startPage(param.getPage(), param.getRows());
        List<ZyjjzStatementYear> list  =  dao.getYearByCid(param);
        return new PageInfo<>(list);
    }

    /**
     * Same pattern as getYearByCid, but with the monthly threshold for the mapper's month query.
     */
    public PageInfo<ZyjjzStatementMonth> getMonthByCid(ZyjjzStatementParam param) {
        Map<String, Param> paramMap = paramService.getMapByKeyListAndArea(IParamService.smsOccParamKeyList, 330000000000L);
        int monthThreshold = Integer.parseInt(paramMap.get("company_occ_month_threshold").getParamValue());   // 月度阈值
        param.setMonthThreshold(monthThreshold);
        PageHelper.startPage(param.getPage(), param.getRows());
        List<ZyjjzStatementMonth> list  =  dao.getMonthByCid(param);
        return new PageInfo<>(list);
    }

    /**
     * Overrides the class-level read-only transaction so the delete can run; returns the count
     * reported by the mapper.
     */
    @Transactional
    public Integer delAllZyjjzSmsLog(List<Long> cidList) {
        return dao.delAllZyjjzSmsLog(cidList);
    }

    // =====================================================================
    //                       发送超标短信（当日已发送的企业不再重复发送）
    // =====================================================================
    private void sendSmsOnce(LocalDate execDate, List<Long> monthThresholdCids, List<Long> yearThresholdCids) {
        // Parameters are read again here to build the message text and to get the recipient
        // number.
        Map<String, Param> paramMap = paramService.getMapByKeyListAndArea(IParamService.smsOccParamKeyList, 330000000000L);

        int monthThreshold = Integer.parseInt(paramMap.get("company_occ_month_threshold").getParamValue()); // 月度阈值
        int yearThreshold = Integer.parseInt(paramMap.get("company_occ_year_threshold").getParamValue());   // 年度阈值

        String tel = paramMap.get("company_occ_tel").getParamValue();
        // Cids already logged for execDate in each category are removed from the lists passed in,
        // which changes the caller's lists.
        Set<Long> sentMonthCids = dao.selectSentCids(execDate, "month");
        Set<Long> sentYearCids = dao.selectSentCids(execDate, "year");
        // 移除已发送
        monthThresholdCids.removeAll(sentMonthCids);
        yearThresholdCids.removeAll(sentYearCids);

        // 月度超标短信
        if (!monthThresholdCids.isEmpty()) {
            // Only the first cid's company is named, followed by the total count; for cids [7, 12,
            // 30] the text names company 7 and says 3 companies.
            String monthCompanyName = companyProvideByHSEService.getCompanyNameById(monthThresholdCids.get(0));
            int monthNum = monthThresholdCids.size();
            String monthContent = String.format("【浙江省疾控局】%s等%d家企业，一个月内发现职业禁忌证已超过%s人。",
                    monthCompanyName, monthNum, monthThreshold);

            // A summary log row with cid 0 is written, then one row per cid, and then a single SMS
            // goes to the configured number.
            dao.insertSmsLog(0L,"month", execDate, monthNum, monthContent);
            dao.insertSmsLogBatch(monthThresholdCids, "month", execDate);
            smsWelinkService.singleSendSms(tel, monthContent);
        }

         // 年度超标短信
        if (!yearThresholdCids.isEmpty()) {
            // Same steps as the monthly branch, using the year threshold and the twelve-month
            // wording.
            String yearCompanyNames = companyProvideByHSEService.getCompanyNameById(yearThresholdCids.get(0));
            int yearNum = yearThresholdCids.size();
            String yearContent = String.format("【浙江省疾控局】%s等%d家企业，前12个月发现职业禁忌证已超过%s人。",
                    yearCompanyNames, yearNum, yearThreshold);
            dao.insertSmsLog(0L,"year", execDate, yearNum, yearContent);
            dao.insertSmsLogBatch(yearThresholdCids, "year", execDate);
            smsWelinkService.singleSendSms(tel, yearContent);
        }

    }
    // =====================================================================
    //                    核心业务：身份证去重后统计月度及近12个月数量
    // =====================================================================
    public ZyjjzResult analyzeZyjjz(List<ZyjjzStatement> list,
                                    int monthThreshold,
                                    int yearThreshold,
                                    LocalDate windowStart,
                                    LocalDate windowEnd) {
        ZyjjzResult result = new ZyjjzResult();

        // Empty or null input returns a ZyjjzResult whose fields are left at their defaults.
        if (list == null || list.isEmpty()) {
            return result;
        }

        // 身份证去重 → 同人只保留最新一条
        Map<String, ZyjjzStatement> unique = list.stream()
                .collect(Collectors.toMap(ZyjjzStatement::getIdcardCode,
                        v -> v,
                        (v1, v2) -> v1.getCheckTime().after(v2.getCheckTime()) ? v1 : v2));
        // Deduplication keeps each ID card's latest check; if the same card has checks in two
        // months, only the later one survives, and on equal times the row met second wins.
        List<ZyjjzStatement> persons = new ArrayList<>(unique.values());

        // 最新检查日期
        Date lastCheck = persons.stream().map(ZyjjzStatement::getCheckTime).max(Date::compareTo).orElse(null);
        // The latest check time among the deduplicated persons becomes the company's last check
        // time.
        result.setLastCheckTime(lastCheck);

        // ==================== 1. 计算月度数量（用于月度短信） ====================
        Map<String, Long> monthCounts = persons.stream()
                .collect(Collectors.groupingBy(x -> formatMonth(x.getCheckTime()),
                        Collectors.counting()));
        // Keys use the form yyyy-MM; each person counts once, in the month of their latest check.
        result.setMonthCounts(monthCounts);

        // 仅判断【当月】是否超标 → 月度短信
        String currentMonth = windowEnd.format(DateTimeFormatter.ofPattern("yyyy-MM"));
        // Only the month of windowEnd decides monthExceeded, and the test is inclusive: 5 persons
        // with a threshold of 5 count as exceeded.
        long currentMonthCount = monthCounts.getOrDefault(currentMonth, 0L);
        result.setCurrentMonthCount(currentMonthCount);
        result.setMonthExceeded(currentMonthCount >= monthThreshold);

        // ==================== 2. 计算近12个月数量（用于年度短信） ====================
        int last12MonthsCount = (int) persons.stream()
                .filter(x -> {
                    // Uses the system default zone, the same zone formatMonth's SimpleDateFormat
                    // uses, so the month bucket and the window test agree.
                    LocalDate d = toLocalDate(x.getCheckTime());
                    // The window includes both windowStart and windowEnd, so checks dated
                    // today count toward the yearly count as well as the current month.
                    return !d.isBefore(windowStart) && !d.isAfter(windowEnd);
                })
                .count();
        // yearCount counts deduplicated persons whose latest check falls inside the window,
        // compared inclusively against the year threshold.
        result.setYearCount(last12MonthsCount);
        result.setYearExceeded(last12MonthsCount >= yearThreshold);

        // 记录窗口时间
        result.setWindowStart(windowStart);
        result.setWindowEnd(windowEnd);
        result.setMonthThreshold(monthThreshold);
        result.setYearThreshold(yearThreshold);

        return result;
    }


    // =====================================================================
    //                       分批处理：保存统计结果（企业、年度、月度）
    // =====================================================================
    @Transactional
    public void batchProcess(List<Long> cidList, Map<Long, ZyjjzResult> resultMap) {
        // An empty batch writes nothing.
        if (cidList == null || cidList.isEmpty()) {
            return;
        }
        // 统一从第一个结果拿 12 个月时间窗口
        ZyjjzResult sample = resultMap.get(cidList.get(0));
        // All results from one run share the same window, so the first cid's window stands for the
        // whole batch; java.sql.Date.toString gives yyyy-MM-dd, which is used to build the year
        // keys.
        Date yearStart = java.sql.Date.valueOf(sample.getWindowStart());
        Date yearEnd = java.sql.Date.valueOf(sample.getWindowEnd());

        // 1. 批量查询已有数据（减少查询次数）
        List<ZyjjzStatement> existingStatements = dao.selectStatementByCidList(cidList);
        Map<Long, ZyjjzStatement> existingStatementMap = existingStatements.stream()
                .collect(Collectors.toMap(ZyjjzStatement::getCid, s -> s, (s1, s2) -> s1));

        List<ZyjjzStatementYear> existingYears = dao.selectStatementYearByCidList(cidList, yearStart, yearEnd);
        Map<String, ZyjjzStatementYear> existingYearMap = new HashMap<>();
        for (ZyjjzStatementYear y : existingYears) {
            // This key must match the yearKey built in the loop below; otherwise a stored year row
            // would not be found and a duplicate would be queued.
            String key = y.getCid() + "_" + y.getStartDate().toString() + "_" + y.getEndDate().toString();
            existingYearMap.put(key, y);
        }

        List<ZyjjzStatementMonth> existingMonths = dao.selectStatementMonthByCidList(cidList, yearStart, yearEnd);
        Map<String, ZyjjzStatementMonth> existingMonthMap = new HashMap<>();
        for (ZyjjzStatementMonth m : existingMonths) {
            // The month key uses plain integers, matching the keys built from the parsed yyyy-MM
            // strings below, where 03 becomes 3.
            String key = m.getCid() + "_" + m.getYear() + "_" + m.getMonth();
            existingMonthMap.put(key, m);
        }

        // 2. 分类：新增 / 更新
        List<ZyjjzStatement> upsertStatements = new ArrayList<>();
        List<ZyjjzStatementYear> upsertYears = new ArrayList<>();
        List<ZyjjzStatementMonth> upsertMonths = new ArrayList<>();

        for (Long cid : cidList) {
            ZyjjzResult res = resultMap.get(cid);
            if (res == null) continue;
            Date lastCheck = res.getLastCheckTime();

            // ================= ZyjjzStatement =================
            int monthsExceedCount = (int) res.getMonthCounts().values().stream().filter(v -> v >= res.getMonthThreshold()).count();
            int yearsFlag = res.isYearExceeded() ? 1 : 0;

            ZyjjzStatement existingS = existingStatementMap.get(cid);
            if (existingS == null) {
                ZyjjzStatement s = new ZyjjzStatement();
                s.setCid(cid);
                s.setMonths(monthsExceedCount);
                s.setYears(yearsFlag);
                s.setLastCheckTime(lastCheck);
                s.setUpdateDate(new Date());
                // The first-exceeded time is set only once per company and is never cleared
                // afterward.
                if (res.isYearExceeded()) {
                    s.setFirstYearExceededTime(new Date());
                }
                upsertStatements.add(s);
            } else {//更新月度、年度超标数据
                // Stored statements are re-queued only when months, years or last check time
                // changed, so updateDate moves only on real changes.
                if (!Objects.equals(existingS.getMonths(), monthsExceedCount) ||
                        !Objects.equals(existingS.getYears(), yearsFlag) ||
                        !Objects.equals(existingS.getLastCheckTime(), lastCheck)) {
                    existingS.setMonths(monthsExceedCount);
                    existingS.setYears(yearsFlag);
                    existingS.setLastCheckTime(lastCheck);
                    existingS.setUpdateDate(new Date());
                    if (res.isYearExceeded() && existingS.getFirstYearExceededTime() == null) {
                        existingS.setFirstYearExceededTime(new Date());
                    }
                    upsertStatements.add(existingS);
                }
            }

            // ================= 年度 ZyjjzStatementYear =================
            String yearKey = cid + "_" + yearStart.toString() + "_" + yearEnd.toString();
            ZyjjzStatementYear existingY = existingYearMap.get(yearKey);
            // A year row is added only when none exists for this exact window and is never
            // updated; because the window shifts each day, each daily run adds a new row per cid.
            if (existingY == null) {
                ZyjjzStatementYear y = new ZyjjzStatementYear();
                y.setCid(cid);
                y.setStartDate(yearStart);
                y.setEndDate(yearEnd);
                y.setNum(res.getYearCount());
                y.setLastCheckTime(lastCheck);
                y.setUpdateDate(new Date());
                upsertYears.add(y);
            }

            // ================= 月度 ZyjjzStatementMonth =================
            for (Map.Entry<String, Long> me : res.getMonthCounts().entrySet()) {
                String ym = me.getKey();
                // Relies on the yyyy-MM pattern from formatMonth for the split to produce a year
                // part and a month part.
                String[] arr = ym.split("-");
                int year = Integer.parseInt(arr[0]);
                int month = Integer.parseInt(arr[1]);

                String monthKey = cid + "_" + year + "_" + month;
                ZyjjzStatementMonth existingM = existingMonthMap.get(monthKey);

                if (existingM == null) {
                    ZyjjzStatementMonth m = new ZyjjzStatementMonth();
                    m.setCid(cid);
                    m.setYear(year);
                    m.setMonth(month);
                    m.setNum(me.getValue().intValue());
                    m.setLastCheckTime(lastCheck);
                    m.setUpdateDate(new Date());
                    upsertMonths.add(m);
                } else {
                    // Stored month rows are re-queued only when the count or last check time
                    // changed.
                    if (!Objects.equals(existingM.getNum(), me.getValue().intValue())
                            || !Objects.equals(existingM.getLastCheckTime(), lastCheck)) {
                        existingM.setNum(me.getValue().intValue());
                        existingM.setLastCheckTime(lastCheck);
                        existingM.setUpdateDate(new Date());
                        upsertMonths.add(existingM);
                    }
                }
            }
        }

        // 3. 批量新增 / 更新
        if (!upsertStatements.isEmpty()) dao.batchUpsertStatement(upsertStatements);
        // All three upserts run inside the caller's writable transaction, so a failure rolls back
        // earlier batches as well.
        if (!upsertYears.isEmpty()) dao.batchUpsertStatementYear(upsertYears);
        if (!upsertMonths.isEmpty()) dao.batchUpsertStatementMonth(upsertMonths);
    }


    /**
     * A new SimpleDateFormat is made on each call because instances of that class are not
     * thread-safe to share.
     */
    private String formatMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    /**
     * Converts a Date to its calendar day in the system default zone, for the inclusive window
     * test in analyzeZyjjz.
     */
    private LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

}
