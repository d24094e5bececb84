/*
 * Tests the scene inspection service: saving an inspection for a company, paging that company's
 * unfinished inspections of a year, and counting its finished ones per year. An inspection saved
 * through the service with status 0 is expected in the unfinished page. A row inserted directly
 * with status 5 and an actual time is counted as finished in the year of that time.
 */
package cn.belrilia.harmfactor;

import cn.belrilia.modules.health.entity.work.scene.SceneInspection;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** On-site inspections of a company, open and finished. */
class SceneInspectionTest extends HarmfactorTestData {

    @Autowired
    ISceneInspectionService inspectionService;

    @Test
    void savedInspectionsAreListedOpenUntilFinished() {
        long cid = company();
        int year = java.time.LocalDate.now().getYear();
        SceneInspection open = inspection((byte) 5, (byte) 0);
        // Saving fills in the id of the object passed, which the page assertion below compares
        // with. The same call with null in place of 1L must throw, as the last assertion shows.
        inspectionService.saveInspection(open, 1L, cid);
        // This row is the only finished inspection of the current year. It must be counted by
        // getFinishedCount and must be absent from the unfinished page.
        jdbc.update("INSERT INTO scene_inspection (id, cid, work_name, inspection_type, status, inspection_actual_time, is_valid, create_date) VALUES (?, ?, 'i18巡检', 6, 5, NOW(), 1, NOW())",
                unique(), cid);

        assertEquals(List.of(open.getId()), inspectionService.getPageUnfinishedInspection(cid, grid(cid), year).getList().stream()
                .map(SceneInspection::getId).collect(Collectors.toList()));
        assertEquals(1, inspectionService.getFinishedCount(cid, year));
        // The same company has nothing finished in the previous year, so the count is per year and
        // not cumulative.
        assertEquals(0, inspectionService.getFinishedCount(cid, year - 1));
        assertThrows(HealthException.class, () -> inspectionService.saveInspection(inspection((byte) 5, (byte) 0), null, cid));
    }

    @Test
    void anInspectionFinishedOnDecember31CountsInItsOwnYear() {
        long cid = company();
        // The fixed time late on 31 December 2020 checks the year boundary: the inspection counts
        // for 2020 and not for 2021.
        jdbc.update("INSERT INTO scene_inspection (id, cid, work_name, inspection_type, status, inspection_actual_time, is_valid, create_date) VALUES (?, ?, 'i66巡检', 6, 5, '2020-12-31 10:00:00', 1, NOW())",
                unique(), cid);

        assertEquals(1, inspectionService.getFinishedCount(cid, 2020));
        assertEquals(0, inspectionService.getFinishedCount(cid, 2021));
    }

    /**
     * Builds an unsaved inspection with the given type and status, the name i18巡检 and the current
     * time as its actual time.
     */
    private static SceneInspection inspection(byte type, byte status) {
        SceneInspection s = new SceneInspection();
        s.setWorkName("i18巡检");
        s.setInspectionType(type);
        s.setStatus(status);
        s.setInspectionActualTime(new Date());
        return s;
    }
}
