/*
 * Checks user-phone bindings, login statistics, the object-change, business and operation logs,
 * and science evaluations against rows inserted per test. grid() supplies the first page of ten
 * rows to the paged calls. The login-task test plants a marker row in sys_login_stat and loads
 * login records through stubPut with a Dubbo generic call. It then runs the handler by name, and
 * afterwards puts the same records again with isValid false inside a finally, so the records are
 * invalidated even when the handler throws. The assertions then read sys_login_stat directly
 * through jdbc.
 */
package cn.belrilia.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.busilog.RecordOperationLogParam;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.health.bind.model.ImpeachBindInfoSearchParam;
import cn.belrilia.modules.health.bind.service.ISysUserBindService;
import cn.belrilia.modules.health.bind.vo.ImpeachBindInfoVo;
import cn.belrilia.modules.health.busilog.IBusilogService;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.modules.health.entity.sys.SysSuperviseObjectLog;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogStatusEnum;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogThirdService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLoginStatV2Service;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.health.zlb.model.ScienceModel;
import cn.belrilia.modules.health.zlb.model.ScienceSearchVo;
import cn.belrilia.modules.health.zlb.service.science.IScienceService;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatParamV2;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatVoV2;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.rpc.service.GenericService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Users and user-phone bindings, logs and login statistics, and science-content evaluations. */
class SysTest extends SupervisionTestData {

    @Autowired
    ISysUserBindService userBindService;
    @Autowired
    ISysLoginStatV2Service loginStatV2Service;
    @Autowired
    IBusilogService busilogService;
    @Autowired
    ISysUserThirdService sysUserThirdService;
    @Autowired
    IWorkOperateLogService workOperateLogService;
    @Autowired
    IScienceService scienceService;
    @Autowired
    ISysLogThirdService sysLogThirdService;

    private static JqGridParam grid() {
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        return grid;
    }

    @Test
    void phoneBoundToSeveralCompaniesShowsItsAppealsAndFocus() {
        area();
        String tel = "i28" + unique();
        long cid = company("1");
        // The id of the first binding is kept, because the focus, detail and user lookups all
        // start from it.
        long first = row("sys_user_bind", "cid, bind_tel, is_valid", cid, tel, 1);
        // A second company bound to the same phone makes the detail's bind count 2.
        row("sys_user_bind", "cid, bind_tel, is_valid", company("1"), tel, 1);
        // A single log row of type 2 for the phone gives the impeach count of 1 asserted below.
        row("sys_user_bind_log", "bind_tel, type, is_valid", tel, 2, 1);
        ImpeachBindInfoSearchParam search = new ImpeachBindInfoSearchParam();
        search.setBindCompanyOrTel(tel);

        // Setting focus on the first binding must show up both in the list (isFocus 1) and in the
        // lookup by cid.
        assertEquals(true, userBindService.toFocusPhone(first, (byte) 1).getResult());
        ImpeachBindInfoVo vo = userBindService.getImpeachBindInfo(grid(), search).getList().get(0);
        assertEquals(List.of(tel, 1, "i28 company", (byte) 1), List.of(vo.getBindTel(), vo.getImpeachCount(), vo.getBindCompany(), vo.getIsFocus()));
        assertEquals(2, userBindService.getDetail(first).getResult().getBindCount());
        assertEquals((byte) 1, userBindService.getByUserId(null, cid, null).getIsFocus());
    }

    @Test
    void loginCountsAreUpdatedInPlaceAndCollectedPerCounty() {
        area();
        long cid = company("1");
        long user = row("sys_user", "cid, username, is_valid", cid, "i28user" + unique(), 1);
        // Earlier stat rows of this user are removed, because the single-row query below would
        // fail on a second row.
        cleanUp("delete from sys_login_stat_v2 where create_by = ?", user);
        loginStatV2Service.saveOrUpdates(new ArrayList<>(List.of(stat(user, 1))));
        // The second save for the same user and system flag replaces the count of 1 with 4 rather
        // than adding a row. queryForObject would throw if two rows existed.
        loginStatV2Service.saveOrUpdates(new ArrayList<>(List.of(stat(user, 4))));
        SysLoginStatParamV2 param = new SysLoginStatParamV2();
        param.setAreaId(city);
        param.setAreaLevel((byte) 2);

        assertEquals(4, jdbc.queryForObject("select login_count from sys_login_stat_v2 where create_by = ?", Integer.class, user));
        SysLoginStatVoV2 vo = loginStatV2Service.listCollectLoginStatV2(param).get(0);
        // The one company user makes the county's company login count 1, and the organisation
        // count stays 0.
        assertEquals(List.of(county, 1L, 0L), List.of(vo.getAreaId(), vo.getComLoginCount(), vo.getOrgLoginCount()));
    }

    @Test
    void companyLoginStatsComeFromTheLoginsSinceTheLatestStoredOne() throws Exception {
        // since is the later of the newest stored update_date and now, plus one day, so the marker
        // row below is the latest stored one.
        LocalDateTime since = jdbc.queryForObject("select greatest(ifnull(max(update_date), now()), now()) + interval 1 day from sys_login_stat", LocalDateTime.class);
        // The marker row is tied to a throwaway cid and dated at since, so only logs after since
        // are new.
        row("sys_login_stat", "cid, log_source, update_date", unique(), 1, Timestamp.valueOf(since));
        long cid = unique(), earlier = unique();
        cleanUp("delete from sys_login_stat where cid in (?, ?)", cid, earlier);
        // cid logs source 1 at +1 h and +3 h and source 3 at +2 h, while earlier logs only before
        // since.
        List<Map<String, Object>> logs = List.of(login(cid, 1, since.plusHours(1)), login(cid, 1, since.plusHours(3)), login(cid, 3, since.plusHours(2)),
                login(earlier, 1, since.minusDays(1)));
        stubPut("SysLoginLog", logs);
        try {
            runHandler("SysLoginStatTask-task");
        } finally {
            stubPut("SysLoginLog", logs.stream().map(l -> Map.of("id", l.get("id"), "isValid", false)).toList());
        }

        // Each source gets one row, whose create_date is its first login and whose update_date is
        // its last: source 1 runs from +1 h to +3 h, and source 3 from +2 h to +2 h.
        assertEquals(List.of("1 " + text(since.plusHours(1)) + " " + text(since.plusHours(3)), "3 " + text(since.plusHours(2)) + " " + text(since.plusHours(2))),
                jdbc.queryForList("select concat(log_source, ' ', create_date, ' ', update_date) from sys_login_stat where cid = ? order by log_source", String.class, cid));
        // The login from a day before since precedes the marker, so no row is made for that cid.
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_login_stat where cid = ?", Integer.class, earlier));
    }

    private static Map<String, Object> login(long cid, int logSource, LocalDateTime at) {
        // The keys are camelCase and each record gets a fresh id, which is what the cleanup in the
        // finally uses to invalidate it.
        return Map.of("id", unique(), "cid", cid, "logSource", logSource, "loginDate", text(at));
    }

    private static String text(LocalDateTime at) {
        // This is the same format the assertion builds its expected text with, compared against
        // the SQL concat of the stored dates.
        return at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Loads records of a kind into the stand-in of the maker's other programs. */
    private static void stubPut(String kind, Object records) {
        // A generic reference needs no compiled interface. The "put" call passes the kind and the
        // records serialised to JSON by fastjson as its two String arguments.
        ReferenceConfig<GenericService> reference = new ReferenceConfig<>();
        reference.setInterface("cn.belrilia.stubs.provider.IStubDataService");
        reference.setGeneric("true");
        reference.get().$invoke("put", new String[]{String.class.getName(), String.class.getName()}, new Object[]{kind, JSON.toJSONString(records)});
    }

    private static SysLoginStatV2 stat(long user, int count) {
        SysLoginStatV2 s = new SysLoginStatV2();
        s.setSystemFlag("1");
        s.setCreateBy(user);
        s.setLoginCount(count);
        return s;
    }

    @Test
    void superviseObjectLogKeepsOnlyChangesOfTheLatestState() {
        long cid = unique();
        cleanUp("delete from sys_supervise_object_log where cid = ?", cid);

        // The first entry is stored. Repeating the same change type stores nothing (0). Changing
        // to 2, and then back to 1, each stores one more row.
        assertEquals(1, sysLogThirdService.addSuperviseObjectLog(List.of(objectLog(cid, 1))));
        assertEquals(0, sysLogThirdService.addSuperviseObjectLog(List.of(objectLog(cid, 1))));
        assertEquals(1, sysLogThirdService.addSuperviseObjectLog(List.of(objectLog(cid, 2))));
        assertEquals(1, sysLogThirdService.addSuperviseObjectLog(List.of(objectLog(cid, 1))));
        SysSuperviseObjectLog search = new SysSuperviseObjectLog();
        search.setCid(cid);
        // The stored rows come back in the order they were written, with the change types 1, 2 and
        // 1.
        assertEquals(List.of(1, 2, 1), sysLogThirdService.getSuperviseObjectListByAreaId(search).stream().map(SysSuperviseObjectLog::getChangeType).toList());
    }

    private static SysSuperviseObjectLog objectLog(long cid, int changeType) {
        SysSuperviseObjectLog log = new SysSuperviseObjectLog();
        log.setCid(cid);
        log.setChangeType(changeType);
        log.setChangeTime(new Date());
        return log;
    }

    @Test
    void victimChangeLogsAreListedApartFromOtherChanges() {
        long cid = unique();
        // The logs table is shared, so rows are told apart by this test's fresh company id, and
        // only busi_type 19 must match type 19.
        row("record_operation_log", "company_id, busi_type, log_title, create_date", cid, 19, "victims", daysAgo(0));
        row("record_operation_log", "company_id, busi_type, log_title, create_date", cid, 3, "name", daysAgo(0));
        RecordOperationLogParam param = new RecordOperationLogParam();
        param.setType(19);

        List<RecordOperationLogVo> logs = busilogService.getLogPageList(grid(), param).getList();
        assertEquals(List.of((byte) 19), logs.stream().filter(l -> Long.valueOf(cid).equals(l.getCompanyId())).map(RecordOperationLogVo::getBusiType).toList());
    }

    @Test
    void operatorNamesAndTheLatestReturnReason() {
        // The user row's returned id stands in as the staff id passed to listUserNameByStaffIds.
        long user = row("sys_user", "username, is_valid", "i28op" + unique(), 1);
        long work = unique();
        String cols = "work_id, work_module, status, reason, cid, create_date, is_valid";
        // The first two rows have status 2 with the reasons "first" and then "again", and the
        // third has status 3.
        row("work_operate_log", cols, work, 7, 2, "first", 1L, daysAgo(2), 1);
        row("work_operate_log", cols, work, 7, 2, "again", 1L, daysAgo(1), 1);
        row("work_operate_log", cols, work, 7, 3, "passed", 1L, daysAgo(0), 1);

        assertEquals(List.of(user), sysUserThirdService.listUserNameByStaffIds(List.of(user)).stream().map(SysUser::getId).toList());
        // The later of the two returned reasons, "again", is expected for cid 1. For cid 2 nothing
        // matches, so the call gives null.
        assertEquals("again", workOperateLogService.getReason(work, (byte) 7, WorkOperateLogStatusEnum.back, 1L).getReason());
        assertEquals(null, workOperateLogService.getReason(work, (byte) 7, WorkOperateLogStatusEnum.back, 2L));
    }

    @Test
    void sciencePageListsTheValidEvaluationsNewestFirst() {
        // The total is taken before inserting, because the table may already hold valid
        // evaluations.
        Long valid = jdbc.queryForObject("select count(*) from info_evaluation where is_valid = 1", Long.class);
        long source = unique();
        // An evaluation dated about ten years ahead sorts first in a newest-first page of one row.
        long newest = row("info_evaluation", "source_id, user_id, type, evaluate_date, is_valid", source, unique(), 1, daysAgo(-3650), 1);
        // This row is dated even later but is invalid, so it affects neither the total nor the
        // first row.
        row("info_evaluation", "source_id, user_id, type, evaluate_date, is_valid", unique(), unique(), 1, daysAgo(-3651), 0);
        ScienceSearchVo search = new ScienceSearchVo();
        search.setPage(1);
        search.setRows(1);

        PageInfo<ScienceModel> page = scienceService.page(search);
        // Only the one valid insert adds to the total.
        assertEquals(valid + 1, page.getTotal());
        assertEquals(List.of(newest, source), List.of(page.getList().get(0).getId(), page.getList().get(0).getSourceId()));
    }
}
