/*
 * Tests how check results are imported and read back. A workbook built by workbook() is imported
 * into key/value rows of one plan, or such rows are inserted directly; the collect views, result
 * lists, rates, post ranking and per-post concentration statistics then read them. Linking posts
 * to factors through source() ties a post to the check points of the plan. The import returns a
 * map from a status code to its error list: 1 on success, 2 for a missing file and 5 for row
 * errors.
 */
package cn.belrilia.harmfactor;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckWorkRanking;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HarmCheckRateVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckBiologicalConcentrationVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckResultValueVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCollectDataErrorVo;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Check results: a result workbook is imported as key/value rows and read back through the collect views, lists and statistics. */
class HcCheckResultTest extends HarmfactorTestData {

    /**
     * Spring injects the collect-data service and the plan service that together produce the views
     * and statistics under test.
     */
    @Autowired
    IHcCheckResultCollectDataService resultService;
    @Autowired
    IHcCheckPlanService planService;

    @Test
    void importedResultsAreListedRatedAndRankedThroughTheViews() throws Exception {
        long cid = company();
        long silica = factor(cid, "i18矽尘", "粉尘", "FC-i18"), benzene = factor(cid, "i18苯", "化学因素", "HX-i18");
        long hc = plan(cid, 2, 2, "2025-03-01");
        // Dust rows give point, factor name and value in the first three cells and the verdict in
        // the seventh; the third names a factor the company lacks. The single chemical row gives
        // its short-term values in the fourth and fifth cells.
        String url = workbook(new String[][]{{"点A", "i18矽尘", "0.5", "", "", "", "符合"}, {"点B", "i18矽尘", "2.5", "", "", "", "不符合"}, {"点C", "i18未知尘", "0.1", "", "", "", "符合"}},
                new String[][]{{"点A", "i18苯", "", "3", "＜1~2", "", "", "符合"}});

        // Status 1 with an empty error list means every row was imported.
        assertEquals(Map.of(1, List.of()), resultService.importResultCollectDatas(hc, url, cid, 1L));

        HcCollectDustV dustParam = new HcCollectDustV();
        dustParam.setCid(cid);
        dustParam.setHcId(hc);
        List<HcCollectDustV> dust = resultService.getHcCollectDustVBySearchParam(grid(cid), dustParam).getList();
        // The verdict 符合 is stored as result 1 and 不符合 as 2, and the unknown factor is listed with
        // (不存在) appended to its name.
        assertEquals(List.of("0.5:1:i18矽尘", "2.5:2:i18矽尘", "0.1:1:i18未知尘(不存在)"),
                dust.stream().map(d -> d.getCtwa1() + ":" + d.getResult() + ":" + d.getRiskFactors().getNameCh()).collect(Collectors.toList()));
        assertEquals(List.of("点A", "点B", "点C"), dust.stream().map(HcCollectDustV::getReportName).collect(Collectors.toList()), "each point comes with its name, the key of the sort");
        HcCollectChemicalV chemParam = new HcCollectChemicalV();
        chemParam.setHcId(hc);
        // The two short-term cells of the chemical row come back as the single cstel string pinned
        // here.
        assertEquals("1*:*1~2", resultService.getHcCollectChemicalVBySearchParam(grid(cid), chemParam).getList().get(0).getCstel());

        HarmCheckRateVo dustRate = planService.getHarmCheckRateVosByHcId(grid(cid), cid, hc).getList().stream()
                .filter(r -> r.getHarmId() == silica).findFirst().orElseThrow();
        // Silica has two points (点A, 点B), since 点C belongs to the unknown factor. One of them
        // fails, so the rate is 1/2 = 50.0%.
        assertEquals(List.of(2, 1, "50.0%"), List.of(dustRate.getCheckPointCount(), dustRate.getNoGoodCheckPointCount(), dustRate.getRate()));
        // Only the failing point 点B is listed as not meeting the limit.
        assertEquals(List.of("点B"), resultService.getHcCheckCollectNotAccordDatas(grid(cid), cid, hc, false).getList().stream()
                .map(v -> v.getReportName()).collect(Collectors.toList()));

        long welder = post(cid, "i18焊工"), grinder = post(cid, "i18打磨工");
        source(cid, welder, silica, "点B", hc);
        source(cid, welder, benzene, "点A", hc);
        source(cid, grinder, benzene, "点A", hc);
        // The welder is tied to the failing silica point 点B, and both posts to the passing benzene
        // point. So only the welder is ranked, with 1 exceedance.
        List<HcCheckWorkRanking> ranking = resultService.getHcCheckWorkRankingDataByYear(grid(cid), false, cid, 2025).getList();
        assertEquals(List.of(workIdOf(welder) + ":1"), ranking.stream().map(r -> r.getWorkId() + ":" + r.getOverproofCount()).collect(Collectors.toList()));
        // The per-post concentration statistics read the factors from harm_fanctor_ids on the
        // post, so silica is set there first.
        jdbc.update("UPDATE work_role_info SET harm_fanctor_ids = ? WHERE id = ?", String.valueOf(silica), workIdOf(welder));
        assertEquals(2, planService.getHcCheckHarmConcentrationForWorkEveryYears(cid, workIdOf(welder), 2025, 2025).get(0).getDusts().get(0).getCollectType());

        // a deleted check point leaves the view
        resultService.deleteHcCheckPlanCollectDataByDataId(null, hc, 2, dust.get(1).getId(), 1L);
        // Deleting the second dust row (点B) leaves the other two in the view.
        assertEquals(2, resultService.getHcCollectDustVBySearchParam(grid(cid), dustParam).getList().size());
    }

    @Test
    void aPostsBiologicalCstelStatisticsTakeEachReadingOnceAndUnscaledWithoutAMultiplier() {
        long cid = company();
        long virus = factor(cid, "i18布鲁氏菌", "生物因素", "SW-i18"), hc = plan(cid, 2, 2, "2025-03-01");
        long herder = post(cid, "i18饲养员");
        source(cid, herder, virus, "点A", hc);
        // As in the dust case, the post's factor id list must name the factor before the
        // statistics include it.
        jdbc.update("UPDATE work_role_info SET harm_fanctor_ids = ? WHERE id = ?", String.valueOf(virus), workIdOf(herder));
        // one sampling point with the short-term readings 2 and 4 and no multiplier (cstel4)
        for (String[] kv : new String[][]{{"reportname", "点A"}, {"checkproj", String.valueOf(virus)}, {"cstel2", "2"}, {"cstel3", "4"}}) {
            // Rows are inserted directly instead of imported: the shared row_flag 'r1' groups the
            // four keys into one sampling point, and result_collect_id is set to the plan id.
            jdbc.update("INSERT INTO hc_check_result_collect_data (cid, hc_id, collect_type, result_collect_id, row_flag, data_key, data_value, is_valid) VALUES (?, ?, 3, ?, 'r1', ?, ?, 1)",
                    cid, hc, hc, kv[0], kv[1]);
        }

        HcCheckBiologicalConcentrationVo stat = planService.getHcCheckHarmConcentrationForWorkEveryYears(cid, workIdOf(herder), 2025, 2025).get(0).getBiologicals().get(0);
        // Max 4 and min 2, with the average (2 + 4) / 2 = 3; each reading is counted once and,
        // with no cstel4, left unscaled.
        assertEquals(List.of(4.0, 2.0, 3.0), List.of(stat.getCstelMax(), stat.getCstelMin(), stat.getCstelAvg()));
    }

    @Test
    void importRejectsAMissingFileAndStoresNothingWhenARowLacksItsCheckPoint() throws Exception {
        long cid = company();
        factor(cid, "i18矽尘", "粉尘", "FC-i18");
        long hc = plan(cid, 2, 2, "2025-03-01");

        // An empty URL gives status 2 with no row errors.
        assertEquals(Map.of(2, List.of()), resultService.importResultCollectDatas(hc, "", cid, 1L));
        Map<Integer, List<HcCollectDataErrorVo>> errors = resultService.importResultCollectDatas(hc,
                workbook(new String[][]{{"点A", "i18矽尘", "0.5"}, {"", "i18矽尘", "0.7"}}, new String[0][]), cid, 1L);

        // Rows are written from sheet index 2, so the second data row sits at index 3 and is
        // reported as row 4. The empty check point is the first column, reported as 1.
        HcCollectDataErrorVo error = errors.get(5).get(0);
        assertEquals(List.of("粉尘", 4L, 1L), List.of(error.getSheetName(), error.getRowNum(), error.getColNum()));
        // The valid first row is not stored either, so the whole import is dropped.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM hc_check_result_collect_data WHERE hc_id = ?", Integer.class, hc));
        assertTrue(resultService.getAllCountResultDataByHcId(cid, hc) == 0);
    }

    @Test
    void aBiologicalFactorOtherThanSw7AndSw8IsListedWithTheGenericBiologicalUnit() {
        long cid = company();
        long virus = factor(cid, "i18炭疽杆菌", "生物因素", "SW-i18"), hc = plan(cid, 2, 2, "2025-03-01");
        // One sampling point carrying only a cmac1 value for a factor whose code is neither SW7
        // nor SW8.
        for (String[] kv : new String[][]{{"reportname", "点A"}, {"checkproj", String.valueOf(virus)}, {"cmac1", "5"}}) {
            jdbc.update("INSERT INTO hc_check_result_collect_data (cid, hc_id, collect_type, result_collect_id, row_flag, data_key, data_value, is_valid) VALUES (?, ?, 3, ?, 'r1', ?, ?, 1)",
                    cid, hc, hc, kv[0], kv[1]);
        }

        // The cmac1 value of this factor is shown with the generic biological unit
        // C<sub>MAC</sub>.
        assertEquals(List.of("C<sub>MAC</sub>"), resultService.getCheckResultValuesByHcIdAndHarmIdPage(grid(cid), hc, virus).getList().stream()
                .filter(v -> "cmac1".equals(v.getKeyName())).map(HcCheckResultValueVo::getUnit).collect(Collectors.toList()));
    }
}
