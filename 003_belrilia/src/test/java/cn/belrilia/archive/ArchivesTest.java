/*
 * Drives the archive services against the database. Tests create generator and check jobs for a
 * fresh company, run the services' job loops until that company has none pending, and read back
 * what was filed from job and archive rows and from the zips stored under the OSS root. Other
 * tests insert rows for the company and call the data views that feed the documents directly.
 * company only registers deletions in the archive tables by cid, and a test that inserts into
 * other tables registers those itself.
 */
package cn.belrilia.archive;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.ArchiveViewService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDoc6UserViewService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailViewService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesService;
import cn.belrilia.modules.health.service.archive.IArchiveGeneratorService;
import cn.belrilia.modules.health.service.archive.IArchiveService;
import cn.belrilia.modules.health.service.archive.IArchiveYearService;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.work.check.doc.IPhcPhysicalCompanyService;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactor;
import cn.belrilia.modules.health.vo.archive.WorkRoleHarmFactorShieldEquipVO;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Year;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Health archive generation, filing and checks: filed documents, the management and harmful-factor archive data. */
class ArchivesTest extends BelriliaHealthTest {

    /**
     * A string, because job creation and the data views take the year as their document parameter.
     */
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
    @Autowired
    private IArchiveFilesService files;
    @Autowired
    private OssClientBean oss;
    @Autowired
    @Qualifier("businessNoServiceImpl")
    private IBusinessNoService businessNos;
    @Autowired
    private DataSourceTransactionManager transactions;

    /**
     * First page of ten rows filtered by cid; every list asserted here holds fewer rows than that.
     */
    static JqGridParam page(long cid) {
        JqGridParam param = new JqGridParam();
        param.setCid(cid);
        param.setPage(1);
        param.setRows(10);
        return param;
    }

    /**
     * Inserts nothing; the jobs create their own archive, number, file and sys_file rows under
     * this cid, and the list clears all of those.
     */
    long company() {
        long cid = unique();
        for (String table : List.of("archive", "archive_generator", "archive_check", "business_no", "archive_files", "archive_files_data", "archive_files_detail",
                "archive_files_detail_data", "ms_pohop", "archive_check_detail", "belrilia_dc.sys_file")) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        return cid;
    }

    @Test
    void generatorAndCheckJobsFileOneArchiveListedWithItsShortTitle() {
        long cid = company();
        // The byte is the archive type; ArchiveType.Archive2 is what type 2 is listed under below.
        ArchiveGenerator generator = generators.createGeneratorJob(cid, (byte) 2, YEAR, 1L, "职业卫生管理档案年度汇编及附件目录清单", "");
        checks.createCheckJob(cid, (byte) 2, YEAR, 1L, "职业卫生管理档案年度汇编及附件目录清单", "");
        checks.createCheckJob(cid, (byte) 3, YEAR, 1L, "培训档案", "");

        // Only one type-2 archive is listed, though both a generator job and a check job were made
        // for type 2 and this year, and that archive is the generator's.
        List<Archive> list = archives.getArchiveByDocType(page(cid), ArchiveType.Archive2).getList();
        assertEquals(1, list.size());
        assertEquals(generator.getArchiveId(), list.get(0).getArchiveId());
        // This 19-character title is listed as its first 15 characters, 职业卫生管理档案年度汇编及附件, followed
        // by six dots.
        assertEquals("职业卫生管理档案年度汇编及附件......", list.get(0).getTitle());
        assertEquals(generator.getDocNo(), list.get(0).getDocNo());
        assertTrue(generator.getDocNo().startsWith("ZW-GLDA-" + YEAR));
        // The type-2 lookup gives 1 though a type-3 check job exists for the same company.
        assertEquals(1, checks.getDocCheckContent(cid, (byte) 2));
        // Company 0 gets no rows, so the listing is scoped by cid.
        assertEquals(0, archives.getArchiveByDocType(page(0L), ArchiveType.Archive2).getTotal());
    }

    /** Runs the waiting generator jobs, as the caller of the check jobs runs those, until the company has none left. */
    void runGeneratorJobs(long cid) {
        // generatorArchive takes no company, so one call may also work other companies' jobs; the
        // loop ends only when this company's pending count reaches 0.
        while (generators.getArchiveGeneratorCount(cid) > 0) {
            generators.generatorArchive();
        }
    }

    /** The Word 2003 XML of the .doc files in the zip that 009's file service stored as this file. */
    String documents(Long fileId) throws Exception {
        // The file row's oss_url is a key resolved against the OSS client's local root, where the
        // stored zip lies.
        String key = jdbc.queryForObject("SELECT oss_url FROM belrilia_dc.sys_file WHERE id = ?", String.class, fileId);
        StringBuilder text = new StringBuilder();
        try (ZipFile zip = new ZipFile(oss.getRoot().resolve(key).toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                if (entry.getName().endsWith(".doc")) {
                    byte[] doc = zip.getInputStream(entry).readAllBytes();
                    // Each .doc entry must parse as XML whose root element is w:wordDocument
                    // before its text counts.
                    assertEquals("w:wordDocument", DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(doc)).getDocumentElement().getTagName());
                    // The raw UTF-8 text is kept, tags and entities included, so the tests match
                    // escaped forms such as &amp; together with the w:t and w:br elements around
                    // them.
                    text.append(new String(doc, StandardCharsets.UTF_8));
                }
            }
        }
        return text.toString();
    }

    @Test
    void generatorJobsFileTheManagementArchiveOfAYearAndOnePersonalArchivePerStaff() throws Exception {
        // zhang lies below 999,000,000,000, so li = zhang + 1 keeps the same 12 digits and the
        // sorted id strings put zhang first.
        long cid = company(), zhang = unique(), li = zhang + 1;
        jdbc.update("INSERT INTO belrilia_dc.company (id, name, is_valid) VALUES (?, 'i44 甬江化工 & 一厂', 1)", cid);
        cleanUp("DELETE FROM belrilia_dc.company WHERE id = ?", cid);
        // The procedure's file name holds a line break, which the management document writes as
        // two w:t runs around a w:br.
        jdbc.update("INSERT INTO ms_pohop (id, cid, file_name, is_valid) VALUES (?, ?, '喷漆作业\n操作规程', 1)", unique(), cid);
        for (Object[] person : List.of(new Object[]{zhang, "张晓明"}, new Object[]{li, "李芳"})) {
            jdbc.update("INSERT INTO staff_basic_info (id, cid, real_name, is_valid) VALUES (?, ?, ?, 1)", person[0], cid, person[1]);
            // staff_info reuses the basic-info id as its own id, so each person's id is also what
            // the personal archive job takes as its parameter.
            jdbc.update("INSERT INTO staff_info (id, cid, staff_basic_id, is_valid) VALUES (?, ?, ?, 1)", person[0], cid, person[0]);
        }
        cleanUp("DELETE FROM staff_info WHERE cid = ?", cid);
        cleanUp("DELETE FROM staff_basic_info WHERE cid = ?", cid);
        ArchiveGenerator year = generators.createGeneratorJob(cid, (byte) 2, YEAR, 1L, "职业卫生管理档案", "");
        // Type 6 takes the staff ids joined by commas and files one detail document per id.
        ArchiveGenerator staff = generators.createGeneratorJob(cid, (byte) 6, zhang + "," + li, 1L, "张晓明/李芳", "");

        runGeneratorJobs(cid);

        for (ArchiveGenerator job : List.of(year, staff)) {
            // State 0 is a finished job; the failing job test below ends in 1.
            assertEquals((byte) 0, generators.getById(job.getId()).getGeneratorState());
            List<ArchiveFiles> filed = files.getListByGenId(job.getArchiveId(), job.getId());
            assertEquals(1, filed.size());
            // A job run once files exactly one archive file, at version 1.
            assertEquals(1, filed.get(0).getDocVersion());
        }
        String management = documents(files.getListByGenId(year.getArchiveId(), year.getId()).get(0).getDocFileId());
        assertTrue(management.contains("<w:t>用人单位名称：i44 甬江化工 &amp; 一厂</w:t>"));
        assertTrue(management.contains("<w:t>喷漆作业</w:t><w:br/><w:t>操作规程</w:t>"));
        List<ArchiveFilesDetail> personal = details.getListByArchiveId(staff.getArchiveId(), staff.getId());
        // One detail per staff id, each with that id as its parameter value.
        assertEquals(List.of(String.valueOf(zhang), String.valueOf(li)), personal.stream().map(ArchiveFilesDetail::getDocParamValue).sorted().toList());
        for (ArchiveFilesDetail detail : personal) {
            String document = documents(detail.getDocFileId());
            assertTrue(document.contains("<w:t>用人单位：i44 甬江化工 &amp; 一厂</w:t>"));
            // No ID number was inserted, so nothing follows the label.
            assertTrue(document.contains("<w:t>身份证号：</w:t>"));
            assertTrue(document.contains("<w:t>姓名：" + (detail.getDocParamValue().equals(String.valueOf(zhang)) ? "张晓明" : "李芳") + "</w:t>"));
        }
    }

    @Test
    void theManagementArchiveOfACompanyWhoseStoredNameHoldsAnEncodedQuoteIsFiled() throws Exception {
        long cid = company();
        // The stored name already holds the entity &quot;; the filed document must keep it as
        // &quot; rather than escape its ampersand again to &amp;quot;.
        jdbc.update("INSERT INTO belrilia_dc.company (id, name, is_valid) VALUES (?, 'i64 &quot;甬江&quot;化工', 1)", cid);
        cleanUp("DELETE FROM belrilia_dc.company WHERE id = ?", cid);
        ArchiveGenerator year = generators.createGeneratorJob(cid, (byte) 2, YEAR, 1L, "职业卫生管理档案", "");

        runGeneratorJobs(cid);

        assertEquals((byte) 0, generators.getById(year.getId()).getGeneratorState());
        assertTrue(documents(files.getListByGenId(year.getArchiveId(), year.getId()).get(0).getDocFileId()).contains("用人单位名称：i64 &quot;甬江&quot;化工"));
    }

    @Test
    void thePersonalArchiveNamesAPostLookedUpSeveralTimesOnceWithItsDepartment() {
        long cid = company(), staff = unique(), org = unique(), welder = unique();
        // These tables are not in company's list, so this test registers them itself.
        for (String table : List.of("company_organization", "work_role_info", "staff_basic_info", "staff_info", "staff_work_role")) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        jdbc.update("INSERT INTO company_organization (id, cid, organization_name, is_valid) VALUES (?, ?, '车间', 1)", org, cid);
        jdbc.update("INSERT INTO work_role_info (id, cid, work_name, org_id, is_valid) VALUES (?, ?, '焊工', ?, 1)", welder, cid, org);
        jdbc.update("INSERT INTO staff_basic_info (id, cid, real_name, is_valid) VALUES (?, ?, '张晓明', 1)", staff, cid);
        jdbc.update("INSERT INTO staff_info (id, cid, staff_basic_id, is_valid) VALUES (?, ?, ?, 1)", staff, cid, staff);
        // a past main post, which the work history and the workplace table of the archive each look up
        jdbc.update("INSERT INTO staff_work_role (id, cid, staff_id, work_role_id, work_property, is_history, is_third_party, is_valid) VALUES (?, ?, ?, ?, 1, 1, 0, 1)",
                unique(), cid, staff, welder);

        Map<String, Object> archive = views.getDoc6Data(cid, String.valueOf(staff));

        // Although the same post is looked up twice, the workplace table holds one entry: the post
        // name and its department joined by a slash.
        assertEquals(List.of("焊工/车间"), ((List<Doc6WorkPlaceHarmFactor>) archive.get("workPlaceHarmFactorTestResult1")).stream()
                .map(Doc6WorkPlaceHarmFactor::getWorkPlace).toList());
    }

    @Test
    void aGeneratorJobOfATypeWithoutADataServiceEndsFailedWithItsReason() {
        long cid = company();
        // Type 7 has no data service, so the run marks the job failed instead of leaving it
        // pending, which lets runGeneratorJobs end.
        ArchiveGenerator job = generators.createGeneratorJob(cid, (byte) 7, YEAR, 1L, "档案", "");

        runGeneratorJobs(cid);

        ArchiveGenerator failed = generators.getById(job.getId());
        assertEquals((byte) 1, failed.getGeneratorState());
        assertEquals("找不到档案生成Service!", failed.getGeneratorDes());
        // The failure also reaches the archive row, whose generator state is 1 too.
        assertEquals((byte) 1, archives.getById(job.getArchiveId()).getDocGeneratorState());
    }

    @Test
    void aCheckWhoseItemsAllQualifyIsComplete() {
        long cid = company(), item = unique(), project = unique();
        // The project row carries no cid, so it is deleted by id.
        jdbc.update("INSERT INTO ts_project (id, is_finish) VALUES (?, 0)", project);
        cleanUp("DELETE FROM ts_project WHERE id = ?", project);
        // a project archive's items: one with a threshold of two, always counted as qualified, and one its data meet
        jdbc.update("INSERT INTO archive_check_item (id, doc_type, doc_check_data_key, doc_check_qualified_count, is_valid) VALUES (?, 1, '34-106', 2, 1), (?, 1, '34-099', 1, 1)",
                item, item + 1);
        // Check items carry no cid, so they are removed by id.
        cleanUp("DELETE FROM archive_check_item WHERE id IN (?, ?)", item, item + 1);
        // A type-1 check takes the project id as its parameter.
        ArchiveCheck check = checks.createCheckJob(cid, (byte) 1, String.valueOf(project), 1L, "建设项目档案", "");

        // The same loop as runGeneratorJobs, for check jobs.
        while (checks.getArchiveCheckCount(cid) > 0) {
            checks.checkArchive();
        }

        assertEquals(100, checks.getById(check.getId()).getDocCheckPercent());
    }

    @Test
    void aYearsMonitoringRecordItemFailsWhenTheCompanyHasRecordsOfAnotherYearOnly() {
        long cid = company(), item = unique();
        // now() - INTERVAL 1 YEAR always falls in the previous calendar year, so neither date of
        // the row lies in YEAR.
        jdbc.update("INSERT INTO wm_base (id, cid, area_name, create_date, update_date, is_valid) VALUES (?, ?, '车间', now() - INTERVAL 1 YEAR, now() - INTERVAL 1 YEAR, 1)", item, cid);
        cleanUp("DELETE FROM wm_base WHERE id = ?", item);
        // The item reuses the monitoring row's id as its own; the two ids live in different
        // tables, so they don't clash.
        jdbc.update("INSERT INTO archive_check_item (id, doc_type, doc_check_data_key, doc_check_qualified_count, is_valid) VALUES (?, 2, '34-117.1', 1, 1)", item);
        cleanUp("DELETE FROM archive_check_item WHERE id = ?", item);
        checks.createCheckJob(cid, (byte) 2, YEAR, 1L, "职业卫生管理档案", "");

        while (checks.getArchiveCheckCount(cid) > 0) {
            checks.checkArchive();
        }

        // The check's detail for this item counts 0 of the required 1 records for the year.
        assertEquals(0, jdbc.queryForObject("SELECT doc_check_result_count FROM archive_check_detail WHERE cid = ? AND doc_check_item_id = ?", Integer.class, cid, item));
    }

    @Test
    void theYearListCarriesTheCompanysArchiveOfThatYear() {
        long cid = company();
        // The year list is filtered below to the row whose parameter is YEAR.
        ArchiveGenerator generator = generators.createGeneratorJob(cid, (byte) 4, YEAR, 1L, "检测档案", "");

        ArchiveYear row = years.getArchiveYearList(page(cid), ArchiveType.Archive4).getList().stream()
                .filter(y -> YEAR.equals(y.getDocParamValue())).findFirst().orElseThrow();
        assertEquals(generator.getArchiveId(), row.getArchiveId());
        // The year row's title is the year followed by 年, and a first generation is version 1.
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
            // Each detail is added with a null second argument and is tied to the archive and its
            // generator job by the ids set above.
            details.addArchiveFileDetail(detail, null);
        }

        // The paged list's total and the count by company and archive must both see the same two
        // details.
        assertEquals(2, detailViews.getFilesList(page(cid), generator.getArchiveId()).getTotal());
        assertEquals(2, detailViews.getByCidConat(cid, generator.getArchiveId()));
    }

    @Test
    void thePersonalArchivesCheckListsThePersonsWhoFailedAnItem() {
        long cid = company(), check = unique(), item = unique();
        // Doc type 6 rows with a qualified count of 2. Row 31 fails the item with 1, row 32 passes
        // with 2, and row 33 belongs to another item.
        String insert = "INSERT INTO archive_check_detail (id, cid, doc_type, doc_check_id, doc_check_item_id, doc_param_value, doc_check_qualified_count, doc_check_result_count, doc_check_result_qualified, is_valid) VALUES (?, ?, 6, ?, ?, ?, 2, ?, ?, 1)";
        long failed = unique();
        jdbc.update(insert, failed, cid, check, item, "31", 1, false);
        jdbc.update(insert, unique(), cid, check, item, "32", 2, true);
        jdbc.update(insert, unique(), cid, check, item + 1, "33", 0, false);

        // Only failing rows of the given check and item are listed, so row 31 is the one row
        // returned.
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

        // The management archive data for the year carry the company's procedures under
        // msPohopList.
        List<MsPohop> procedures = (List<MsPohop>) views.getDoc2Data(cid, YEAR).get("msPohopList");

        assertEquals(List.of("操作规程"), procedures.stream().map(MsPohop::getFileName).toList());
    }

    @Test
    void theExamTableOfTheHealthArchiveCountsEachExamsPersonsByCheckTypeAndResult() {
        long cid = company(), exam = unique(), old = unique();
        for (String table : List.of("phc_physical_check", "phc_physical_check_data", "phc_physical_check_data_result")) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        // The current exam begins in 2025 and the old one in 2023; the query below asks for 2025,
        // so only the first counts.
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

        // Results group by exam, check type and exam result. The three rows of the 2025 exam each
        // form a group of 1, and the 2023 row is left out. The strings are sorted, so group order
        // doesn't matter.
        assertEquals(List.of(exam + ":1:1=1", exam + ":1:2=1", exam + ":2:1=1"), exams.doc5Table3(query).stream()
                .map(t -> t.getCheckId() + ":" + t.getCheckType() + ":" + t.getExamResult() + "=" + t.getTotal()).sorted().toList());
    }

    @Test
    void theHarmFactorArchiveSummarisesEachPostsFactorsStaffAndEquipment() {
        long cid = company(), welder = unique(), post = unique(), noise = unique(), dust = unique(), rule = unique(), source = unique();
        for (String table : List.of("work_role_info", "harmfactor_work", "harmfactor_work_source", "occupational_risk_factors", "staff_basic_info", "staff_info",
                "staff_work_role", "shield_equip_rule", "shield_equip_rule_detail", "device_type", "device_info", "device_harmfactor")) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }
        jdbc.update("INSERT INTO work_role_info (id, cid, work_name, is_valid) VALUES (?, ?, '焊工', 1)", welder, cid);
        jdbc.update("INSERT INTO harmfactor_work (id, cid, work_id, is_valid) VALUES (?, ?, ?, 1)", post, cid, welder);
        jdbc.update("INSERT INTO occupational_risk_factors (id, cid, name_ch, is_valid) VALUES (?, ?, '噪声', 1), (?, ?, '电焊烟尘', 1)", noise, cid, dust, cid);
        jdbc.update("INSERT INTO harmfactor_work_source (id, cid, work_harmfactor_id, harm_id, hazard_source, is_valid) VALUES (?, ?, ?, ?, '焊机', 1), (?, ?, ?, ?, '焊接', 1)",
                source, cid, post, noise, source + 1, cid, post, dust);
        long[][] staff = {{2, 1, 1}, {1, 1, 1}, {2, 2, 1}, {2, 1, 2}};  // gender, post property (1 main, 2 second), status (1 on post, 2 left)
        for (long[] s : staff) {
            long basic = unique(), id = unique();
            jdbc.update("INSERT INTO staff_basic_info (id, cid, real_name, gender, is_valid) VALUES (?, ?, ?, ?, 1)", basic, cid, "员工" + id, s[0]);
            jdbc.update("INSERT INTO staff_info (id, cid, staff_basic_id, is_valid) VALUES (?, ?, ?, 1)", id, cid, basic);
            // Each person gets one current, non-third-party row on the welder post, with the
            // property and status from the table above.
            jdbc.update("INSERT INTO staff_work_role (id, cid, staff_id, work_role_id, work_property, status, is_history, is_third_party, is_valid) VALUES (?, ?, ?, ?, ?, ?, 0, 0, 1)",
                    unique(), cid, id, welder, s[1], s[2]);
        }
        jdbc.update("INSERT INTO shield_equip_rule (id, cid, work_id, is_valid) VALUES (?, ?, ?, 1)", rule, cid, welder);
        // 防尘口罩 is inserted before 耳塞, the order in which the summary's shield list must give them.
        jdbc.update("INSERT INTO shield_equip_rule_detail (id, cid, rule_id, detail_name, amount) VALUES (?, ?, ?, '防尘口罩', 2), (?, ?, ?, '耳塞', 1)", rule + 1, cid, rule, rule + 2, cid, rule);
        long guard = unique(), press = unique();  // an occupational-disease device type; a press linked to the noise, and a lathe linked to none
        jdbc.update("INSERT INTO device_type (id, cid, pid, type_name, is_valid) VALUES (?, ?, 2, '防护罩', 1)", guard, cid);
        jdbc.update("INSERT INTO device_info (id, cid, device_name, type_id, is_harm, is_valid, accept_time) VALUES (?, ?, '冲床', ?, 1, 1, '2025-02-01'), (?, ?, '车床', ?, 0, 1, '2025-02-01')",
                press, cid, guard, press + 1, cid, guard);
        jdbc.update("INSERT INTO device_harmfactor (id, cid, device_id, harm_id, is_valid) VALUES (?, ?, ?, ?, 1)", unique(), cid, press, noise);

        // The harm-factor archive data for 2025, the year the devices were accepted in.
        Map<String, Object> archive = views.getDoc4Data(cid, "2025");
        List<WorkRoleHarmFactorShieldEquipVO> summary = (List<WorkRoleHarmFactorShieldEquipVO>) archive.get("touchSummary");

        // Only the two main-post, on-post staff count, one of gender 2 and one of gender 1, which
        // gives 2 people and 1 female; the second-post and departed rows are left out. Factor
        // names and sources are each joined by a full-width semicolon.
        assertEquals(List.of("焊工:噪声；电焊烟尘:焊机；焊接:2:1"), summary.stream().map(v -> v.getWorkName() + ":" + v.getHarmFactorNames() + ":" + v.getHarmFactorSource()
                + ":" + v.getWorkRoleUserCount() + ":" + v.getWorkRoleFemaleCount()).toList());
        assertEquals(List.of("防尘口罩", "耳塞"), summary.get(0).getShieldList().stream().map(r -> r.getShieldName()).toList());
        // the engineering protective devices on file that are linked to harmful factors
        assertEquals(List.of("冲床:噪声"), ((List<DeviceListView>) archive.get("deviceList")).stream()
                .map(d -> d.getDeviceName() + ":" + d.getHarmNames()).toList());
    }

    @Test
    void twoDocumentNumbersAskedAtOnceForOneCompanyDiffer() throws Exception {
        long cid = company();
        // A first number is issued outside any transaction, so the two numbers below are not the
        // company's first for this prefix and year.
        businessNos.getDocNo(cid, "ZW-GLDA", YEAR);
        CompletableFuture<String> second = new CompletableFuture<>();
        // the second request comes while the first one's transaction is still open
        String first = new TransactionTemplate(transactions).execute(status -> {
            String no = businessNos.getDocNo(cid, "ZW-GLDA", YEAR);
            // Asked on another thread while this transaction is still open; parking for one second
            // keeps it open while that call runs.
            CompletableFuture.runAsync(() -> second.complete(businessNos.getDocNo(cid, "ZW-GLDA", YEAR)));
            LockSupport.parkNanos(TimeUnit.SECONDS.toNanos(1));
            return no;
        });
        // Waits up to 30 seconds, since the second call may wait for the first transaction to
        // commit before it returns.
        assertNotEquals(first, second.get(30, TimeUnit.SECONDS));
    }
}
