/*
 * Tests of radiation dose monitoring: importing persons into a monitoring record, paging them, and
 * the three sync handlers. sources() fills the source tables, and the handlers run in order:
 * record sync, then person sync, then staff sync. Each later handler works on what the earlier one
 * produced. Every sync test runs its last handler twice and asserts exact row lists, so a second
 * run must add nothing.
 */
package cn.belrilia.physical;

import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataOrgModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.service.IDoseMonitorOrgService;
import cn.belrilia.modules.health.dosemonitor.service.IDoseMonitorService;

import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Radiation dose monitoring records, their persons and the handlers that convert the source records. */
class DoseMonitorTest extends PhysicalTestData {

    @Autowired
    IDoseMonitorOrgService orgService;
    @Autowired
    IDoseMonitorService monitorService;

    @Test
    void importedPersonsAreListedAndAnIdCardOfAnotherPersonIsRefused() {
        long cid = company(area(), false), monitor = unique();
        // A monitoring record owned by the company, with a uniqueid built from its own id, that
        // the import attaches persons to.
        jdbc.update("INSERT INTO dose_monitor (id, cid, status, data_source, uniqueid, is_valid) VALUES (?, ?, 1, 2, ?, 1)", monitor, cid, "i24-" + monitor);
        cleanUp("DELETE FROM dose_monitor WHERE id = ?", monitor);
        cleanUp("DELETE FROM dose_monitor_data WHERE dose_monitor_id = ?", monitor);

        // Imports two persons with only name and id card set.
        orgService.importDoseMonitorDataSave(monitor, List.of(person("i24甲", CARD_A), person("i24乙", CARD_B)), 1);
        DoseMonitorDataParam param = new DoseMonitorDataParam();
        param.setDoseMonitorId(monitor);
        // The names are sorted before comparing, so page order is not part of what is checked.
        assertEquals(List.of("i24乙", "i24甲"), monitorService.pageDoseMonitorDataDetail(firstPage(), param).getList().stream().map(d -> d.getName()).sorted().toList());
        // a paged search by the (stored encrypted) name finds the person: the page query gets the encrypted value too
        param.setPersonName("i24甲");
        assertEquals(List.of(CARD_A), monitorService.pageDoseMonitorDataDetail(firstPage(), param).getList().stream().map(d -> d.getIdCard()).toList());

        // A second import into the same record, with an id card already stored there, must fail
        // whole.
        ServiceException repeated = assertThrows(ServiceException.class, () -> orgService.importDoseMonitorDataSave(monitor, List.of(person("i24丙", CARD_A)), 2));
        // The message embeds the repeated id card between the brackets.
        assertEquals("【" + CARD_A + "】身份证号对应的个人剂量监测结果已存在，请核实！", repeated.getMessage());
    }

    /** Source records of the warehouse: two of the company (the first with its persons, one of them deleted) and one of an unknown credit code. */
    private String sources(long cid) {
        // code matches the company through its credit code; unknown matches no company row.
        String code = "I24" + cid, unknown = "I24none" + cid;
        // Three source records: two for code, the second with a NULL uniqueid, and one for
        // unknown.
        jdbc.update("INSERT INTO wanda_dose_monitor (hospital_credit_code, uniqueid, begin_date, end_date, cycle_days, opt_type) VALUES (?, ?, '2026-01-01', '2026-03-31', '90', 1), "
                + "(?, NULL, '2026-04-01', '2026-06-30', '91', 1), (?, ?, '2026-01-01', '2026-03-31', '90', 1)", code, code, code, unknown, unknown);
        // Persons: two under code (the second with opt_type 3) and one under unknown, which has no
        // company to convert to.
        jdbc.update("INSERT INTO wanda_dose_monitor_data (dose_monitor_uniqueid, hospital_credit_code, name, id_card, post, sex, age, ra_type, is_big_dose, is_year_big_dose, opt_type) VALUES "
                + "(?, ?, 'i24甲', ?, 'welder', '1', '36', '外照射', '0', '1', 1), (?, ?, 'i24乙', ?, 'nurse', '2', '34', '内照射', '1', '0', 3), (?, ?, 'i24丙', ?, 'doctor', '1', '33', '外照射', '0', '0', 1)",
                code, code, CARD_A, code, code, CARD_B, unknown, unknown, CARD_C);
        // Both source and converted tables are cleaned by the two credit codes, since the handlers
        // copy hospital_credit_code into the converted rows.
        for (String table : new String[]{"wanda_dose_monitor", "wanda_dose_monitor_data", "dose_monitor", "dose_monitor_data"}) {
            cleanUp("DELETE FROM " + table + " WHERE hospital_credit_code IN (?, ?)", code, unknown);
        }
        return code;
    }

    @Test
    void syncHandlerConvertsEachSourceRecordOnceWithItsDatesAndCycle() throws Exception {
        long cid = company(area(), false);
        String code = sources(cid);
        runHandler("DoseMonitorTask-syncDoseMonitor");
        runHandler("DoseMonitorTask-syncDoseMonitor");
        // Exactly two dose_monitor rows after two runs, with dates and cycle_days copied from the
        // source. The handler sets status 4 and data_source 1 on each. The NULL-uniqueid record is
        // converted as well.
        assertEquals(List.of("2026-01-01 2026-03-31 90 4 1", "2026-04-01 2026-06-30 91 4 1"), jdbc.queryForList("SELECT CONCAT_WS(' ', DATE(begin_date), DATE(end_date), cycle_days, status, data_source) "
                + "FROM dose_monitor WHERE cid = ? ORDER BY begin_date", String.class, cid));
        // Ordered by id: both records of code are marked converted with no reason, and the unknown
        // record gets 2 and the failure text.
        assertEquals(List.of("1", "1", "2 未找到对应的单位"), jdbc.queryForList("SELECT CONCAT_WS(' ', is_converted_tozlwq, fail_reason_tozlwq) FROM wanda_dose_monitor "
                + "WHERE hospital_credit_code IN (?, ?) ORDER BY id", String.class, code, "I24none" + cid));
    }

    @Test
    void dataHandlerConvertsThePersonsOfAConvertedRecordOnce() throws Exception {
        long cid = company(area(), false);
        String code = sources(cid);
        runHandler("DoseMonitorTask-syncDoseMonitor");
        runHandler("DoseMonitorTask-syncDoseMonitorData");
        runHandler("DoseMonitorTask-syncDoseMonitorData");
        // the person of the unknown company's record waits: its record has no company
        assertEquals(List.of("welder 1 2 0 1 1", "nurse 2 1 1 0 0 万达仓数据删除"), jdbc.queryForList("SELECT CONCAT_WS(' ', d.post, d.sex, d.ra_type, d.is_big_dose, d.is_year_big_dose, d.is_valid, d.del_reason) "
                + "FROM dose_monitor_data d JOIN dose_monitor m ON m.id = d.dose_monitor_id AND m.cid = d.cid WHERE d.cid = ? ORDER BY d.post DESC", String.class, cid));
        // Both source persons of code are marked converted once, the deleted one included.
        assertEquals(List.of(1, 1), jdbc.queryForList("SELECT is_converted_tozlwq FROM wanda_dose_monitor_data WHERE hospital_credit_code = ? ORDER BY id", Integer.class, code));
    }

    /** Needs 003, which provides the staff service (IBatchAddStaffService). */
    @Test
    void staffHandlerMakesStaffOfTheValidPersonsOnce() throws Exception {
        long cid = company(area(), false);
        sources(cid);
        // The staff tables are cleaned by company, since the staff handler writes them under the
        // company id.
        for (String table : new String[]{"staff_info", "staff_basic_info", "staff_basic_work", "staff_work_role"}) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        runHandler("DoseMonitorTask-syncDoseMonitor");
        runHandler("DoseMonitorTask-syncDoseMonitorData");
        runHandler("DoseMonitorTask-syncDoseMonitorStaffData");
        runHandler("DoseMonitorTask-syncDoseMonitorStaffData");
        // the deleted person's record is sent as invalid, and 003 adds no staff for it
        assertEquals(List.of("welder 1 1"), jdbc.queryForList("SELECT CONCAT_WS(' ', b.job_name, b.gender, s.is_valid) FROM staff_info s JOIN staff_basic_info b ON b.id = s.staff_basic_id "
                + "JOIN dose_monitor_data d ON d.id = s.source_id WHERE s.cid = ?", String.class, cid));
        // Both dose_monitor_data rows, the invalid one included, are flagged converted to staff.
        assertEquals(List.of(1, 1), jdbc.queryForList("SELECT is_convert_staff FROM dose_monitor_data WHERE cid = ?", Integer.class, cid));
    }

    @Test
    void syncHandlerMarksAPageWhoseCodesMatchNoCompany() throws Exception {
        // A credit code that no company has, so the whole handler page finds no match.
        String unknown = "I70none" + unique();
        jdbc.update("INSERT INTO wanda_dose_monitor (hospital_credit_code, uniqueid, begin_date, end_date, cycle_days, opt_type) VALUES (?, ?, '2026-01-01', '2026-03-31', '90', 1)", unknown, unknown);
        cleanUp("DELETE FROM wanda_dose_monitor WHERE hospital_credit_code = ?", unknown);
        cleanUp("DELETE FROM dose_monitor WHERE hospital_credit_code = ?", unknown);
        runHandler("DoseMonitorTask-syncDoseMonitor");
        assertEquals(List.of("2 未找到对应的单位"), jdbc.queryForList("SELECT CONCAT_WS(' ', is_converted_tozlwq, fail_reason_tozlwq) FROM wanda_dose_monitor WHERE hospital_credit_code = ?", String.class, unknown));
    }

    /**
     * Builds an import row with only name and id card, the two fields the import test relies on.
     */
    private static DoseMonitorDataOrgModel person(String name, String idCard) {
        DoseMonitorDataOrgModel model = new DoseMonitorDataOrgModel();
        model.setName(name);
        model.setIdCard(idCard);
        return model;
    }
}
