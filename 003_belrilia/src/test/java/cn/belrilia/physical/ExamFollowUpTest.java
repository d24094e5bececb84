/*
 * Tests the physical exam statistics services: the yearly figures, which join exam results with
 * diagnosed cases; the person counts per check type; and the per-exam and per-company supervision
 * count tables, which createSuperviseCountInfo rebuilds. The tests build a company, staff, exams
 * and results through the inherited helpers, then read the services' answers or the rebuilt
 * tables. In these tests a result whose last argument is 1 counts as normal, 3 as suspected and 4
 * as oc.
 */
package cn.belrilia.physical;

import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.service.work.impl.check.PhcPhysicalCheckCompanyCountServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.PhcPhysicalCheckCountDataServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.PhcPhysicalCheckCountServiceImpl;

import java.time.Year;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Physical-exam follow-up and statistics. */
class ExamFollowUpTest extends PhysicalExamTest {

    @Autowired
    private PhcPhysicalCheckCountServiceImpl counts;
    @Autowired
    private PhcPhysicalCheckCountDataServiceImpl countData;
    @Autowired
    private PhcPhysicalCheckCompanyCountServiceImpl companyCounts;

    @Test
    void yearFiguresJoinExamResultsAndDiagnosedCases() {
        company();
        long sick = staff("i17 sick", 1);
        long exam = exam("2025-03-01", 2, 1);
        result(exam, sick, 2, 3);
        result(exam, staff("i17 well", 2), 2, 1);
        // Only the confirmed case dated 2025 counts. The unconfirmed 2024 case adds nothing, which
        // is why the range 2024 to 2025 still yields one year group only.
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
        // Normal 1 (the well person), sd 1 (the sick person's result 3) and diseasers 1 (the
        // confirmed case) add up to the total of 3.
        assertEquals(List.of(1, 1, 1, 3), List.of(year.getNormal(), year.getSd(), year.getDiseasers(), year.getTotal()));

        // the persons of each check type of an exam; asked for another check type, none
        PhcPhysicalCheckTypeInfo type = counts.checkTypesInfo(query).get(0);
        // The exam has check type 2 and covers its two examined persons.
        assertEquals(List.of(exam, 2L, 2L), List.of(type.getCheckId(), type.getCheckType().longValue(), type.getCount().longValue()));
        // Filtering on check type 1, which this exam does not have, gives an empty list and not an
        // error.
        query.setCheckTypes(List.of((byte) 1));
        assertEquals(List.of(), counts.checkTypesInfo(query));
    }

    @Test
    void supervisionCountsAreRebuiltPerExam() {
        company();
        long exam = exam("2025-03-01", 2, 1);
        result(exam, staff("i17 a", 1), 2, 3);
        result(exam, staff("i17 b", 2), 2, 4);
        // The deletion of this exam's count row is registered before the rebuild writes that row.
        cleanUp("delete from phc_physical_check_count where check_id = ?", exam);

        countData.createSuperviseCountInfo();
        Map<String, Object> row = jdbc.queryForMap("select check_total, suspected, oc, checked from phc_physical_check_count where check_id = ?", exam);
        // Results 3 and 4 give one suspected and one oc out of a check total of 2.
        assertEquals(List.of(2, 1, 1, 1), List.of(row.get("check_total"), row.get("suspected"), row.get("oc"), row.get("checked")));
    }

    @Test
    void companyCountsCoverEverySupervisedCompanyFromTheFirstPage() {
        company();
        // The exam is dated in the current year, which is the year the company count rebuild is
        // expected to cover here.
        long exam = exam(Year.now() + "-03-01", 2, 1);
        result(exam, staff("i17 a", 1), 2, 3);
        result(exam, staff("i17 b", 2), 2, 4);
        // The company and its supervise row go into the belrilia_dc schema with the inherited cid
        // and credit code, so that this company is among the supervised ones.
        insert("belrilia_dc.company", "delete from belrilia_dc.company where id = ?", "id, name, unified_social_cc, is_valid", cid, "i17 company", creditCode, 1);
        insert("belrilia_dc.company_supervise", "delete from belrilia_dc.company_supervise where ID = ?", "ID, cid, is_valid", unique(), cid, 1);

        cleanUp("delete from phc_physical_check_company_count where cid = ?", cid);

        companyCounts.createSuperviseCountInfo();
        // Every valid company with a valid supervise row must get exactly one count row, not only
        // those on a first page of companies.
        assertEquals(jdbc.queryForObject("select count(*) from belrilia_dc.company c join belrilia_dc.company_supervise s on s.cid = c.id and s.is_valid = 1 "
                + "where c.is_valid = 1", Integer.class), jdbc.queryForObject("select count(*) from phc_physical_check_company_count", Integer.class));
        assertEquals(Map.of("suspected", 1, "oc", 1), jdbc.queryForMap("select suspected, oc from phc_physical_check_company_count where cid = ?", cid));
    }
}
