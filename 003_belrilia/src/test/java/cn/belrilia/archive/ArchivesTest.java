package cn.belrilia.archive;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.ArchiveViewService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDoc6UserViewService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailViewService;
import cn.belrilia.modules.health.service.archive.IArchiveGeneratorService;
import cn.belrilia.modules.health.service.archive.IArchiveService;
import cn.belrilia.modules.health.service.archive.IArchiveYearService;
import cn.belrilia.modules.health.service.work.check.doc.IPhcPhysicalCompanyService;

import java.time.Year;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Health archive generation and filing (job group 35) and archive checks (job group 36): filed documents, the management archive data. */
class ArchivesTest extends BelriliaHealthTest {

    static final String YEAR = String.valueOf(Year.now().getValue());

    @Autowired
    private IArchiveService archives;
    @Autowired
    private IArchiveGeneratorService generators;
    @Autowired
    private IArchiveCheckService checks;
    @Autowired
    private IArchiveYearService years;
    @Autowired
    private IArchiveFilesDetailService details;
    @Autowired
    private IArchiveFilesDetailViewService detailViews;
    @Autowired
    private ArchiveViewService views;
    @Autowired
    private IPhcPhysicalCompanyService exams;
    @Autowired
    private IArchiveCheckDoc6UserViewService doc6Checks;

    static JqGridParam page(long cid) {
        JqGridParam param = new JqGridParam();
        param.setCid(cid);
        param.setPage(1);
        param.setRows(10);
        return param;
    }

    long company() {
        long cid = unique();
        for (String table : List.of("archive", "archive_generator", "archive_check", "business_no", "archive_files_detail", "ms_pohop", "archive_check_detail")) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        return cid;
    }

    @Test
    void generatorAndCheckJobsFileOneArchiveListedWithItsShortTitle() {
        long cid = company();
        ArchiveGenerator generator = generators.createGeneratorJob(cid, (byte) 2, YEAR, 1L, "职业卫生管理档案年度汇编及附件目录清单", "");
        checks.createCheckJob(cid, (byte) 2, YEAR, 1L, "职业卫生管理档案年度汇编及附件目录清单", "");
        checks.createCheckJob(cid, (byte) 3, YEAR, 1L, "培训档案", "");

        List<Archive> list = archives.getArchiveByDocType(page(cid), ArchiveType.Archive2).getList();
        assertEquals(1, list.size());
        assertEquals(generator.getArchiveId(), list.get(0).getArchiveId());
        assertEquals("职业卫生管理档案年度汇编及附件......", list.get(0).getTitle());
        assertEquals(generator.getDocNo(), list.get(0).getDocNo());
        assertTrue(generator.getDocNo().startsWith("ZW-GLDA-" + YEAR));
        assertEquals(1, checks.getDocCheckContent(cid, (byte) 2));
        assertEquals(0, archives.getArchiveByDocType(page(0L), ArchiveType.Archive2).getTotal());
    }

    @Test
    void theYearListCarriesTheCompanysArchiveOfThatYear() {
        long cid = company();
        ArchiveGenerator generator = generators.createGeneratorJob(cid, (byte) 4, YEAR, 1L, "检测档案", "");

        ArchiveYear row = years.getArchiveYearList(page(cid), ArchiveType.Archive4).getList().stream()
                .filter(y -> YEAR.equals(y.getDocParamValue())).findFirst().orElseThrow();
        assertEquals(generator.getArchiveId(), row.getArchiveId());
        assertEquals(YEAR + "年", row.getTitleYear());
        assertEquals(1, row.getDocVersion());
    }

    @Test
    void anArchivesFiledDocumentsAreCountedAsTheyAreListed() {
        long cid = company();
        ArchiveGenerator generator = generators.createGeneratorJob(cid, (byte) 2, YEAR, 1L, "职业卫生管理档案年度汇编及附件目录清单", "");
        for (String title : List.of("制度", "计划")) {
            ArchiveFilesDetail detail = new ArchiveFilesDetail();
            detail.setCid(cid);
            detail.setArchiveId(generator.getArchiveId());
            detail.setArchiveGeneratorId(generator.getId());
            detail.setDocTitle(title);
            details.addArchiveFileDetail(detail, null);
        }

        assertEquals(2, detailViews.getFilesList(page(cid), generator.getArchiveId()).getTotal());
        assertEquals(2, detailViews.getByCidConat(cid, generator.getArchiveId()));
    }

    @Test
    void thePersonalArchivesCheckListsThePersonsWhoFailedAnItem() {
        long cid = company(), check = unique(), item = unique();
        String insert = "INSERT INTO archive_check_detail (id, cid, doc_type, doc_check_id, doc_check_item_id, doc_param_value, doc_check_qualified_count, doc_check_result_count, doc_check_result_qualified, is_valid) VALUES (?, ?, 6, ?, ?, ?, 2, ?, ?, 1)";
        long failed = unique();
        jdbc.update(insert, failed, cid, check, item, "31", 1, false);
        jdbc.update(insert, unique(), cid, check, item, "32", 2, true);
        jdbc.update(insert, unique(), cid, check, item + 1, "33", 0, false);

        List<ArchiveCheckDoc6UserView> list = doc6Checks.getArchiveDoc6CheckList(page(cid), check, item).getList();
        assertEquals(List.of(failed), list.stream().map(ArchiveCheckDoc6UserView::getId).toList());
        assertEquals("31", list.get(0).getDocParamValue());
        assertEquals(1, list.get(0).getDocCheckResultCount());
        assertEquals(2, list.get(0).getDocCheckQualifiedCount());
    }

    @Test
    void theManagementArchiveDataCarryTheCompanysOperationProcedures() {
        long cid = company();
        jdbc.update("INSERT INTO ms_pohop (id, cid, file_name, is_valid) VALUES (?, ?, '操作规程', 1)", unique(), cid);

        List<MsPohop> procedures = (List<MsPohop>) views.getDoc2Data(cid, YEAR).get("msPohopList");

        assertEquals(List.of("操作规程"), procedures.stream().map(MsPohop::getFileName).toList());
    }

    @Test
    void theExamTableOfTheHealthArchiveCountsEachExamsPersonsByCheckTypeAndResult() {
        long cid = company(), exam = unique(), old = unique();
        for (String table : List.of("phc_physical_check", "phc_physical_check_data", "phc_physical_check_data_result")) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        jdbc.update("INSERT INTO phc_physical_check (id, cid, begin_time, status, is_valid) VALUES (?, ?, '2025-05-01', 1, 1), (?, ?, '2023-05-01', 1, 1)", exam, cid, old, cid);
        long[][] rows = {{exam, 1, 1}, {exam, 1, 2}, {exam, 2, 1}, {old, 1, 1}};  // exam, check type, result
        for (long[] row : rows) {
            long data = unique();
            jdbc.update("INSERT INTO phc_physical_check_data (id, cid, check_id, check_type, staff_id, is_valid) VALUES (?, ?, ?, ?, ?, 1)", data, cid, row[0], row[1], unique());
            jdbc.update("INSERT INTO phc_physical_check_data_result (id, cid, data_id, exam_result, is_valid) VALUES (?, ?, ?, ?, 1)", unique(), cid, data, row[2]);
        }
        PhcPhysicalQueryCheck query = new PhcPhysicalQueryCheck();
        query.setCid(cid);
        query.setDocYear("2025");

        assertEquals(List.of(exam + ":1:1=1", exam + ":1:2=1", exam + ":2:1=1"), exams.doc5Table3(query).stream()
                .map(t -> t.getCheckId() + ":" + t.getCheckType() + ":" + t.getExamResult() + "=" + t.getTotal()).sorted().toList());
    }
}
