/*
 * Integration test of the project-check service: it inserts a company, one physical check with its
 * type row, and a data row and a result row for each of two persons. It then reads the check's
 * detail and its person list and compares them with the inserted values. Every id comes from
 * unique(), and cleanUp removes the rows after the test.
 */
package cn.belrilia.org;

import cn.belrilia.OrgTest;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.thirdOrganization.service.check.IProjectCheckService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Project checks by organisations, which the analytics program (007) keeps. */
class ProjectCheckTest extends OrgTest {

    @Autowired
    private IProjectCheckService checks;

    @Test
    void anExamRegistrationShowsItsCompanyItsKindAndItsPersonsResults() {
        long cid = unique(), check = unique();
        jdbc.update("insert into company (id, name, is_valid) values (?, 'exam company', 1)", cid);
        jdbc.update("insert into phc_physical_check (id, cid, work_name, begin_time, end_time, is_valid) values (?, ?, 'exam', now(), now(), 1)", check, cid);
        // The type row reuses the check id as its own id and sets check type 2.
        jdbc.update("insert into phc_physical_check_type (id, check_id, check_type) values (?, ?, 2)", check, check);
        for (int result : new int[]{3, 4}) {
            long data = unique();
            // Fourteen digits, the result, then 237 give an 18-character card that differs per
            // person, e.g. 110101199001013237 for result 3.
            String card = "11010119900101" + result + "237";
            jdbc.update("insert into phc_physical_check_data (id, cid, check_id, id_card, exam_result, check_type, is_valid) values (?, ?, ?, ?, ?, 2, 1)", data, cid, check, card, result);
            // Each result row reuses its data row's id and repeats the card and the result.
            jdbc.update("insert into phc_physical_check_data_result (id, cid, data_id, id_card, exam_result, is_valid) values (?, ?, ?, ?, ?, 1)", data, cid, data, card, result);
        }
        cleanUp("delete from company where id = ?", cid);
        cleanUp("delete from phc_physical_check where id = ?", check);
        cleanUp("delete from phc_physical_check_type where check_id = ?", check);
        cleanUp("delete from phc_physical_check_data where check_id = ?", check);
        cleanUp("delete from phc_physical_check_data_result where cid = ?", cid);

        CheckDetailInfo detail = checks.getCheckDetailById(check);
        // The check type comes back as the string 2, and with two persons of results 3 and 4 both
        // getSd and getOc count 1.
        assertEquals(List.of("exam company", "2", 1, 1), List.of(detail.getCompanyName(), detail.getCheckType(), detail.getCheckTypeCount().getSd(), detail.getCheckTypeCount().getOc()));
        PageCheckDataParam persons = new PageCheckDataParam();
        persons.setCheckId(check);
        // The person list holds both results as strings; they are sorted before comparing because
        // the test checks no order.
        assertEquals(List.of("3", "4"), checks.listCheckData(persons).stream().map(CheckDataInfo::getRessult).sorted().toList());
    }
}
