/*
 * Tests the import of a third-party check result workbook and the reads that follow it. importDust
 * builds a dust sheet with Apache POI and imports it for a new company's plan. It stores area,
 * cid, hcId and harmId in fields that dustList and the assertions read, so each test must call it
 * first. The imported points are stored as key/value data rows and read back through the dust
 * view, the over-limit statistics, and single-point lookup and deletion by data id.
 */
package cn.belrilia.hccheck;

import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStat;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectDustV;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IThirdOrgHcCheckResultCollectDataService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Third-party checks and their statistics from an imported result workbook: its key/value rows read through the per-factor views. */
class HcCheckImportTest extends HcCheckTestData {

    @Autowired
    IThirdOrgHcCheckResultCollectDataService collectDataService;
    @Autowired
    IHcCheckPlanCompService compService;

    private long area;
    private long cid;
    private long hcId;
    private long harmId;

    /** Imports a dust sheet of two check points of one factor, one over the limit. */
    private void importDust() throws Exception {
        // These fields are set here and read later by dustList and the assertions, so importDust
        // must run before either.
        area = area();
        cid = company(area, "1");
        hcId = plan(cid, 1);
        harmId = unique();
        // The factor's type matches the sheet name, and its name "f23dust" + id is the text each
        // row carries in column 1, so the import can match the factor.
        jdbc.update("INSERT INTO belrilia_dc.harm_factor (id, name_ch, type, is_valid) VALUES (?, ?, '粉尘', 1)", harmId, "f23dust" + harmId);
        cleanUp("DELETE FROM belrilia_dc.harm_factor WHERE id = ?", harmId);
        cleanUp("DELETE FROM third_org_hc_check_result_collect WHERE cid = ?", cid);
        File file = File.createTempFile("f23-dust", ".xlsx");
        file.deleteOnExit();
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = wb.createSheet("粉尘");
            String[][] rows = {{"grinding", "2.5", "不符合"}, {"packing", "0.5", "符合"}};
            for (int i = 0; i < rows.length; i++) {
                // Data starts at row index 2: column 0 is the report name, 1 the factor name, 2
                // the ctwa1 value and 6 the verdict.
                Row row = sheet.createRow(i + 2);
                row.createCell(0).setCellValue(rows[i][0]);
                row.createCell(1).setCellValue("f23dust" + harmId);
                row.createCell(2).setCellValue(rows[i][1]);
                row.createCell(6).setCellValue(rows[i][2]);
            }
            wb.write(out);
        }
        // A successful import returns one entry, key 1, holding an empty list.
        assertEquals(Map.of(1, List.of()), collectDataService.importResultCollectDatas(hcId, file.toURI().toString(), cid, 1L));
    }

    private List<String> dustList() {
        ThirdOrgHcCollectDustV probe = new ThirdOrgHcCollectDustV();
        probe.setCid(cid);
        probe.setHcId(hcId);
        return collectDataService.getHcCollectDustVBySearch(probe).stream()
                .map(v -> v.getHarmName() + ":" + v.getCtwa1() + ":" + v.getResult()).collect(Collectors.toList());
    }

    @Test
    void importedDustPointsReachTheListAndTheOverLimitStatistics() throws Exception {
        importDust();
        // Points come back ordered by value: the 0.5 point with result 1, then the 2.5 point with
        // result 2, matching their verdict cells.
        assertEquals(List.of("f23dust" + harmId + ":0.5:1", "f23dust" + harmId + ":2.5:2"), dustList());
        List<HcCheckDustStat> stats = compService.getHcCheckDustStatByCidsAndHarmIds(String.valueOf(area), (byte) 3, null, true, null);
        // One of the company's two points is over the limit, so the statistics show 1 of 2 and
        // "50.00%".
        assertEquals(List.of(cid + ":1:2:50.00%"), stats.stream().map(s -> s.getCid() + ":" + s.getOverproofCount() + ":" + s.getTotalCount() + ":" + s.getOverproofCountRatePecent()).collect(Collectors.toList()));
    }

    @Test
    void aDataIdReadsAndDeletesItsWholeCheckPoint() throws Exception {
        importDust();
        // Each check point is stored as several key/value rows; this picks one of the rows of the
        // 2.5 point, with MIN guaranteeing a single id.
        Long dataId = jdbc.queryForObject("SELECT MIN(id) FROM third_org_hc_check_result_collect_data WHERE cid = ? AND data_key = 'ctwa1' AND data_value = '2.5'", Long.class, cid);
        Map<String, String> point = collectDataService.getHcCheckPlanCollectDataMapBydataId(null, hcId, 2, dataId);
        // That one data id gives back every key of its point, including the report name and the
        // factor name.
        assertEquals(List.of("grinding", "2.5", "2", "f23dust" + harmId), List.of(point.get("reportname"), point.get("ctwa1"), point.get("result"), point.get("checkprojName")));
        collectDataService.deleteHcCheckPlanCollectDataByDataId(null, hcId, 2, dataId, 1L);
        // Deleting by that data id removes the whole grinding point, so only the packing point is
        // left.
        assertEquals(List.of("f23dust" + harmId + ":0.5:1"), dustList());
    }
}
