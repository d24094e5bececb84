/*
 * A single test builds one company with one exam dated today and two exam data rows, each with a
 * matching result row. It then checks the yearly counts and the check list that ICheckService
 * returns for that company. All rows are keyed by fresh ids and removed through cleanUp.
 */
package cn.belrilia.supervise;

import cn.belrilia.SuperviseTest;
import cn.belrilia.modules.health.supervise.entity.check.PhcYearCheckInfo;
import cn.belrilia.modules.health.supervise.service.check.ICheckService;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Physical-exam supervision statistics, which the analytics program (007) computes. */
class PhysicalExamStatsTest extends SuperviseTest {

    @Autowired
    private ICheckService checks;

    @Test
    void aCompanysExamsOfTheYearCountItsSuspectedCasesAndContraindications() {
        long cid = unique(), check = unique();
        jdbc.update("insert into company (id, name, is_valid) values (?, 'exam company', 1)", cid);
        // Both begin_time and end_time are now(), so the exam falls in the current year that
        // countYearCheckInfo is asked about below.
        jdbc.update("insert into phc_physical_check (id, cid, work_name, begin_time, end_time, is_valid) values (?, ?, 'exam', now(), now(), 1)", check, cid);
        // The type row reuses the check id as its own id and links to the check through check_id.
        jdbc.update("insert into phc_physical_check_type (id, check_id, check_type) values (?, ?, 2)", check, check);
        // Each of the two exam_result values appears once, and the assertion below expects each of
        // them to add one to a different count, getSd or getOc.
        for (int result : new int[]{3, 4}) {
            long data = unique();
            // Putting the result value into the card string gives each data row its own id_card.
            String card = "11010119900101" + result + "237";
            jdbc.update("insert into phc_physical_check_data (id, cid, check_id, id_card, exam_result, check_type, is_valid) values (?, ?, ?, ?, ?, 2, 1)", data, cid, check, card, result);
            // The result row shares its id with the data row and points back to it through
            // data_id.
            jdbc.update("insert into phc_physical_check_data_result (id, cid, data_id, id_card, exam_result, is_valid) values (?, ?, ?, ?, ?, 1)", data, cid, data, card, result);
        }
        cleanUp("delete from company where id = ?", cid);
        cleanUp("delete from phc_physical_check where id = ?", check);
        cleanUp("delete from phc_physical_check_type where check_id = ?", check);
        cleanUp("delete from phc_physical_check_data where check_id = ?", check);
        cleanUp("delete from phc_physical_check_data_result where cid = ?", cid);

        PhcYearCheckInfo year = checks.countYearCheckInfo(LocalDate.now().getYear(), cid);
        // One check this year gives a check count of 1, and each of the two results counts once.
        assertEquals(List.of(1, 1, 1), List.of(year.getCheckTimes(), year.getSd(), year.getOc()));
        assertEquals(1, checks.queryCheckList(cid).size());
    }
}
