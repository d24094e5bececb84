/*
 * Tests the occupational-disease services for one company. The BeforeEach step seeds a company, a
 * sick and a well worker and one 2025 exam with a result row for each. The tests then add cases or
 * diagnosis processes on top of that setup. The fields hold the sick worker's and the exam's ids
 * so tests can link new rows to them.
 */
package cn.belrilia.physical;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportGroup;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.service.work.impl.check.PhcDiagnoseDiseaseProcessServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.PhcDiseaserReportServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.PhcOccupationalDiseaserDetailServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.PhcOccupationalDiseaserServiceImpl;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Occupational-disease cases: cases, supervision, diagnosis processes and disease reports. */
class OccupationalDiseaseTest extends PhysicalExamTest {

    @Autowired
    private PhcOccupationalDiseaserServiceImpl diseasers;
    @Autowired
    private PhcDiagnoseDiseaseProcessServiceImpl processes;
    @Autowired
    private PhcDiseaserReportServiceImpl reports;
    @Autowired
    private PhcOccupationalDiseaserDetailServiceImpl details;

    private long sick;
    private long exam;

    @BeforeEach
    void cases() {
        company();
        sick = staff("i17 sick", 1);
        exam = exam("2025-03-01", 2, 1);
        // The sick worker's result carries 3 in its last argument and the well worker's carries 1.
        // The process test reads 3 back as the exam result.
        result(exam, sick, 2, 3);
        result(exam, staff("i17 well", 2), 2, 1);
    }

    @Test
    void confirmedCasesCountUntilSupervisionHandlesThem() {
        // One confirmed case and one unconfirmed case. The disease counts expect 1, while the
        // supervision count includes both, giving 2.
        long confirmed = diseaser(sick, "i17 silicosis", true, "2025-05-01");
        diseaser(staff("i17 doubtful", 1), "i17 asthma", false, "2025-06-01");

        PhcOccupationalDiseaserParam param = new PhcOccupationalDiseaserParam();
        param.setCid(cid);
        assertEquals(1, diseasers.getOccupationalDiseasesNum(cid));
        assertEquals(1, diseasers.getNewOccupationalDiseasesNum(param));
        assertEquals(2, diseasers.getSuperviseNum(param));

        // Updating the confirmed case's supervise status drops the supervision count from 2 to 1.
        diseasers.updateSuperviseStatus(confirmed, 1);
        assertEquals(1, diseasers.getSuperviseNum(param));
        // Counted per cid between the two dates, this company has one case dated in 2025.
        assertEquals(1, diseasers.diseaserCidCount(java.sql.Date.valueOf("2025-01-01"), java.sql.Date.valueOf("2025-12-31")).get(cid));

        // The detail fields are set by SQL, and getChildrenByPid must return them for the
        // confirmed case.
        jdbc.update("update phc_occupational_diseaser_detail set harm_name = 'i39 矽尘', issue_num = 2, report_status = 2, work_place = 'i39 一车间', diagnosed_name = 'i39 医院' where diseaser_id = ?", confirmed);
        assertEquals(List.of("i39 矽尘:2:2:i39 一车间:i39 医院"), details.getChildrenByPid(confirmed).stream()
                .map(d -> d.getHarmName() + ":" + d.getIssueNum() + ":" + d.getReportStatus() + ":" + d.getWorkPlace() + ":" + d.getDiagnosedName()).toList());
    }

    @Test
    void openDiagnosisProcessesAreListedWithTheSuspectedResult() {
        long process = unique();
        // An unfinished process (is_finish 0) for the sick worker in the seeded exam. It is listed
        // because the search asks for unfinished processes.
        insert("phc_diagnose_disease_process", "delete from phc_diagnose_disease_process where id = ?",
                "id, cid, check_id, staff_id, is_finish, is_valid", process, cid, exam, sick, 0, 1);
        PhcDiseaserUnProcessParam param = new PhcDiseaserUnProcessParam();
        param.setCid(cid);
        param.setIsFinish(false);
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        List<PhcDieaserUnprocessInfo> open = processes.getUnprocessPage(grid, param).getList();
        assertEquals(1, open.size());
        assertEquals(process, open.get(0).getUnprocessId());
        assertEquals(3, open.get(0).getExamResult());

        // Grouped by exam, the sick worker falls under the suspected staff, and no staff is
        // confirmed.
        PhcDieaserReportGroup group = reports.getDieaseInfosByCheckId(exam);
        assertEquals(Set.of(sick), group.getSuspectedStaff().keySet());
        assertEquals(0, group.getSureStaff().size());
    }
}
