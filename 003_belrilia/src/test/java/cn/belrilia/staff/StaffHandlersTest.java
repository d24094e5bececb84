/*
 * Runs staff-record handlers and two repair methods of the staff service, then reads the affected
 * tables directly with jdbc to confirm what they wrote. runHandler takes the handler's name, and
 * the input rows come from the inherited helpers. The basic records read back, at cid + 110 and
 * cid + 120, are the staff ids plus 100.
 */
package cn.belrilia.staff;

import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Staff-record handlers: post names copied into the basic records, missing post dates and basic work records filled in. */
class StaffHandlersTest extends StaffRecordsTest {

    @Autowired
    private IStaffInfoService staff;

    @Test
    void theJobNameHandlerCopiesTheCurrentPostName() throws Exception {
        long cid = unique();
        org(cid + 1, cid, "车间", null, null);
        work(cid + 2, cid, "焊工", cid + 1, null);
        staff(cid + 10, cid, "甲", "330100199001011234", 1, cid + 1, false, cid + 2, 1);

        runHandler("StaffJobNameTask-doTask");

        // The job name is read back from the person's basic record, cid + 110, and must equal the
        // name of the current post created above.
        assertEquals("焊工", jdbc.queryForObject("select job_name from staff_basic_info where id = ?", String.class, cid + 110));
    }

    @Test
    void theMergeHandlerKeepsTheFirstOfAPersonRecordedTwiceInACompany() throws Exception {
        long cid = unique();
        org(cid + 1, cid, "车间", null, null);
        staff(cid + 10, cid, "甲", "330100199001011234", 1, cid + 1, false, null, 1);
        // The same name and ID card are recorded twice in one company. After the merge, ordering
        // by id shows the lower id still valid and the later one invalid, along with its basic
        // record.
        staff(cid + 20, cid, "甲", "330100199001011234", 1, cid + 1, false, null, 1);

        runHandler("StaffInfoTask-mergeStaffInfoTask");

        assertEquals(List.of(1, 0), jdbc.queryForList("select is_valid from staff_info where cid = ? order by id", Integer.class, cid));
        assertEquals(0, jdbc.queryForObject("select is_valid from staff_basic_info where id = ?", Integer.class, cid + 120));
    }

    @Test
    void missingPostDatesDefaultToTheEndOf2022WithoutPhysicalChecks() {
        long cid = unique();
        org(cid + 1, cid, "车间", null, null);
        staff(cid + 10, cid, "甲", "330100199001011234", 1, cid + 1, false, null, 1);
        // Clearing first_begin_time leaves the first post date missing, so improveWorkTime has a
        // value to default.
        jdbc.update("update staff_work_role set first_begin_time = null where staff_id = ?", cid + 10);

        staff.improveWorkTime(List.of(cid));

        // union all keeps both values even when equal. The first is begin_time, which must be left
        // unchanged; the second is the defaulted first_begin_time.
        assertEquals(List.of("2023-03-01", "2022-12-31"), jdbc.queryForList(
                "select date_format(begin_time, '%Y-%m-%d') b from staff_work_role where staff_id = ? union all select date_format(first_begin_time, '%Y-%m-%d') from staff_work_role where staff_id = ?",
                String.class, cid + 10, cid + 10));
    }

    @Test
    void staffWithoutABasicWorkRecordGetOne() {
        long cid = unique();
        org(cid + 1, cid, "车间", null, null);
        staff(cid + 10, cid, "甲", "330100199001011234", 1, cid + 1, false, null, 1);
        // Removing the basic work row leaves the person without one. improveStaffInfo must create
        // a valid row carrying the person's department, cid + 1.
        jdbc.update("delete from staff_basic_work where staff_id = ?", cid + 10);

        staff.improveStaffInfo(cid);

        assertEquals(cid + 1, jdbc.queryForObject("select org_id from staff_basic_work where staff_id = ? and is_valid = 1", Long.class, cid + 10));
    }
}
