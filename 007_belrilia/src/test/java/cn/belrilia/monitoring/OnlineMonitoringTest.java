/*
 * Tests the online monitoring services and handlers against rows that rows() writes before each
 * test: a county, one company in it, and two devices bound to that company, a dust device with
 * status 1 and a noise device with status 0. Each test adds the alarms, readings, warnings or
 * settings it needs, calls a service or handler, and checks the return value or reads the tables
 * back with jdbc. The cleanups registered in rows() and in the tests run afterwards, and they also
 * cover tables the services write to, such as real data, alarms and device statistics.
 */
package cn.belrilia.monitoring;

import cn.belrilia.BelriliaThirdTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.onlineMonitoring.entity.realdata.OnlineMonitorRealData;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorWarningService;
import cn.belrilia.modules.health.onlineMonitoring.service.realdata.IOnlineMonitorRealDataService;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineAlarmSetting;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceVo;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitoringOverDataVo;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.MoreAlarmModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.MoreAlarmParamModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningIntelligentModel;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineAlarmSettingService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAiwarningService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceAlarmService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceRealDataService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.IOnlineDeviceService;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.syncdata.OnlineDeviceAlarmTaskServiceImpl;
import cn.belrilia.modules.health.supervise.service.onlineMonitoring.syncdata.OnlineRealDataAlarmServiceImpl;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlarmDataCollectVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.MonitoringSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineDeviceAlaramSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.OnlineMonitoringSearchVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceStateVo;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceUpdateNoVo;
import com.github.pagehelper.PageInfo;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Online monitoring: devices, alarms and their handlers. */
class OnlineMonitoringTest extends BelriliaThirdTest {

    @Autowired
    private IOnlineDeviceService devices;
    @Autowired
    private IOnlineDeviceRealDataService realData;
    @Autowired
    private IOnlineDeviceAlarmService alarms;
    @Autowired
    private IOnlineDeviceAiwarningService aiwarnings;
    @Autowired
    private IOnlineMonitorRealDataService platformData;
    @Autowired
    private IOnlineMonitorWarningService warningSettings;
    @Autowired
    private OnlineRealDataAlarmServiceImpl alarmHandler;
    @Autowired
    private IOnlineAlarmSettingService alarmSettings;
    @Autowired
    private PlatformTransactionManager transactions;

    /**
     * Ids of the county, the company and the two devices, drawn fresh for each test.
     */
    private long county;
    private long cid;
    private long dust;
    private long noise;

    /** A company in its own county with a dust device (alarming) and a noise device bound to it. */
    @BeforeEach
    void rows() {
        county = unique();
        cid = unique();
        dust = unique();
        noise = unique();
        // Level 3 here matches the byte 3 passed to the area-scoped counts below.
        jdbc.update("insert into sys_area (id, parent_id, name, level, area_id, is_valid) values (?, 0, 'a', 3, ?, 1)", county, county);
        jdbc.update("insert into company (id, name, area_id, is_valid) values (?, ?, ?, 1)", cid, "monitored" + cid, county);
        // The types '1' and '2' and the statuses 1 and 0 are what the device counts below split
        // on.
        jdbc.update("insert into online_device (id, device_no, type, status) values (?, 'dust', '1', 1), (?, 'noise', '2', 0)", dust, noise);
        // The bind table stores device ids as strings.
        jdbc.update("insert into online_monitor_device_bind (cid, device_id, is_valid) values (?, ?, 1), (?, ?, 1)", cid, String.valueOf(dust), cid, String.valueOf(noise));
        cleanUp("delete from sys_area where id = ?", county);
        cleanUp("delete from company where id = ?", cid);
        cleanUp("delete from online_device where id in (?, ?)", dust, noise);
        cleanUp("delete from online_monitor_device_bind where cid = ?", cid);
        cleanUp("delete from online_device_real_data where device_id in (?, ?)", dust, noise);
        // Finds the logs through their alarm rows, so it reaches them only while those alarm rows
        // still exist.
        cleanUp("delete from online_device_alarm_log where alarm_id in (select id from online_device_alarm where device_id = ?)", dust);
        cleanUp("delete from online_device_alarm where device_id in (?, ?)", dust, noise);
        cleanUp("delete from online_device_aiwarning where cid = ?", cid);
        cleanUp("delete from online_monitoring_device_statistic where device_id in (?, ?)", dust, noise);
    }

    @Test
    void devicesOfTheAreaAreCountedWithTheAlarmingOnesApart() {
        // Two bound devices, of which only dust (status 1) is alarming, and only noise has type 2.
        assertEquals(2, devices.getDeviceNumByArea(county, (byte) 3, false));
        assertEquals(1, devices.getDeviceAlarmNumByArea(county, (byte) 3, false));
        assertEquals(1, devices.getDeviceNumByAreaAndDeviceType(county, (byte) 3, false, 2));
    }

    @Test
    void realDataIsStoredWithABlankValueReadAsZero() {
        // Both readings are stored, and the blank value of noise is saved as 0.
        assertEquals(2, realData.handleRealMonitorData(List.of(reading(dust, "6.5"), reading(noise, " "))));
        // Ordering by device_id = noise puts the dust row first, because false sorts before true.
        assertEquals(List.of("6.5", "0"), jdbc.queryForList("select v_data from online_device_real_data where device_id in (?, ?) order by device_id = ?, id", String.class, dust, noise, noise));
        // An empty list stores nothing and returns 0.
        assertEquals(0, realData.handleRealMonitorData(List.of()));
    }

    @Test
    void alarmSummaryCarriesTheHighestLoggedValue() {
        long alarm = unique();
        jdbc.update("insert into online_device_alarm (id, device_id, factor_id, data_type, alarm_type, cases, ing, is_valid, create_date) values (?, ?, 1, 1002, 1, 1, 1, 1, now())", alarm, dust);
        // Two logged values for one open alarm; the summary must pick 7.9, the larger one.
        jdbc.update("insert into online_device_alarm_log (alarm_id, v_data, create_date, is_valid) values (?, 5.2, now(), 1), (?, 7.9, now(), 1)", alarm, alarm);
        OnlineDeviceAlaramSearchVo search = new OnlineDeviceAlaramSearchVo();
        search.setDeviceIdStr(dust + "," + noise);
        List<OnlineDeviceAlarmDataCollectVo> list = alarms.collectAlarmData(search);
        assertEquals(1, list.size());
        assertEquals(7.9, list.get(0).getMaxVdata().doubleValue());
        // mg/m³ is the unit expected for data type 1002, the type of the alarm.
        assertEquals("mg/m³", list.get(0).getUnit());
        // A search that names no devices gives an empty list.
        assertTrue(alarms.collectAlarmData(new OnlineDeviceAlaramSearchVo()).isEmpty());
    }

    @Test
    void aiWarningsAreCountedPerEnabledConditionWithZeroForTheOthers() {
        jdbc.update("insert into online_device_aiwarning (id, cid, device_id, data_type, find_time, is_valid) values (?, ?, ?, 1, now(), 1), (?, ?, ?, 1, now(), 1), (?, ?, ?, 2, now(), 1)",
                unique(), cid, dust, unique(), cid, dust, unique(), cid, dust);
        // Enables conditions 1 to 3 in the area-0 configuration, so that all three get a count.
        jdbc.update("update more_alarm_config set status = 1 where area_id = 0 and alarm_condition in (1, 2, 3)");
        Map<Integer, Long> counts = aiwarnings.collectAiwarning(county, (byte) 3, false).stream()
                .collect(Collectors.toMap(OnlineDeviceAiwarningCollectModel::getCode, OnlineDeviceAiwarningCollectModel::getNum));
        // Warnings of data type 1 count 2 and those of type 2 count 1; condition 3 has none and
        // still appears, with 0.
        assertEquals(2L, counts.get(1));
        assertEquals(1L, counts.get(2));
        assertEquals(0L, counts.get(3));
    }

    @Test
    void deviceDataHandlerWritesThisYearsRowPerBoundDevice() throws Exception {
        // Only dust gets a factor row, with data type 1002.
        jdbc.update("insert into online_monitor_device_factor (device_id, factor_id, data_type, alarm_vdata) values (?, 3, 1002, '4')", dust);
        cleanUp("delete from online_monitor_device_factor where device_id = ?", dust);
        runHandler("OnlineDeviceTask-updateOnlineDeviceData");
        // dust's row for the current year carries the factor's data type; noise has no factor row
        // but still gets a row with the company's cid.
        assertEquals(List.of("1002"), jdbc.queryForList("select data_type from online_monitoring_device_statistic where device_id = ? and data_year = year(curdate())", String.class, dust));
        assertEquals(cid, jdbc.queryForObject("select cid from online_monitoring_device_statistic where device_id = ?", Long.class, noise));
    }

    @Test
    void deviceIsStoredThenItsNumberAndStateChangeOnlyThroughItsCompany() {
        OnlineDeviceVo vo = new OnlineDeviceVo();
        vo.setDeviceNo("i35a new");
        vo.setType("2");
        vo.setStatus((byte) 0);
        vo.setLatestAlarmDate(Timestamp.valueOf("2025-07-05 08:00:00"));
        // Without an id the vo is inserted, and its new id is returned.
        Long id = devices.saveOrUpdateDevice(vo).getId();
        assertNotNull(id);
        cleanUp("delete from online_device where id = ?", id);
        OnlineDeviceVo change = new OnlineDeviceVo();
        change.setId(dust);
        // The update sets the type and a latest alarm date but leaves status unset.
        change.setType("1,3");
        change.setLatestAlarmDate(Timestamp.valueOf("2025-07-06 08:00:00"));
        devices.saveOrUpdateDevice(change);
        String device = "select concat_ws(':', device_no, type, status, ifnull(latest_alarm_date, '-')) from online_device where id = ?";
        assertEquals("i35a new:2:0:2025-07-05 08:00:00", jdbc.queryForObject(device, String.class, id));
        // After the update dust keeps status 1 and has no latest alarm date, while the new device
        // keeps the date it was given at insert.
        assertEquals("dust:1,3:1:-", jdbc.queryForObject(device, String.class, dust));

        OnlineDeviceUpdateNoVo no = new OnlineDeviceUpdateNoVo();
        no.setCid(unique());
        no.setDeviceId(dust);
        no.setDeviceNo("dust 2");
        // A company that does not own the device changes nothing (0 rows); the owning company
        // changes 1.
        assertEquals(0, devices.updateDeviceNo(no));
        no.setCid(cid);
        assertEquals(1, devices.updateDeviceNo(no));
        OnlineDeviceStateVo state = new OnlineDeviceStateVo();
        state.setStatus((byte) 0);
        // The state follows the same rule: a foreign company leaves status 1, and the owner sets
        // it to 0.
        devices.updatestate(state, dust, unique());
        assertEquals("dust 2:1,3:1:-", jdbc.queryForObject(device, String.class, dust));
        devices.updatestate(state, dust, cid);
        assertEquals("dust 2:1,3:0:-", jdbc.queryForObject(device, String.class, dust));
    }

    @Test
    void alarmsOfADeviceAndOfTheAreaAreListedByCondition() {
        long first = unique(), second = unique();
        // first is a day old, with data type 1002, case 1, still open (ing 1); second is new, with
        // data type 1003, case 2, value 5, closed (ing 0).
        jdbc.update("insert into online_device_alarm (id, device_id, factor_id, data_type, alarm_type, cases, alarm_vdata, ing, is_valid, create_date) values (?, ?, 3, 1002, 1, 1, '4', 1, 1, now() - interval 1 day), (?, ?, 3, 1003, 1, 2, '5', 0, 1, now())",
                first, dust, second, dust);
        long mask = unique(), helmet = unique();
        jdbc.update("insert into online_device_aiwarning (id, cid, device_id, data_type, find_time, desctible, is_valid) values (?, ?, ?, 1, now(), 'no mask', 1)", mask, cid, dust);
        OnlineMonitoringSearchVo search = new OnlineMonitoringSearchVo();
        search.setDeviceId(dust);
        search.setDataType(1003);
        // Filtered by device and by data type 1003, only second comes back, with ing read as
        // false.
        assertEquals(List.of(second + ":2:5:false"), devices.getDeviceOverDateCountV317(search).stream().map(a -> a.getId() + ":" + a.getCases() + ":" + a.getAlarmVdata() + ":" + a.getIng()).toList());
        // Without a filter, both alarms of dust come back, newest first.
        assertEquals(List.of(second, first), devices.getDeviceOverDateCount(dust).stream().map(OnlineMonitoringOverDataVo::getId).toList());

        MoreAlarmParamModel param = new MoreAlarmParamModel();
        param.setAreaId(county);
        // One alarm and one company for each of cases 1 and 2.
        assertEquals(List.of("1:1:1", "2:1:1"), alarms.collectMoreAlarm(param).stream().map(m -> m.getCases() + ":" + m.getNum() + ":" + m.getCompanyNum()).toList());
        MoreAlarmModel rule = new MoreAlarmModel();
        rule.setCases(2);
        param.setMoreAlarmModelList(List.of(rule));
        // The rule for cases 2 keeps only second, named with its company name and device_no.
        assertEquals(List.of(second + ":monitored" + cid + ":dust"), alarms.listMoreAlarm(param).stream().map(m -> m.getId() + ":" + m.getCompanyName() + ":" + m.getDeviceName()).toList());
        MonitoringSearchVo warnings = new MonitoringSearchVo();
        warnings.setAreaId(county);
        warnings.setKeyword("dust");
        assertEquals(List.of("no mask:monitored" + cid), aiwarnings.intelligentAiwarningList(warnings).stream().map(w -> w.getDesctible() + ":" + w.getCompanyName()).toList());
        // With the keyword noise nothing is expected, since the one warning is on the dust device.
        warnings.setKeyword("noise");
        assertTrue(aiwarnings.intelligentAiwarningList(warnings).isEmpty());

        jdbc.update("insert into online_device_aiwarning (id, cid, device_id, data_type, find_time, desctible, is_valid) values (?, ?, ?, 1, now() - interval 1 day, 'no helmet', 1)", helmet, cid, dust);
        // Both warnings are asked for by id; helmet is a day older than mask.
        warnings.setIds(mask + "," + helmet);
        JqGridParam secondPage = new JqGridParam();
        secondPage.setPage(2);
        secondPage.setRows(1);
        PageInfo<OnlineDeviceAiwarningIntelligentModel> page = aiwarnings.intelligentAiwarning(secondPage, warnings);
        // With one row per page, 2 warnings make 2 pages, and page 2 holds the older warning, no
        // helmet.
        assertEquals("2:2:2:[no helmet]", page.getTotal() + ":" + page.getPages() + ":" + page.getPageNum() + ":" + page.getList().stream().map(OnlineDeviceAiwarningIntelligentModel::getDesctible).toList());
    }

    @Test
    void platformReadingsAreStoredWithTheirDeviceAndAlarm() {
        OnlineMonitorRealData reading = new OnlineMonitorRealData();
        reading.setDeviceKey("i35a" + cid);
        reading.setDeviceName("粉尘浓度");
        reading.setDataName("dust");
        reading.setDataValue("9.9");
        reading.setIsAlarm(true);
        reading.setAlarmMsg("over");
        cleanUp("delete from online_monitor_real_data where device_key = ?", "i35a" + cid);
        assertEquals(1, platformData.batchSaveRealData(List.of(reading)));
        // The true alarm flag is stored as 1.
        assertEquals("粉尘浓度:dust:9.9:1:over", jdbc.queryForObject("select concat_ws(':', device_name, data_name, data_value, is_alarm, alarm_msg) from online_monitor_real_data where device_key = ?", String.class, "i35a" + cid));
        // An empty batch stores nothing and returns 0.
        assertEquals(0, platformData.batchSaveRealData(List.of()));
    }

    @Test
    void aWarningSettingMovesDownWhileTheLastOneStaysPut() {
        long first = unique(), last = unique();
        // last sits at Integer.MAX_VALUE, the highest sort an int can hold, and first sits one
        // below it.
        jdbc.update("insert into online_monitor_warning (id, factor_name, sort, is_top, is_valid) values (?, 'a', 2147483646, 0, 1), (?, 'b', 2147483647, 0, 1)", first, last);
        cleanUp("delete from online_monitor_warning where id in (?, ?)", first, last);
        // Moving last down is expected to leave it in place; moving first down then puts it after
        // last.
        warningSettings.upOrDown(last, 1);
        warningSettings.upOrDown(first, 1);
        assertEquals(List.of(last, first), jdbc.queryForList("select id from online_monitor_warning where id in (?, ?) order by sort", Long.class, first, last));
    }

    /**
     * Builds a reading for factor 3 with data type 1002 and the given value.
     */
    private static OnlineDeviceRealData reading(long device, String value) {
        OnlineDeviceRealData r = new OnlineDeviceRealData();
        r.setDeviceId(device);
        r.setFactorId(3L);
        r.setDataType(1002);
        r.setVData(value);
        return r;
    }

    /** Device 1 with factor 23 and device 12 with factor 3 keep their own over-limit counts: only the third reading of one raises its alarm. */
    @Test
    void overLimitReadingsAreCountedPerDeviceAndFactor() {
        // The ids are built so that joining their digits gives the same text for both pairs: with
        // dust 5 and factor 7, longFactor is 17 and longDevice is 51, and both 5 with 17 and 51
        // with 7 read 517.
        long factor = unique(), longFactor = Long.parseLong("1" + factor), longDevice = Long.parseLong(dust + "1");
        jdbc.update("insert into online_device (id, device_no, type, status) values (?, 'dust 2', '1', 0)", longDevice);
        // Both factors get a twa_total of 1, so each reading of 6 is over the limit.
        jdbc.update("insert into belrilia_dc.occupational_risk_attr (hazard_id, attr_name, attr_value, is_valid) values (?, 'twa_total', '1', 1), (?, 'twa_total', '1', 1)", factor, longFactor);
        cleanUp("delete from belrilia_dc.occupational_risk_attr where hazard_id in (?, ?)", factor, longFactor);
        cleanUp("delete from online_device_alarm_log where alarm_id in (select id from online_device_alarm where device_id = ?)", longDevice);
        cleanUp("delete from online_device_alarm where device_id = ?", longDevice);
        cleanUp("delete from online_device where id = ?", longDevice);
        OnlineDeviceRealData first = reading(dust, "6"), second = reading(dust, "6"), other = reading(longDevice, "6"), third = reading(dust, "6");
        List.of(first, second, third).forEach(r -> r.setFactorId(longFactor));
        other.setFactorId(factor);
        // dust with longFactor gets two readings, then longDevice with factor gets one; a count
        // keyed on the joined digits would reach three at other and raise the alarm on the wrong
        // device.
        alarmHandler.handleOnlineMonitorData(List.of(first, second));
        alarmHandler.handleOnlineMonitorData(List.of(other));
        alarmHandler.handleOnlineMonitorData(List.of(third));
        // Only dust with longFactor, whose third reading came last, has an alarm; longDevice, with
        // its single reading, has none.
        assertEquals(List.of(dust + ":" + longFactor), jdbc.queryForList("select concat(device_id, ':', factor_id) from online_device_alarm where device_id in (?, ?)", String.class, dust, longDevice));
    }

    /** Settings read by another caller while a save is still open are read anew once the save commits. */
    @Test
    void alarmSettingsReadDuringASaveGiveWayToTheSavedOnes() {
        // The settings saved below, for device types 8 and 9, are removed after the test.
        cleanUp("delete from online_alarm_setting where device_type in (8, 9)");
        alarmSettings.saveAlarmSetting(List.of(setting((byte) 8)));
        // After the first save, the settings map has device type 8 as its only key.
        assertEquals(List.of((byte) 8), List.copyOf(alarmSettings.getAlarmSetting().keySet()));
        new TransactionTemplate(transactions).executeWithoutResult(s -> {
            alarmSettings.saveAlarmSetting(List.of(setting((byte) 9)));
            // Reads the settings on another thread while the save of 9 is not yet committed, and
            // join waits for that read to finish before the transaction ends.
            CompletableFuture.runAsync(alarmSettings::getAlarmSetting).join();
        });
        // After commit, 9 is the only key: the save of 9 replaced 8, and the read taken during the
        // transaction is not what is returned now.
        assertEquals(List.of((byte) 9), List.copyOf(alarmSettings.getAlarmSetting().keySet()));
    }

    /**
     * A setting that carries only its device type.
     */
    private static OnlineAlarmSetting setting(byte deviceType) {
        OnlineAlarmSetting s = new OnlineAlarmSetting();
        s.setDeviceType(deviceType);
        return s;
    }

    /** A pre-alarm on one factor leaves the device alarming while another factor's alarm is still open. */
    @Test
    void aPreAlarmKeepsTheDeviceAlarmingWhileAnotherAlarmIsOpen(@Autowired OnlineDeviceAlarmTaskServiceImpl taskHandler) {
        long over = unique(), near = unique();
        // Both factors of dust alarm at 5 and give an early warning at 3.
        jdbc.update("insert into online_monitor_device_factor (device_id, factor_id, data_type, alarm_vdata, early_warning, standard) values (?, ?, 1002, '5', '3', 1), (?, ?, 1002, '5', '3', 1)", dust, over, dust, near);
        cleanUp("delete from online_monitor_device_factor where device_id = ?", dust);
        // An open (ing 1) alarm already exists for the over factor.
        jdbc.update("insert into online_device_alarm (id, device_id, factor_id, data_type, alarm_type, alarm_vdata, ing, is_valid, create_date) values (?, ?, ?, 1002, 2, '5', 1, 1, now())", unique(), dust, over);
        // The reading of 6 keeps over above its limit of 5; the reading of 4 puts near between its
        // early warning of 3 and its limit, which is a pre-alarm.
        OnlineDeviceRealData stillOver = reading(dust, "6"), nearLimit = reading(dust, "4");
        stillOver.setFactorId(over);
        nearLimit.setFactorId(near);

        taskHandler.handleOnlineMonitorData(List.of(stillOver, nearLimit));
        // Status 1 is expected, because the pre-alarm on near does not clear the state that the
        // open alarm on over holds.
        assertEquals(1, jdbc.queryForObject("select status from online_device where id = ?", Integer.class, dust));
    }
}
