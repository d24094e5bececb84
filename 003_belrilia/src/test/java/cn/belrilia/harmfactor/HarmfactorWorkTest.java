/*
 * Tests the post and work-area harmful-factor services and the declaration service against rows
 * written straight through JDBC. Each test takes a fresh company from company(), builds its rows
 * with the shared helpers (factor, post, plan, source) or its own inserts, then calls a service
 * and compares what comes back. Most results are compared as sets, so the order in which a query
 * returns rows does not matter. The company's rows are deleted after each test, so the tests share
 * no data.
 */
package cn.belrilia.harmfactor;

import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorAreaSource;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.work.harmFactorDeclare.IHarmFactorDeclareService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.vo.summary.HarmFactorDeclareSummaryVo;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.BusinessException;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Harmful factors at posts and work areas, and the factor declarations. */
class HarmfactorWorkTest extends HarmfactorTestData {

    /**
     * Spring injects these services; the tests reach the database only through them and through
     * the inherited jdbc.
     */
    @Autowired
    IHarmfactorWorkService workService;
    @Autowired
    IHarmfactorAreaService areaService;
    @Autowired
    IHarmfactorAreaSourceService areaSourceService;
    @Autowired
    IHarmFactorDeclareService declareService;

    @Test
    void postsListTheirFactorsWithThePlanOrTypedSourceOfEach() {
        long cid = company();
        long silica = factor(cid, "i18矽尘", "粉尘", null), noise = factor(cid, "i18噪声", "物理因素", null);
        long welder = post(cid, "i18焊工"), hc = plan(cid, 2, 2, "2025-03-01");
        source(cid, welder, silica, "点A", hc);
        source(cid, welder, silica, "打磨台", null);
        source(cid, welder, noise, "点B", hc);

        // Each listed row is one factor of the post, with all of its sources joined by ~#~. A
        // source found by a plan reads planId~@~point and a typed one (null planId) reads
        // ~@~point, so silica's two sources give hc~@~点A and ~@~打磨台. The parts are split and
        // sorted so the comparison does not depend on the order in which they were joined.
        assertEquals(Set.of("i18矽尘:" + hc + "~@~点A~#~~@~打磨台", "i18噪声:" + hc + "~@~点B"), workService.pageHarmfactorWork(grid(cid), false).getList().stream()
                .map(r -> r.getHarmName() + ":" + String.join("~#~", Set.of(r.getHazardSource().split("~#~")).stream().sorted().collect(Collectors.toList())))
                .collect(Collectors.toSet()));
        // Only factors of the type 粉尘 are returned, so noise, which is of another type at the same
        // post, is left out.
        List<HarmfactorWorkSourceInfoVo> dust = workService.getHarmfactorListByWork(cid, workIdOf(welder), "粉尘");
        assertEquals(List.of(silica), dust.stream().map(HarmfactorWorkSourceInfoVo::getHarmId).collect(Collectors.toList()));
        // The count is 2, one for each distinct factor, although the post has three source rows.
        assertEquals(2, workService.countHarmfactorByCidAndWork(cid, workIdOf(welder)));
        // the archive's ledger of the post: its current sources, each with its factor
        assertEquals(Set.of("i18矽尘:点A", "i18矽尘:打磨台", "i18噪声:点B"), workService.getArchiveHarmfactorByWork(cid, workIdOf(welder), new Date()).stream()
                .map(s -> s.getHarm().getNameCh() + ":" + s.getHazardSource()).collect(Collectors.toSet()));
        // The actualize variant gives one entry for each of the three sources, not one for each
        // factor.
        assertEquals(3, workService.getActualizeArchiveHarmfactorByWork(cid, workIdOf(welder), new Date()).size());
        // The two-argument overload rejects a null work id with HealthException.
        assertThrows(HealthException.class, () -> workService.getHarmfactorListByWork(cid, null));
    }

    @Test
    void aPostsFactorAndSourceNamesKeepANameThatIsPartOfAnother() {
        long cid = company();
        long toluene = factor(cid, "甲i18苯", "化学因素", null), benzene = factor(cid, "i18苯", "化学因素", null);
        long post = post(cid, "i18喷漆工");
        // whichever row comes first, one name is part of a name before it: 甲i18苯 holds i18苯, 甲泵房 holds 泵房
        source(cid, post, toluene, "泵房", null);
        source(cid, post, benzene, "甲泵房", null);

        // The company has only this one post, so the first row is the post under test.
        HarmfactorWork work = workService.getHarmFactorWithWork(grid(cid)).getList().get(0);
        // Names are joined with the full-width semicolon; splitting on it must give back both
        // names, so neither is lost for being contained in the other.
        assertEquals(Set.of("甲i18苯", "i18苯"), Set.of(work.getHarmFactorNames().split("；")));
        assertEquals(Set.of("泵房", "甲泵房"), Set.of(work.getHarmFactorSource().split("；")));
    }

    @Test
    void theImportTemplateGivesEachOfTwoPostsOfOneOrganizationItsOwnSheet() throws Exception {
        long cid = company(), org = unique();
        jdbc.update("INSERT INTO company_organization (id, cid, organization_name, is_valid) VALUES (?, ?, 'i18 车间', 1)", org, cid);
        // One multi-row insert gives the organisation two posts; this is what makes it need a
        // second sheet.
        jdbc.update("INSERT INTO work_role_info (id, cid, org_id, work_name, is_valid) VALUES (?, ?, ?, 'i18焊工', 1), (?, ?, ?, 'i18钳工', 1)", unique(), cid, org, unique(), cid, org);

        // The service returns a file path; the file is read as an HSSF (.xls) workbook.
        File file = new File(workService.exportImportTemp(plan(cid, 2, 2, "2025-03-01"), cid));
        file.deleteOnExit();
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file))) {
            // Expected names: the organisation name with its space removed, and the second post's
            // sheet of the same organisation suffixed (2).
            assertEquals(List.of("i18车间", "i18车间(2)"), List.of(wb.getSheetName(0), wb.getSheetName(1)));
        }
    }

    @Test
    void aWorkAreaTakesEachFactorOnceAndIsListedWithItsName() throws Exception {
        long cid = company();
        long silica = factor(cid, "i18矽尘", "粉尘", null), area = unique();
        jdbc.update("INSERT INTO company_area (id, cid, area_name, is_valid) VALUES (?, ?, 'i18车间', 1)", area, cid);
        HarmfactorArea first = new HarmfactorArea();
        first.setAreaId(area);
        first.setHarmId(silica);
        // The object has no id, so the call adds a new area-factor row.
        areaService.saveOrUpdateHarmfactorArea(first, 1L, cid);

        // The page joins each area-factor row with both the area name and the factor name.
        assertEquals(List.of("i18车间:i18矽尘"), areaService.pageHarmfactorArea(grid(cid), area).getList().stream()
                .map(a -> a.getAreaName() + ":" + a.getHarmName()).collect(Collectors.toList()));
        // the archive's areas of the factor and the sources of the area
        assertEquals(List.of(area), areaService.getArchiveHarmfactorAreaList(cid, silica, new Date()).stream().map(HarmfactorArea::getAreaId).collect(Collectors.toList()));
        // The source is dated 2025-03-01, before the archive date of now, so the archive query
        // must include it.
        jdbc.update("INSERT INTO harmfactor_area_source (id, cid, area_id, harm_id, hazard_source, is_valid, create_date) VALUES (?, ?, ?, ?, '破碎机', 1, '2025-03-01')", unique(), cid, area, silica);
        assertEquals(List.of("破碎机"), areaSourceService.getActualizeArchiveHarmfactorAreaSource(cid, area, new Date()).stream()
                .map(HarmfactorAreaSource::getHazardSource).collect(Collectors.toList()));
        HarmfactorArea again = new HarmfactorArea();
        again.setAreaId(area);
        again.setHarmId(silica);
        // A second save of the same area and factor is refused with a message that names the
        // factor.
        assertEquals("选定工作场所中危害因素(i18矽尘)已经存在！", assertThrows(BusinessException.class, () -> areaService.saveOrUpdateHarmfactorArea(again, 1L, cid)).getMessage());
    }

    @Test
    void anAreasArchivedSourcesLeaveOutThoseAddedAfterTheArchiveDate() {
        long cid = company(), area = unique();
        long silica = factor(cid, "i18矽尘", "粉尘", null);
        // Two sources of the same area and factor, dated 2024-05-01 and 2025-05-01.
        jdbc.update("INSERT INTO harmfactor_area_source (id, cid, area_id, harm_id, hazard_source, is_valid, create_date) VALUES (?, ?, ?, ?, '破碎机', 1, '2024-05-01'), (?, ?, ?, ?, '筛分机', 1, '2025-05-01')",
                unique(), cid, area, silica, unique(), cid, area, silica);

        // With the archive date 2024-12-31, only the source created before it is kept.
        assertEquals(List.of("破碎机"), areaSourceService.getActualizeArchiveHarmfactorAreaSource(cid, area, Timestamp.valueOf("2024-12-31 00:00:00")).stream()
                .map(HarmfactorAreaSource::getHazardSource).collect(Collectors.toList()));
    }

    @Test
    void declarationsAreCountedFinishedAndUnfinishedPerYear() {
        long cid = company();
        // Three declarations: status 1 in 2025, status 2 in 2025 and status 2 in 2024.
        jdbc.update("INSERT INTO harm_factor_declare (id, cid, work_name, status, declare_date, is_valid) VALUES (?, ?, 'a', 1, '2025-02-01', 1), (?, ?, 'b', 2, '2025-05-01', 1), "
                + "(?, ?, 'c', 2, '2024-05-01', 1)", unique(), cid, unique(), cid, unique(), cid);

        HarmFactorDeclareSummaryVo summary = (HarmFactorDeclareSummaryVo) declareService.getSummaryData(cid, "2025");
        // For 2025 there is 1 unfinished (status 1) and 1 finished; the 2024 row falls outside the
        // year.
        assertEquals(List.of(1, 1), List.of(summary.getUnFinishedNum(), summary.getFinishedNum()));
        // With no year given, only the single status-1 row counts as unfinished.
        assertEquals(1, declareService.numOfUnFinished(cid));
        HarmFactorDeclareVO search = new HarmFactorDeclareVO();
        search.setCid(cid);
        // A search with the cid set lists all three declarations, across both years.
        assertEquals(3, declareService.getHarmFactorDeclareList(grid(cid), search).getList().size());
        // The search object's cid is what restricts the list: with it unset the total is 0, even
        // though grid carries the cid.
        assertEquals(0, declareService.getHarmFactorDeclareList(grid(cid), new HarmFactorDeclareVO()).getTotal());
    }
}
