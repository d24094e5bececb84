/*
 * Exercises the lite archive services directly against the database: uploads and the archive
 * status they drive, the paged list and its progress text, detail pages, file removal, per-year
 * child records, personal archives and their generated documents, project archive sync, and one
 * scheduled handler. Helpers insert rows with fresh ids under a fresh company and read status and
 * list text back, so most tests assert on exact strings. listed() pairs each archive's stored
 * status with the progress both list views show, so tests can check that the two agree.
 * documentTexts() reads a generated Word document's text runs from the file store and is shared
 * with the handler tests.
 */
package cn.belrilia.archive;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemChildService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.simple.ILiteArchiveSimpleService;
import cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo;
import cn.belrilia.modules.health.vo.work.KeyCountVO;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Year;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import static java.util.Collections.nCopies;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** Lite (on-site) archives: file items, their upload state, archive status and progress, personal archives. */
class LiteArchiveTest extends BelriliaHealthTest {

    static final String YEAR = String.valueOf(Year.now().getValue());

    @Autowired
    private ILiteArchiveService liteArchives;
    @Autowired
    private ILiteArchiveFileItemService fileItems;
    @Autowired
    private ILiteArchiveFileItemChildService children;
    @Autowired
    private ILiteArchiveFilePersonalService personals;
    @Autowired
    private ILiteArchiveSimpleService simpleArchives;
    /**
     * Used only to delete the redis key that the batch existence query uses for a company.
     */
    @Autowired
    private RedisClient redis;
    @Autowired
    private OssClientBean oss;

    /** A company id whose lite archives, items and personal archives go after the test. */
    long company() {
        long cid = unique();
        cleanUp("DELETE i FROM lite_archive_file_item i JOIN lite_archive a ON a.id = i.lite_archive_id WHERE a.cid = ?", cid);
        cleanUp("DELETE FROM lite_archive WHERE cid = ?", cid);
        cleanUp("DELETE FROM lite_archive_file_personal WHERE cid = ?", cid);
        return cid;
    }

    /**
     * Inserts a valid archive with status 1; the title is a year string, or a label such as a
     * project name for type 1.
     */
    long archive(long cid, int type, String title) {
        long id = unique();
        jdbc.update("INSERT INTO lite_archive (id, cid, archive_type, title, status, is_valid, create_date, update_date) VALUES (?, ?, ?, ?, 1, 1, NOW(), NOW())",
                id, cid, type, title);
        return id;
    }

    /**
     * A valid item whose is_required and hg_is_required both take the given flag, so it counts
     * alike in both lists; a null fileIds means not uploaded.
     */
    void item(long archiveId, long fileNameId, int required, String fileIds) {
        jdbc.update("INSERT INTO lite_archive_file_item (id, lite_archive_id, file_name_id, is_required, hg_is_required, file_ids, is_valid, create_date, update_date)"
                + " VALUES (?, ?, ?, ?, ?, ?, 1, NOW(), NOW())", unique(), archiveId, fileNameId, required, required, fileIds);
    }

    /**
     * Uploads through the service as staff 7; the service also recomputes the archive's status, as
     * the upload test shows.
     */
    void upload(long archiveId, long fileNameId, String fileIds) {
        ArchiveFileItemUpdateParam param = new ArchiveFileItemUpdateParam();
        param.setArchiveId(archiveId);
        param.setFileNameId(fileNameId);
        param.setFileIds(fileIds);
        param.setStaffId(7L);
        fileItems.updateArchiveFiles(param);
    }

    int status(long archiveId) {
        return jdbc.queryForObject("SELECT status FROM lite_archive WHERE id = ?", Integer.class, archiveId);
    }

    /** The company's archives of the type in its list, then in the compliance list: each archive's status, progress and the items not done. */
    List<String> listed(long cid, int type) {
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        // false, then true: the company list, then the compliance list, each on page 1 with up to
        // 10 rows; each entry is the stored status, the progress text and the tips.
        return Stream.of(false, true).flatMap(hg -> liteArchives.queryVoPage(page, cid, type, hg).getList().stream())
                .map(vo -> status(vo.getId()) + " " + vo.getProgressRate() + " " + vo.getProgressRateTips()).toList();
    }

    @Test
    void uploadsTakeAnArchiveFromNotUploadedThroughIncompleteToComplete() {
        // Two required items, 203 and 207, and one optional item, 212, none uploaded.
        long cid = company(), archive = archive(cid, 2, YEAR);
        item(archive, 203, 1, null);
        item(archive, 207, 1, null);
        item(archive, 212, 0, null);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);

        upload(archive, 203, "901");
        // One of two required items uploaded gives status 2 and progress 1/2; the optional 212 is
        // not counted.
        assertEquals(2, status(archive));
        LiteArchiveVo vo = liteArchives.queryVoPage(page, cid, 2, false).getList().get(0);
        assertEquals("未完善  1/2", vo.getProgressRate());

        upload(archive, 207, "902,903");
        // With both required items uploaded, status becomes 3 and the progress shows as complete.
        assertEquals(3, status(archive));
        assertEquals("已完善", liteArchives.queryVoPage(page, cid, 2, false).getList().get(0).getProgressRate());
        // The union reads 207's file_ids, then its upload_staff_id, which is staff 7 from
        // upload().
        assertEquals(List.of("902,903", "7"), jdbc.queryForList(
                "SELECT file_ids FROM lite_archive_file_item WHERE lite_archive_id = ? AND file_name_id = 207 UNION ALL SELECT upload_staff_id FROM lite_archive_file_item WHERE lite_archive_id = ? AND file_name_id = 207",
                String.class, archive, archive));
    }

    @Test
    void theDetailPageShowsEachItemItsOwnFilesAndAProjectArchiveWithoutItsProjectCollectsNothing() {
        // longer is file's id with a 1 in front, so the two ids end in the same digits; the test
        // expects each item to get only the file whose id matches exactly.
        long cid = company(), archive = archive(cid, 2, YEAR), file = unique(), longer = Long.parseLong("1" + file);
        jdbc.update("INSERT INTO belrilia_dc.sys_file (id, cid, file_name, oss_url, is_valid) VALUES (?, ?, 'a.pdf', 'a.pdf', 1), (?, ?, 'b.pdf', 'b.pdf', 1)", file, cid, longer, cid);
        cleanUp("DELETE FROM belrilia_dc.sys_file WHERE cid = ?", cid);
        item(archive, 203, 1, String.valueOf(longer));
        item(archive, 207, 1, String.valueOf(file));
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(50);

        // Only rows with an itemId, the two inserted items, are compared.
        assertEquals(List.of("203 [b.pdf]", "207 [a.pdf]"), fileItems.queryDetail(page, archive, null, false).getList().stream().filter(d -> d.getItemId() != null)
                .map(d -> d.getFileNameId() + " " + d.getFileList().stream().map(SysFileModel::getFileName).toList()).toList());
        // A type 1 archive that has no project link reports needCollect false on every row.
        assertEquals(List.of(false), fileItems.queryDetail(page, archive(cid, 1, "项目"), null, false).getList().stream().map(LiteArchiveFileDetailVo::getNeedCollect).distinct().toList());
    }

    @Test
    void removingTheSystemsFilesKeepsTheUsersOwnAndAStorageLocationIsSavedOnTheExistingItem() {
        // referred has the same shape as above: own with a 1 in front. The item holds both ids and
        // marks referred as a referred file.
        long cid = company(), archive = archive(cid, 5, YEAR), own = unique(), referred = Long.parseLong("1" + own);
        item(archive, 503, 1, own + "," + referred);
        jdbc.update("UPDATE lite_archive_file_item SET refer_file_ids = ? WHERE lite_archive_id = ?", String.valueOf(referred), archive);
        // Expected to drop the referred id from file_ids and leave refer_file_ids empty rather
        // than null, since CONCAT returns null if any part is null.
        fileItems.removeOldFromSystem(archive);
        // The location lands on the existing 503 item: the query returns one row, not a second
        // item.
        fileItems.updateStorageLocation(new LiteArchiveFileItem().setLiteArchiveId(archive).setFileNameId(503L).setStorageLocation("档案柜A"), 7L);

        assertEquals(List.of(own + " 档案柜A"), jdbc.queryForList(
                "SELECT CONCAT(TRIM(TRAILING ',' FROM file_ids), refer_file_ids, ' ', storage_location) FROM lite_archive_file_item WHERE lite_archive_id = ?", String.class, archive));
    }

    @Test
    void aFileRemovedFromAYearsRecordLeavesItsOtherIds() {
        long child = unique();
        // file_ids '1,11' and refer_file_ids '11,1,21': removing id 1 must match whole ids, so 11
        // stays in both lists.
        jdbc.update("INSERT INTO lite_archive_file_item_child (id, item_id, year, file_ids, refer_file_ids, is_valid) VALUES (?, ?, ?, '1,11', '11,1,21', 1)", child, unique(), YEAR);
        cleanUp("DELETE FROM lite_archive_file_item_child WHERE id = ?", child);

        children.deleteArchiveFiles(child, 1L, 7L);

        // Expected result: file_ids '11' and refer_file_ids '11,21'.
        assertEquals("11 11,21", jdbc.queryForObject("SELECT CONCAT(file_ids, ' ', refer_file_ids) FROM lite_archive_file_item_child WHERE id = ?", String.class, child));
    }

    @Test
    void aYearsRecordCreatedForAnItemNamesTheStaffMemberAsItsUpdater() {
        long item = unique();
        cleanUp("DELETE FROM lite_archive_file_item_child WHERE item_id = ?", item);

        // No child exists yet for the fresh item id, so the call creates this year's record with
        // staff 7 as update_by.
        children.getFileItemChildrenByItemIdAndYear(item, Year.now().getValue(), 7L);

        assertEquals(7L, jdbc.queryForObject("SELECT update_by FROM lite_archive_file_item_child WHERE item_id = ?", Long.class, item));
    }

    @Test
    void aComplianceCompanysArchivesArePagedWithTheirTotal() {
        // Two archives titled 2024 and 2025; with one row per page, the test expects page 2 to
        // hold the 2024 archive.
        long cid = company(), older = archive(cid, 2, "2024");
        archive(cid, 2, "2025");
        JqGridParam page = new JqGridParam();
        page.setPage(2);
        page.setRows(1);

        PageInfo<LiteArchiveVo> second = liteArchives.queryVoPage(page, cid, 2, true);
        // Total 2, pages 2, page number 2, and the single id on that page.
        assertEquals("2:2:2:[" + older + "]", second.getTotal() + ":" + second.getPages() + ":" + second.getPageNum() + ":"
                + second.getList().stream().map(LiteArchiveVo::getId).toList());
    }

    @Test
    void thePersonalArchiveStatusNeedsAnUploaded601Or603Item() {
        long cid = company();
        // No personal rows: status 1. After one personal row: 2. After a type 6 archive with 601
        // uploaded: 3.
        assertEquals(1, personals.getArchiveStatusByCid(cid));
        jdbc.update("INSERT INTO lite_archive_file_personal (id, cid, staff_id, staff_name, is_valid) VALUES (?, ?, ?, '甲', 1)", unique(), cid, unique());
        assertEquals(2, personals.getArchiveStatusByCid(cid));
        long archive = archive(cid, 6, YEAR);
        item(archive, 601, 1, "905");
        assertEquals(3, personals.getArchiveStatusByCid(cid));
    }

    /** The texts of the Word document that the file service holds under this id, in their order. */
    static List<String> documentTexts(JdbcTemplate jdbc, OssClientBean oss, String fileId) throws IOException {
        // The file's oss_url is the key under the file store's local root.
        String key = jdbc.queryForObject("SELECT oss_url FROM belrilia_dc.sys_file WHERE id = ?", String.class, Long.valueOf(fileId));
        // Reads the file as text and collects the content of each plain <w:t> run; this works only
        // if the stored file is the document XML in plain text, and runs carrying attributes are
        // not matched.
        return Pattern.compile("<w:t>([^<]*)</w:t>").matcher(Files.readString(oss.getRoot().resolve(key))).results().map(m -> m.group(1)).toList();
    }

    @Test
    void aNewPersonalArchiveStoresTheStaffMembersInformationCard() throws Exception {
        long cid = company(), basic = unique(), staff = unique();
        jdbc.update("INSERT INTO staff_basic_info (id, cid, real_name, gender, age, id_card, is_valid) VALUES (?, ?, '王五', 1, 41, '330102198501011234', 1)", basic, cid);
        jdbc.update("INSERT INTO staff_info (id, cid, staff_basic_id, create_date, is_valid) VALUES (?, ?, ?, '2026-03-01', 1)", staff, cid, basic);
        jdbc.update("INSERT INTO staff_basic_work (id, cid, staff_id, work_no, work_time, is_valid) VALUES (?, ?, ?, 'GH-7', '2010-07-01', 1)", unique(), cid, staff);
        // Two exam data rows, which the card shows as an exam count of 2.
        jdbc.update("INSERT INTO phc_physical_check_data (id, cid, staff_id, is_valid) VALUES (?, ?, ?, 1), (?, ?, ?, 1)", unique(), cid, staff, unique(), cid, staff);
        for (String table : List.of("staff_basic_info", "staff_info", "staff_basic_work", "phc_physical_check_data", "belrilia_dc.sys_file")) {
            cleanUp("DELETE FROM " + table + " WHERE cid = ?", cid);
        }

        // Creating the personal archive also builds the 601 item that holds the generated card;
        // that archive's items are deleted after the test.
        long archive = personals.addPersionArchive(new LiteArchiveFilePersonal().setCid(cid).setStaffId(staff).setStaffName("王五").setCreateBy(7L)).getId();
        cleanUp("DELETE FROM lite_archive_file_item WHERE lite_archive_id = ?", archive);

        String card = jdbc.queryForObject("SELECT file_ids FROM lite_archive_file_item WHERE lite_archive_id = ? AND file_name_id = 601", String.class, archive);
        // Gender 1 shows as male, the build date comes from staff_info.create_date, and fields
        // without data keep only their label.
        assertEquals(List.of("个人信息卡", "档案编号：", "建档日期：2026-03-01", "姓名：王五", "性别：男", "年龄：41", "籍贯：", "婚姻状况：", "文化程度：",
                "身份证号：330102198501011234", "吸烟史：", "参加工作时间：2010-07-01", "工号：GH-7", "体检次数：2"), documentTexts(jdbc, oss, card));
    }

    @Test
    void personalFilesForInterface503AndArchiveCountsPerTypeAndYear() {
        long cid = company();
        // Three rows with ids cid + 1 to cid + 3; the third has is_valid 0, so only D-1 and D-2
        // come back, in that order.
        jdbc.update("INSERT INTO lite_archive_file_personal (id, cid, staff_id, staff_name, doc_no, is_valid) VALUES (?, ?, 11, '张三', 'D-1', 1), (?, ?, 12, '李四', 'D-2', 1), (?, ?, 12, '李四', 'D-0', 0)",
                cid + 1, cid, cid + 2, cid, cid + 3, cid);
        List<Archive503BaseInfoVo> files = personals.getArchive503BaseInfoByCid(cid);
        assertEquals(List.of("D-1", "D-2"), files.stream().map(Archive503BaseInfoVo::getDocNo).toList());
        assertEquals(List.of(11L, "张三", cid), List.of(files.get(0).getStaffId(), files.get(0).getStaffName(), files.get(0).getCid()));

        archive(cid, 5, YEAR);
        archive(cid, 5, YEAR);
        // Two archives of this year and one titled 2000, all of type 5.
        archive(cid, 5, "2000");
        LiteArchive thisYear = new LiteArchive();
        thisYear.setCid(cid);
        thisYear.setArchiveType(5);
        thisYear.setTitle(YEAR);
        LiteArchive none = new LiteArchive();
        none.setCid(cid);
        none.setArchiveType(6);
        none.setTitle(YEAR);
        // Keys have the form cid_type_year. The type 6 query finds no archive and yields no entry,
        // and the 2000 archive is not counted.
        List<KeyCountVO> counts = liteArchives.isExistArchiveByCidAndTypeAndYearBatch(List.of(thisYear, none), cid);
        // Drops the redis key for this company before asserting, so that later runs start without
        // it.
        redis.del("LiteArchiveServiceImplKey:" + cid);
        assertEquals(List.of(cid + "_5_" + YEAR + " 2"), counts.stream().map(c -> c.getKey() + " " + c.getCount()).toList());
    }

    @Test
    void aStaffMemberAtAHarmfulPostJoinsTheArchiveOnceWithANumberedPersonalArchive() {
        long cid = company(), archive = archive(cid, 6, YEAR), staffId = unique();
        cleanUp("DELETE FROM business_no WHERE cid = ?", cid);
        // The archive is set to status 3 first, so the final status of 1 is caused by adding the
        // staff member.
        jdbc.update("UPDATE lite_archive SET status = 3 WHERE id = ?", archive);

        // The first add returns 1 and the second returns 0, so the staff member joins only once.
        assertEquals(List.of(1, 0), List.of(personals.addHarmWorkStaffToArchive(staffId, cid, archive), personals.addHarmWorkStaffToArchive(staffId, cid, archive)));
        // The doc number is ZYJK-, the year, then a four-digit sequence that starts at 0001 for a
        // company with no business_no rows.
        assertEquals(List.of(archive + " ZYJK-" + YEAR + "-0001"),
                jdbc.queryForList("SELECT CONCAT(lite_archive_id, ' ', doc_no) FROM lite_archive_file_personal WHERE cid = ? AND staff_id = ?", String.class, cid, staffId));
        assertEquals(1, status(archive));
    }

    @Test
    void theExamHandlersFirstRunGivesTheArchivesItAddsTheirStatusAndTheListAgrees() throws Exception {
        long cid = company(), unchecked = company();
        // cid gets an exam summary with 3 checks; unchecked gets one with 0 checks.
        jdbc.update("INSERT INTO phc_physical_check_v3221 (id, cid, number_of_check, number_of_yszyb, body_check_type, is_valid, create_date, update_date) VALUES (?, ?, 3, 0, 2, 1, NOW(), NOW()), (?, ?, 0, 0, 2, 1, NOW(), NOW())",
                unique(), cid, unique(), unchecked);
        cleanUp("DELETE FROM phc_physical_check_v3221 WHERE cid IN (?, ?)", cid, unchecked);

        runHandler("LiteArchiveTask-generateLiteArchivePhcCheck");

        // 3 exams and no suspected case: the collected items 502 and 504 are complete, so each new archive is complete (3).
        assertEquals(List.of((Integer.parseInt(YEAR) - 1) + " 3", YEAR + " 3"), jdbc.queryForList(
                "SELECT CONCAT(title, ' ', status) FROM lite_archive WHERE cid = ? AND archive_type = 5 ORDER BY title", String.class, cid));
        // Both lists, the company's and the compliance one, judge the collected items as the status does: none checked leaves 502 and 504 missing (1); 505 is not collected.
        List<String> missing = jdbc.queryForList("SELECT file_name FROM lite_archive_file_name WHERE id IN (502, 504) ORDER BY id", String.class);
        // Each company has two archives, last year's and this year's, and each appears in both
        // lists, which gives four identical entries.
        assertEquals(List.of(nCopies(4, "3 已完善 []"), nCopies(4, "1 未完善  0/2 " + missing)), List.of(listed(cid, 5), listed(unchecked, 5)));
    }

    @Test
    void personalAndProjectArchivesAreListedCompleteExactlyWhenTheirStatusIs() throws Exception {
        long cid = company(), personal = archive(cid, 6, YEAR), tsId = unique();
        cleanUp("DELETE FROM lite_archive_ts_link WHERE ts_id = ?", tsId);
        // Catalogue names for a comma-separated id list, in id order, matching the tips text.
        Function<String, List<String>> names = ids -> jdbc.queryForList("SELECT file_name FROM lite_archive_file_name WHERE FIND_IN_SET(id, ?) ORDER BY id", String.class, ids);

        // Every collected catalogue item counts, uploaded or not, and a file finishes it.
        assertEquals(nCopies(2, "1 未完善  0/2 " + names.apply("601,603")), listed(cid, 6));
        upload(personal, 601, "905");
        assertEquals(nCopies(2, "2 未完善  1/2 " + names.apply("603")), listed(cid, 6));
        upload(personal, 603, "906");
        assertEquals(nCopies(2, "3 已完善 []"), listed(cid, 6));

        TsProjectSimple project = new TsProjectSimple();
        project.setId(tsId);
        project.setProjectName("项目");
        // Creates the project's archive; its id is then found through lite_archive_ts_link.
        simpleArchives.addThreeArchiveSimple(project, 7L, cid);
        upload(jdbc.queryForObject("SELECT lite_archive_id FROM lite_archive_ts_link WHERE ts_id = ?", Long.class, tsId), 104, "907");
        // In the project archive, 104 is uploaded and 106 and 109 are still missing, so progress
        // is 1/3 and status is 2.
        assertEquals(nCopies(2, "2 未完善  1/3 " + names.apply("106,109")), listed(cid, 1));
    }

    @Test
    void aProjectsEvidenceJoinsItsArchiveItemWhichKeepsItsOtherColumns() throws Exception {
        long cid = company(), tsId = unique();
        cleanUp("DELETE FROM lite_archive_ts_link WHERE ts_id = ?", tsId);
        TsProjectSimple project = new TsProjectSimple();
        project.setId(tsId);
        project.setProjectName("项目");
        simpleArchives.addThreeArchiveSimple(project, 7L, cid);
        long archive = jdbc.queryForObject("SELECT lite_archive_id FROM lite_archive_ts_link WHERE ts_id = ?", Long.class, tsId);
        // The item already holds file 907, with both required flags set to 1.
        item(archive, 104, 1, "907");
        project.setEvalEvidenceId1("908");

        // The sync is expected to append the evidence id 908 to 104's file_ids and leave both
        // required flags at 1.
        liteArchives.syncTsProjectArchive(project);

        assertEquals("907,908 1 1", jdbc.queryForObject("SELECT CONCAT(file_ids, ' ', is_required, ' ', hg_is_required) FROM lite_archive_file_item WHERE lite_archive_id = ? AND file_name_id = 104",
                String.class, archive));
    }

    @Test
    void filesAddedToAPersonalArchiveReportSuccess() {
        long cid = company(), personal = unique();
        jdbc.update("INSERT INTO lite_archive_file_personal (id, cid, staff_id, staff_name, lite_archive_id, file_ids, is_valid) VALUES (?, ?, ?, '甲', ?, '905', 1)",
                personal, cid, unique(), archive(cid, 6, YEAR));

        // addFile returns true and appends 906 after the existing 905.
        assertEquals(true, personals.addFile(personal, new Long[]{906L}, cid, 7L, true));
        assertEquals("905,906", jdbc.queryForObject("SELECT file_ids FROM lite_archive_file_personal WHERE id = ?", String.class, personal));
    }

    @Test
    void thisYearsArchiveOfATypeIsAddedOnlyWhenTheCompanyHasNone() {
        long cid = company();
        archive(cid, 4, YEAR);

        // Called twice for type 3, yet only one archive is created, with create_by 7; type 4
        // already exists, so nothing is added and its row keeps a null create_by.
        liteArchives.isExistThisYearArchiveByCidAndType(cid, 3, 7L);
        liteArchives.isExistThisYearArchiveByCidAndType(cid, 3, 7L);
        liteArchives.isExistThisYearArchiveByCidAndType(cid, 4, 7L);

        assertEquals(List.of("3 " + YEAR + " 7", "4 " + YEAR + " -"), jdbc.queryForList(
                "SELECT CONCAT(archive_type, ' ', title, ' ', IFNULL(create_by, '-')) FROM lite_archive WHERE cid = ? AND is_valid = 1 ORDER BY archive_type", String.class, cid));
    }
}
