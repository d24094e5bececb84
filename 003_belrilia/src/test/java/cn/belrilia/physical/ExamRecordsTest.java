/*
 * Tests the physical exam record services: the report and check type totals, the per-staff check
 * list, the yearly figures, the health archive, the abnormal results, a person's paged checks, and
 * the saved recommendation queries. Before each test, a company gets a man with a result counted
 * as suspected (3), a woman with a normal result (1), both in a March 2025 exam, and an empty June
 * 2025 exam whose last argument is 0. The tests assert how each service treats these two exams and
 * results.
 */
package cn.belrilia.physical;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalPersonInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountParam;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo;
import cn.belrilia.modules.health.service.work.impl.check.PhcPhysicalCheckDataResultServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.PhcPhysicalCheckRecommendQueryServiceImpl;
import cn.belrilia.modules.health.service.work.impl.check.PhcPhysicalCheckServiceImpl;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.rpc.RpcContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Physical exams: exam records, staff data and results. */
class ExamRecordsTest extends PhysicalExamTest {

    @Autowired
    private PhcPhysicalCheckServiceImpl checks;
    @Autowired
    private PhcPhysicalCheckDataResultServiceImpl results;
    @Autowired
    private PhcPhysicalCheckRecommendQueryServiceImpl recommendQueries;

    private long exam;
    private long man;
    private long woman;

    @BeforeEach
    void exam() {
        company();
        man = staff("i17 man", 1);
        woman = staff("i17 woman", 2);
        exam = exam("2025-03-01", 2, 1);
        result(exam, man, 2, 3);
        result(exam, woman, 2, 1);
        // The June exam has no results, and it is created with 0 where the March one has 1.
        // Several assertions below show that it is left out.
        exam("2025-06-01", 2, 0);
    }

    @Test
    void finishedExamsAreReportsAndEachYearSumsItsCheckTypeNeeds() {
        PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
        param.setCid(cid);
        // Of the two exams, only the March one counts as a report.
        assertEquals(1, checks.getReportNum(param));
        // For 2025 the need of check type 2 is summed under the key "2" and again under the year's
        // own key, and both give 4.
        assertEquals(Map.of(2025, Map.of("2", 4, "2025", 4)), checks.getCheckTypeNum(param));

        StaffCheckCountParam staffParam = new StaffCheckCountParam();
        staffParam.setCid(cid);
        List<StaffCheckCountResult> staffChecks = checks.getStaffCheckList(staffParam);
        assertEquals(2, staffChecks.size());
        // Each examined staff member gets one entry. The man's result 3 is named 疑似职业病.
        assertEquals("疑似职业病", staffChecks.stream().filter(r -> r.getStaffId() == man).findFirst().orElseThrow().getExamResultName());
    }

    @Test
    void yearFiguresCountStaffChecksAndResults() {
        // A login staff id of "1" is put on the Dubbo RPC context attachment under _loginStaffId
        // before the yearly count is taken.
        RpcContext.getContext().setAttachment("_loginStaffId", "1");
        PhcYearCheckInfo info = new PhcYearCheckInfo();
        info.setCid(cid);
        info.setYear(2025);
        info = checks.countYearCheckInfo(info);
        // Two persons were checked: one suspected and one normal. Both results come from a single
        // exam, so the check times are 1.
        assertEquals(2, info.getCheckCount());
        assertEquals(1, info.getSd());
        assertEquals(1, info.getNormal());
        assertEquals(1, info.getCheckTimes());
    }

    @Test
    void theHealthArchiveListsOnlyTheExamsOfTheYearAsked() {
        // Only the March exam is listed for 2025, and 2024 yields an empty list.
        assertEquals(List.of(exam), checks.queryHealthArchiveVo(cid, 2025).stream().map(HealthCheckArchiveFileVo::getId).toList());
        assertEquals(List.of(), checks.queryHealthArchiveVo(cid, 2024));
    }

    @Test
    void staffCheckCountNeedsACompany() {
        // A parameter with no company id is rejected with HealthException.
        assertThrows(HealthException.class, () -> checks.getStaffCheckCount(new PhcPhysicalCheckParam()));
    }

    @Test
    void abnormalResultsLeaveOutNormalOnes() {
        PhcPhysicalCheckAbnormalParam param = new PhcPhysicalCheckAbnormalParam();
        param.setCid(cid);
        // The man's result is the only abnormal one and the only suspected one. The exam's normal
        // staff list therefore holds just the woman.
        assertEquals(1, results.getAbnormalCount(param));
        assertEquals(1, results.getSDNum(param));

        PhcPhysicalCheckQuery query = new PhcPhysicalCheckQuery();
        query.setCheckId(exam);
        assertEquals(List.of(woman), results.getNormalStaffIdsByCheck(query));
    }

    @Test
    void aResultWhoseContraindicationFactorHasNoNameIsStillShown() {
        long id = result(exam, man, 2, 4);
        // occ_id is set to a fresh number that matches no factor, so no name can be joined. The
        // result must still be returned, with null names.
        jdbc.update("update phc_physical_check_data_result set occ_id = ? where id = ?", String.valueOf(unique()), id);
        assertEquals(null, results.getResultInfoById(id).getOccHarmNames());
    }

    @Test
    void aPersonsChecksArePagedWithTheirTotal() {
        // A third exam in September gives the man two results. Page 2 with one row per page then
        // yields total 2, pages 2, page number 2, and the older March check, so the newest check
        // comes first.
        result(exam("2025-09-01", 2, 1), man, 2, 1);
        JqGridParam grid = new JqGridParam();
        grid.setPage(2);
        grid.setRows(1);

        PageInfo<PhcPhysicalPersonInfo> second = results.getPersonCheckInfo(grid, man);
        assertEquals("2:2:2:[2025-03-01 i17 man]", second.getTotal() + ":" + second.getPages() + ":" + second.getPageNum() + ":"
                + second.getList().stream().map(p -> p.getCheckDate() + " " + p.getStaffName()).toList());
    }

    @Test
    void aSavedRecommendationQueryIsKeptOnceAndStaysUnexportedUntilExported() {
        cleanUp("delete from phc_physical_check_recommend_query where cid = ?", cid);
        // The same post and work state are saved twice. Only one query is kept, and after
        // exportAll returns it, nothing is left unexported.
        for (int i = 0; i < 2; i++) {
            PhcPhysicalCheckRecommendQuery query = new PhcPhysicalCheckRecommendQuery();
            query.setWorkState((byte) 2);
            query.setWorkId(post);
            recommendQueries.insertOrUpdate(query, 1L, cid);
        }
        assertEquals(1, recommendQueries.unExportCount(cid));
        assertEquals(1, recommendQueries.exportAll(cid).size());
        assertEquals(0, recommendQueries.unExportCount(cid));
    }

    @Test
    void aRecommendationQueryWithoutAPostIsSavedBesideOneWithAPost() {
        cleanUp("delete from phc_physical_check_recommend_query where cid = ?", cid);
        PhcPhysicalCheckRecommendQuery withPost = new PhcPhysicalCheckRecommendQuery();
        withPost.setWorkState((byte) 2);
        withPost.setWorkId(post);
        recommendQueries.insertOrUpdate(withPost, 1L, cid);
        PhcPhysicalCheckRecommendQuery withoutPost = new PhcPhysicalCheckRecommendQuery();
        withoutPost.setWorkState((byte) 2);
        // A query with no post is saved as its own row with a null work id beside the one with a
        // post, so two queries remain unexported.
        assertEquals(null, recommendQueries.insertOrUpdate(withoutPost, 1L, cid).getWorkId());
        assertEquals(2, recommendQueries.unExportCount(cid));
    }
}
