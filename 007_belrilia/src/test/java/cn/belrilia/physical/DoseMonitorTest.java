package cn.belrilia.physical;

import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataOrgModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.service.IDoseMonitorOrgService;
import cn.belrilia.modules.health.dosemonitor.service.IDoseMonitorService;

import java.util.List;
import java.util.Map;

import javax.belrilia.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Job group 26 and its handlers: radiation dose monitoring records, their persons and the conversion of source records. */
class DoseMonitorTest extends PhysicalTestData {

    @Autowired
    IDoseMonitorOrgService orgService;
    @Autowired
    IDoseMonitorService monitorService;

    @Test
    void importedPersonsAreListedAndAnIdCardOfAnotherPersonIsRefused() {
        long cid = company(area(), false), monitor = unique();
        jdbc.update("INSERT INTO dose_monitor (id, cid, status, data_source, uniqueid, is_valid) VALUES (?, ?, 1, 2, ?, 1)", monitor, cid, "i24-" + monitor);
        cleanUp("DELETE FROM dose_monitor WHERE id = ?", monitor);
        cleanUp("DELETE FROM dose_monitor_data WHERE dose_monitor_id = ?", monitor);

        orgService.importDoseMonitorDataSave(monitor, List.of(person("i24甲", CARD_A), person("i24乙", CARD_B)), 1);
        DoseMonitorDataParam param = new DoseMonitorDataParam();
        param.setDoseMonitorId(monitor);
        assertEquals(List.of("i24乙", "i24甲"), monitorService.pageDoseMonitorDataDetail(firstPage(), param).getList().stream().map(d -> d.getName()).sorted().toList());
        // a paged search by the (stored encrypted) name finds the person: the page query gets the encrypted value too
        param.setPersonName("i24甲");
        assertEquals(List.of(CARD_A), monitorService.pageDoseMonitorDataDetail(firstPage(), param).getList().stream().map(d -> d.getIdCard()).toList());

        ServiceException repeated = assertThrows(ServiceException.class, () -> orgService.importDoseMonitorDataSave(monitor, List.of(person("i24丙", CARD_A)), 2));
        assertEquals("【" + CARD_A + "】身份证号对应的个人剂量监测结果已存在，请核实！", repeated.getMessage());
    }

    @Test
    void syncHandlerGivesASourceRecordItsCompany() throws Exception {
        long cid = company(area(), false), source = unique();
        jdbc.update("INSERT INTO dose_monitor (id, hospital_credit_code, uniqueid, is_valid) VALUES (?, ?, ?, 1)", source, "I24" + cid, "i24-" + source);
        cleanUp("DELETE FROM dose_monitor WHERE uniqueid = ?", "i24-" + source);

        runHandler("DoseMonitorTask-syncDoseMonitor");
        Map<String, Object> row = jdbc.queryForMap("SELECT COUNT(*) n, MAX(cid) cid, MAX(status) status, MAX(data_source) data_source, MAX(is_converted_tozlwq) converted FROM dose_monitor WHERE uniqueid = ?", "i24-" + source);
        assertEquals(List.of(1L, cid, 4L, 1L, 1L), row.values().stream().map(v -> ((Number) v).longValue()).toList());
    }

    private static DoseMonitorDataOrgModel person(String name, String idCard) {
        DoseMonitorDataOrgModel model = new DoseMonitorDataOrgModel();
        model.setName(name);
        model.setIdCard(idCard);
        return model;
    }
}
