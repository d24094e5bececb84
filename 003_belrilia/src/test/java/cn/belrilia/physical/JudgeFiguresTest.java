/*
 * Checks the judgement service's figures for one company against rows seeded directly. One test
 * covers exam counts and dates, disease cases, hazard declarations and PPE issues. The other
 * covers three-simultaneity projects and the high-toxicity factors of materials and products. Both
 * tests start with company() and then add rows through the base-class helpers or insert.
 */
package cn.belrilia.physical;

import cn.belrilia.modules.health.service.work.impl.judge.JudgeEhsClassificationServiceImpl;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Occupational-health judgement and EHS classification figures. */
class JudgeFiguresTest extends PhysicalExamTest {

    @Autowired
    private JudgeEhsClassificationServiceImpl judge;

    @Test
    void figuresComeFromExamsCasesDeclarationsAndPpeIssues() {
        company();
        long sick = staff("i17 sick", 1);
        // Two exams carry 2 in the second argument and one carries 1. The assertions expect 2 for
        // getPhcCheckNumJobing, a latest date of 2025-03-01 among the 2 rows, and 1 for the
        // pre-job count.
        exam("2024-03-01", 2, 1);
        exam("2025-03-01", 2, 1);
        exam("2025-04-01", 1, 1);
        // One confirmed case for the sick staff gives the occupational disease count of 1.
        diseaser(sick, "i17 silicosis", true, "2025-05-01");
        insert("harm_factor_declare", "delete from harm_factor_declare where id = ?", "id, cid, declare_date, status, is_valid", unique(), cid, "2025-06-01", 2, 1);
        // Two PPE issues are seeded, so the send count is 2 and the last send date is the later
        // one, 2025-07-07.
        insert("shield_send", "delete from shield_send where id = ?", "id, cid, send_time, status, is_valid", unique(), cid, "2025-05-05", 1, 1);
        insert("shield_send", "delete from shield_send where id = ?", "id, cid, send_time, status, is_valid", unique(), cid, "2025-07-07", 1, 1);

        assertEquals(2, judge.getPhcCheckNumJobing(cid));
        assertEquals(Timestamp.valueOf("2025-03-01 00:00:00").getTime(), judge.getLastPhcCheckDateJobing(cid).getTime());
        assertEquals(1, judge.getPhcCheckInfo(cid).getPhcCheckNumPreJob());
        assertEquals(1, judge.getOccupationalDiseasesNum(cid));
        HarmFactorDeclareInform declare = judge.getHarmFactorDeclareInform(cid);
        assertEquals(1, declare.getCount());
        ShieldSendInfo send = judge.getShieldSendInfo(cid);
        assertEquals(2, send.getSendNum());
        assertEquals(Timestamp.valueOf("2025-07-07 00:00:00").getTime(), send.getLastSendDate().getTime());
    }

    @Test
    void theValidThreeSimultaneityProjectsWithTheirFinishedStagesAndTheHighToxicFactorsOfMaterialsAndProducts() {
        company();
        long project = unique();
        // The valid project's stage states 2, 2 and 1 are expected to read as true, true, false.
        // The second project has is_valid 0 and must not be listed.
        insert("ts_project_simple", "delete from ts_project_simple where id = ?", "id, cid, project_name, eval_state, design_state, control_state, is_valid", project, cid, "i39 扩建", 2, 2, 1, 1);
        insert("ts_project_simple", "delete from ts_project_simple where id = ?", "id, cid, project_name, eval_state, design_state, control_state, is_valid", project + 1, cid, "i39 作废", 2, 2, 2, 0);
        // unique() % 1_000_000_000 plus 1_000_000_000 keeps the factor ids between 1e9 and 2e9.
        // Both the id and the id plus one therefore fit in an int below 2,147,483,647.
        int toxic = (int) (unique() % 1_000_000_000L) + 1_000_000_000;
        insert("l_08_1_occupational_risk_factors_list", "delete from l_08_1_occupational_risk_factors_list where ID_list = ?", "ID_list, Name_CH, H_toxic", toxic, "苯", "高毒");
        insert("l_08_1_occupational_risk_factors_list", "delete from l_08_1_occupational_risk_factors_list where ID_list = ?", "ID_list, Name_CH, H_toxic", toxic + 1, "甲醛", "高毒");
        long paint = unique(), glue = unique();
        // The material of type 1 links to the first factor and the one of type 3 to the second.
        // The assertions expect the first from getHighHarmFactorFromMaterial and the second from
        // getHighHarmFactorFromProduct.
        insert("pmc_company_material", "delete from pmc_company_material where id = ?", "id, cid, is_valid, material_type, material_name", paint, cid, 1, 1, "油漆");
        insert("pmc_company_material", "delete from pmc_company_material where id = ?", "id, cid, is_valid, material_type, material_name", glue, cid, 1, 3, "胶");
        insert("pmc_material_harm", "delete from pmc_material_harm where id = ?", "id, cid, company_material_id, harm_id, is_valid", unique(), cid, paint, toxic, 1);
        insert("pmc_material_harm", "delete from pmc_material_harm where id = ?", "id, cid, company_material_id, harm_id, is_valid", unique(), cid, glue, toxic + 1, 1);

        List<ThirdTimeInfo> projects = judge.getThirdTimeInfo(cid);
        assertEquals(List.of(List.of(project, "i39 扩建", true, true, false)), projects.stream().map(p -> List.of(p.getThirdTimeId(), p.getThirdTimeName(),
                p.getIsEhsFileCompleteStudy(), p.getIsEhsFileCompleteDesign(), p.getIsEhsFileCompleteRunning())).toList());
        assertEquals(List.of("苯"), judge.getHighHarmFactorFromMaterial(cid, 1));
        assertEquals(List.of("甲醛"), judge.getHighHarmFactorFromProduct(cid, 1));
    }
}
