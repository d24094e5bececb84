/*
 * Tests of the supervise system services. Each test seeds rows through jdbc with ids from
 * unique(), registers their removal with cleanUp, calls one service, and checks what it returns or
 * what it leaves in the tables. The area tests share the five-row tree from areaTree, whose ids
 * come back in a fixed order: province, near district, its two streets, far district. The last
 * test reads a Redis hash in a loop, because a login reaches the login index in the background and
 * the handler must be run again until the marker shows up.
 */
package cn.belrilia.supervise;

import cn.belrilia.SuperviseTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.model.syslog.SysLogSearchParam;
import cn.belrilia.modules.health.supervise.service.sys.IParamService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;
import cn.belrilia.modules.health.supervise.service.sys.dic.IDicValueService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Areas, parameters, logs and the log handler SysLogTask-syncAreaIsnull. */
class SysTest extends SuperviseTest {

    @Autowired
    private ISuperviseSysAreaService areas;
    @Autowired
    private IParamService params;
    @Autowired
    @Qualifier("superviseSysLogServiceImpl")
    private ISysLogService logs;
    @Autowired
    private RedisClient redis;
    @Autowired
    private IDicValueService dicValues;

    /** A province, one district in it with two streets, and a district far away; returns their ids. */
    private long[] areaTree() {
        // The coordinates are chosen so that the box 120.1–120.3 by 30.1–30.3 holds D1
        // (120.2/30.2) and both streets, but not the province (120.0/30.0) or D2 (125.0/35.0).
        // Only the province and D1 get a login code.
        long p = unique(), d1 = unique(), s1 = unique(), s2 = unique(), d2 = unique();
        String sql = "insert into sys_area (id, parent_id, name, level, province_id, area_id, street_id, lng, lat, bx_login_code, is_valid) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1)";
        jdbc.update(sql, p, 0, "P", 1, p, null, null, "120.0", "30.0", "BXP");
        jdbc.update(sql, d1, p, "D1", 3, p, d1, null, "120.2", "30.2", "BXD");
        jdbc.update(sql, s1, d1, "S1", 4, p, d1, s1, "120.21", "30.21", null);
        jdbc.update(sql, s2, d1, "S2", 4, p, d1, s2, "120.22", "30.22", null);
        jdbc.update(sql, d2, p, "D2", 3, p, d2, null, "125.0", "35.0", null);
        // One delete by province_id reaches all five rows, because every row, the province
        // included, stores p in province_id.
        cleanUp("delete from sys_area where province_id = ?", p);
        return new long[]{p, d1, s1, s2, d2};
    }

    /**
     * Collects the ids into a set, so the assertions do not depend on the order in which a service
     * returns areas.
     */
    private static Set<Long> ids(List<? extends cn.belrilia.modules.health.supervise.entity.sys.SysArea> list) {
        return list.stream().map(a -> a.getId()).collect(Collectors.toSet());
    }

    @Test
    void areasAreFoundByAuthorityCoordinatesAndLoginCode() throws Exception {
        long[] a = areaTree();
        cn.belrilia.modules.health.supervise.entity.sys.SysArea district = new cn.belrilia.modules.health.supervise.entity.sys.SysArea();
        district.setId(a[1]);
        // With no level set, the district's authority is expected to cover D1 and both streets.
        // Once level 4 is set, D1 itself drops out.
        assertEquals(Set.of(a[1], a[2], a[3]), ids(areas.containAuthArea(district)));
        district.setLevel((byte) 4);
        assertEquals(Set.of(a[2], a[3]), ids(areas.containAuthArea(district)));

        // The box bounds are passed as strings. Only the two streets under D1 lie inside it, and
        // the next assertion also checks that their own lng/lat values come back.
        assertEquals(Set.of(a[2], a[3]), ids(areas.getStreetListByCoordinate(a[0], "120.1", "120.3", "30.1", "30.3")));
        assertEquals(Set.of("120.21/30.21", "120.22/30.22"), areas.getStreetListByCoordinate(a[0], "120.1", "120.3", "30.1", "30.3").stream()
                .map(s -> s.getLng() + "/" + s.getLat()).collect(Collectors.toSet()));
        // This call takes no province, so it can match districts from other data. The filter keeps
        // only this tree's province before comparing.
        assertEquals(Set.of(a[1]), ids(areas.getDistrictListByCoordinate("120.1", "120.3", "30.1", "30.3").stream()
                .filter(d -> d.getProvinceId().equals(a[0])).toList()));
        // Only the direct children of the province are expected, so D1's streets are absent.
        assertEquals(Set.of(a[1], a[4]), ids(areas.listArea(a[0])));
        // Asking with level 3, D1's own level, gives its code "BXD". Asking with level 1 for the
        // same id is expected to give null, even though the row has a code.
        assertEquals("BXD", areas.getBxLoginCode(a[1], (byte) 3));
        assertNull(areas.getBxLoginCode(a[1], (byte) 1));
    }

    @Test
    void logsOfAnAreaIncludeItsDistrictsAndLeaveOutOthersAndInvalidOnes() {
        long[] a = areaTree();
        // second takes the id after first. The province listing below is expected to give second
        // before first.
        long first = unique(), second = first + 1;
        String sql = "insert into sys_log (id, title, province_id, area_id, is_valid) values (?, ?, ?, ?, ?)";
        jdbc.update(sql, first, "first", a[0], a[1], 1);
        jdbc.update(sql, second, "second", a[0], a[4], 1);
        // This row lies in D1 like "first" but has is_valid 0, so it must be left out of both
        // listings.
        jdbc.update(sql, unique(), "invalid", a[0], a[1], 0);
        cleanUp("delete from sys_log where province_id = ?", a[0]);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        SysLogSearchParam search = new SysLogSearchParam();

        // Asking for the province takes in the logs of both its districts.
        search.setAreaId(a[0]);
        assertEquals(List.of("second", "first"), logs.getListByAreaId(page, search).getList().stream().map(SysLog::getTitle).toList());
        search.setAreaId(a[1]);
        assertEquals(List.of("first"), logs.getListByAreaId(page, search).getList().stream().map(SysLog::getTitle).toList());
        // cid is set to the province id only to share a value with page.cid. All three rows get
        // it, yet only the two valid ones are expected back.
        jdbc.update("update sys_log set cid = ? where province_id = ?", a[0], a[0]);
        page.setCid(a[0]);
        assertEquals(2, logs.getList(page).getList().size());
    }

    @Test
    void logsAreSortedByAColumnGivenWithoutADirection() {
        long cid = unique();
        String sql = "insert into sys_log (id, title, cid, is_valid) values (?, ?, ?, 1)";
        jdbc.update(sql, unique(), "b", cid);
        jdbc.update(sql, unique(), "a", cid);
        cleanUp("delete from sys_log where cid = ?", cid);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        page.setCid(cid);
        // A sort column is given without a direction. The expected result is "a" before "b",
        // although "b" was inserted first.
        page.setSidx("title");

        assertEquals(List.of("a", "b"), logs.getList(page).getList().stream().map(SysLog::getTitle).toList());
    }

    @Test
    void selfAssessmentCyclesAreSeededOnceAndFallBackToTheDefaultsWhenNotANumber() {
        long area = unique();
        cleanUp("delete from param where area_id = ?", area);
        // The second call must neither add nor reset rows. The 5 written in between survives, and
        // the count at the end expects two rows for the area.
        params.addSelfAssessmentWarningCycle(area, 7L);
        jdbc.update("update param set param_value = '5' where area_id = ? and param_key = 'general_self_assessment_warning_cycle'", area);
        params.addSelfAssessmentWarningCycle(area, 7L);

        assertEquals(5L, params.getGeneralSelfAssessmentWarningCycle(area));
        // The serious cycle is expected to read 1 from the rows the first call seeded.
        assertEquals(1L, params.getSeriousSelfAssessmentWarningCycle(area));
        // Once both values are 'x', which is not a number, the general cycle falls back to 3.
        jdbc.update("update param set param_value = 'x' where area_id = ?", area);
        assertEquals(3L, params.getGeneralSelfAssessmentWarningCycle(area));
        assertEquals(2, jdbc.queryForObject("select count(*) from param where area_id = ?", Integer.class, area));
    }

    @Test
    void smsAreasGetTheirFourSmsSettingsEach() {
        long a1 = unique(), a2 = unique();
        // The global sms_areas value (area 0) is read first, so that cleanUp can write it back.
        String areas = jdbc.queryForObject("select param_value from param where param_key = 'sms_areas' and area_id = 0 and is_valid = 1 limit 1", String.class);
        cleanUp("update param set param_value = ? where param_key = 'sms_areas' and area_id = 0", areas);
        cleanUp("delete from param where area_id in (?, ?)", a1, a2);
        // The two new area ids are joined with a comma, in the same form updateSmsArea reads.
        jdbc.update("update param set param_value = ? where param_key = 'sms_areas' and area_id = 0", a1 + "," + a2);

        // updateSmsArea is expected to create the four SMS settings for each listed area.
        params.updateSmsArea();

        assertEquals(4, params.getSmsParamByArea(a1).size());
        assertEquals(Set.of("check_sms_template", "check_sms_time", "exam_sms_template", "exam_sms_time"),
                params.getSmsParamByArea(a2).stream().map(p -> p.getParamKey()).collect(Collectors.toSet()));
    }

    @Test
    void hidingADictionaryValueHidesItsDescendantsOnly() {
        // other is node * 10 + 1, so its digits start with node's digits. For example, node 42
        // gives other 421. A child path "type,421" then begins with "type,42", and hiding by a
        // path prefix would wrongly catch it.
        long type = unique(), node = unique(), other = node * 10 + 1;
        String sql = "insert into dic_value (id, type_id, pid, path, status, is_valid) values (?, ?, ?, ?, 1, 1)";
        jdbc.update(sql, node, type, type, "" + type);
        jdbc.update(sql, unique(), type, node, type + "," + node);
        jdbc.update(sql, other, type, type, "" + type);
        jdbc.update(sql, unique(), type, other, type + "," + other);
        cleanUp("delete from dic_value where type_id = ?", type);

        // Status 2 is applied to node. The expected result is node and its child at 2, and other
        // and its child still at 1.
        dicValues.showOrHide(2, node);

        assertEquals(List.of(1, 1, 2, 2), jdbc.queryForList("select status from dic_value where type_id = ? order by status", Integer.class, type));
    }

    @Test
    void importedChildIsAttachedToItsParentOfTheSameDictionary() throws Exception {
        long type = unique(), other = unique();
        String parent = "P" + type;
        jdbc.update("insert into dic_type (id, name, is_valid) values (?, ?, 1)", type, "T" + type);
        // This value has the parent label but belongs to another dictionary type. The imported
        // child must not be attached to it.
        jdbc.update("insert into dic_value (id, type_id, pid, path, value_label, level, status, is_valid) values (?, ?, ?, ?, ?, 1, 1, 1)", other, other, other, "" + other, parent);
        cleanUp("delete from dic_type where id = ?", type);
        cleanUp("delete from dic_value where type_id in (?, ?)", type, other);
        File file = File.createTempFile("dic", ".xlsx");
        file.deleteOnExit();
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet("T" + type);
            // The header row names the columns: label, key value, parent label, status. The
            // parent's own parent label is the dictionary name "T" + type, which is also the sheet
            // name. The child names the parent label, and "显示" marks both as shown.
            String[][] rows = {{"标签", "键值", "父标签", "状态"}, {parent, "p", "T" + type, "显示"}, {"C" + type, "c", parent, "显示"}};
            for (int i = 0; i < rows.length; i++) {
                Row row = sheet.createRow(i);
                for (int j = 0; j < rows[i].length; j++) {
                    row.createCell(j).setCellValue(rows[i][j]);
                }
            }
            book.write(out);
        }

        // The workbook is passed as a file URI string.
        dicValues.importDicValueImportVosDataSubmit(type, file.toURI().toString(), 1L);

        // The child's pid must equal the id of the same-type parent, not the id of the other
        // type's row that has the same label.
        assertEquals(jdbc.queryForObject("select id from dic_value where type_id = ? and value_label = ?", Long.class, type, parent),
                jdbc.queryForObject("select pid from dic_value where type_id = ? and value_label = ?", Long.class, type, "C" + type));
    }

    @Test
    void syncAreaIsnullMarksUsersWhoseLoginsHaveNoAreaUntilTheyLogInWithOne() throws Exception {
        long user = unique();
        SysLog login = new SysLog();
        login.setType((byte) 1);
        login.setCreateBy(user);
        login.setLogSource((byte) 3);
        logs.addLog(login);
        cleanUp("delete from sys_log where create_by = ?", user);
        // The hash key joins the log source and the user as "3:user", matching the login added
        // above.
        String key = "3:" + user;

        // This tries up to 50 times, about five seconds, and runs the handler again on each pass
        // until the marker appears.
        for (int i = 0; i < 50 && redis.hget("LOGINSTATE_AREA_ISNULL_CACHE", key) == null; i++) {
            Thread.sleep(100); // the login reaches the login index in the background
            runHandler("SysLogTask-syncAreaIsnull");
        }
        assertNotNull(redis.hget("LOGINSTATE_AREA_ISNULL_CACHE", key));

        // A second login, this time carrying a province, is expected to remove the marker on its
        // own. The loop below therefore only waits and runs no handler.
        SysLog withArea = new SysLog();
        withArea.setType((byte) 1);
        withArea.setCreateBy(user);
        withArea.setLogSource((byte) 3);
        SysArea area = new SysArea();
        area.setProvinceId(unique());
        withArea.setSysArea(area);
        logs.addLog(withArea);
        for (int i = 0; i < 50 && redis.hget("LOGINSTATE_AREA_ISNULL_CACHE", key) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(redis.hget("LOGINSTATE_AREA_ISNULL_CACHE", key));
    }
}
