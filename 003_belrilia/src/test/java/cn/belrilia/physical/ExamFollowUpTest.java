package cn.belrilia.physical;

import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.service.work.impl.check.PhcPhysicalCheckCountDataServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.PhcPhysicalCheckCountServiceImpl;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Physical-exam follow-up and statistics (job group 26). */
class ExamFollowUpTest extends PhysicalExamTest {

    @Autowired
    private PhcPhysicalCheckCountServiceImpl counts;
    @Autowired
    private PhcPhysicalCheckCountDataServiceImpl countData;

    @Test
    void yearFiguresJoinExamResultsAndDiagnosedCases() {
        company();
        long sick = staff("i17 sick", 1);
        long exam = exam("2025-03-01", 2, 1);
        result(exam, sick, 2, 3);
        result(exam, staff("i17 well", 2), 2, 1);
        diseaser(sick, "i17 silicosis", true, "2025-05-01");
        diseaser(sick, "i17 not confirmed", false, "2024-05-01");

        PhcPhysicalYearCountQuery query = new PhcPhysicalYearCountQuery();
        query.setCid(cid);
        query.setBeginYear(2024);
        query.setEndYear(2025);
        List<PhcPhysicalCheckResultGroup> years = counts.countYearResultInfo(query);
        assertEquals(1, years.size());
        PhcPhysicalCheckResultGroup year = years.get(0);
        assertEquals(2025, year.getCheckYear());
        assertEquals(List.of(1, 1, 1, 3), List.of(year.getNormal(), year.getSd(), year.getDiseasers(), year.getTotal()));
    }

    @Test
    void supervisionCountsAreRebuiltPerExam() {
        company();
        long exam = exam("2025-03-01", 2, 1);
        result(exam, staff("i17 a", 1), 2, 3);
        result(exam, staff("i17 b", 2), 2, 4);
        cleanUp("delete from phc_physical_check_count where check_id = ?", exam);

        countData.createSuperviseCountInfo();
        Map<String, Object> row = jdbc.queryForMap("select check_total, suspected, oc, checked from phc_physical_check_count where check_id = ?", exam);
        assertEquals(List.of(2, 1, 1, 1), List.of(row.get("check_total"), row.get("suspected"), row.get("oc"), row.get("checked")));
    }
}
