/*
 * Tests the staff-record services end to end on database rows. Covered are the paged staff list
 * with its filters and counts, person detail with attachments, and moves to a third party. Also
 * covered are change-review drafts and records, Excel imports from row objects and from a written
 * .xls file, batch adds and checks, yearly archives, and paged training, post, detection and
 * equipment history. Most tests start from company3, which builds one department, one post and
 * three people. Tests that call the list or export first set the logged-in staff id as a Dubbo
 * RpcContext attachment.
 */
package cn.belrilia.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReview;
import cn.belrilia.modules.health.entity.base.staff.ExistChangeReviewSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffAttachment;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ExistChangeReviewVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo;
import cn.belrilia.modules.health.model.staff.StaffBasicQueryModel;
import cn.belrilia.modules.health.model.staff.BatchAddStaffModel;
import cn.belrilia.modules.health.model.HDetectionModel;
import cn.belrilia.modules.health.model.HProEquipmentDetailModel;
import cn.belrilia.modules.health.model.HTrainingModel;
import cn.belrilia.modules.health.model.HistoryWorkRoleModel;
import cn.belrilia.modules.health.provider.IHealthStaffInfoQueryService;
import cn.belrilia.modules.health.service.base.staff.IBatchAddStaffService;
import cn.belrilia.modules.health.service.base.staff.IExistChangeReviewService;
import cn.belrilia.modules.health.service.base.staff.IHuaDongStaffImportService;
import cn.belrilia.modules.health.service.base.staff.IStaffAttachmentService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoExportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoImportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import com.github.pagehelper.PageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Year;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.rpc.RpcContext;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Staff records: the staff list and its filters, head counts, moves to a third party, change reviews, imports and batch adds. */
class StaffListTest extends StaffRecordsTest {

    @Autowired
    private IStaffInfoService staff;
    @Autowired
    private IExistChangeReviewService reviews;
    @Autowired
    private IStaffInfoImportService imports;
    @Autowired
    private IBatchAddStaffService batches;
    @Autowired
    private IHuaDongStaffImportService huaDong;
    @Autowired
    private IStaffAttachmentService attachments;
    @Autowired
    private IStaffBasicWorkService basicWorks;
    @Autowired
    private IStaffInfoExportService exports;
    @Autowired
    private IHealthStaffInfoQueryService staffQuery;
    /**
     * Selects the training-plan bean by the name trainPlanServiceImpl.
     */
    @Autowired
    @Qualifier("trainPlanServiceImpl")
    private ITrainPlanService trainPlans;

    /**
     * Builds a search for one company on page one with ten rows. That holds every company built
     * here, so list assertions see all matching rows.
     */
    private StaffInfoSearchParam search(long cid) {
        StaffInfoSearchParam param = new StaffInfoSearchParam();
        param.setCid(cid);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        param.setJqGridParam(page);
        return param;
    }

    /**
     * Department cid + 1, post cid + 2 made with "1", and three people at cid + 10, 20 and 30.
     * Only 李四 is passed true, and only 王五 is passed 2 as the last argument; the tests treat 王五 as
     * the one who has left.
     */
    private long company3() {
        long cid = unique();
        org(cid + 1, cid, "车间", null, null);
        work(cid + 2, cid, "焊工", cid + 1, "1");
        staff(cid + 10, cid, "张三", "330100199001011234", 1, cid + 1, false, cid + 2, 1);
        staff(cid + 20, cid, "李四", "330100199202022345", 2, cid + 1, true, cid + 2, 1);
        staff(cid + 30, cid, "王五", "330100198503033456", 1, cid + 1, false, cid + 2, 2);
        return cid;
    }

    @Test
    void theStaffListShowsEachPersonWithPostAndStatusAndFiltersByStatus() {
        long cid = company3();
        // The list query runs with a logged-in staff id placed in the RpcContext before the call.
        RpcContext.getContext().setAttachment("_loginStaffId", "1");

        List<StaffShowInfo> all = staff.getStaffInfoListBySearchParam(search(cid)).getList();
        // The expected order is by id descending, so the last person created is listed first and
        // carries the post, department and company checked next.
        assertEquals(List.of(cid + 30, cid + 20, cid + 10), all.stream().map(StaffShowInfo::getId).toList());
        assertEquals("焊工", all.get(0).getWorkName());
        assertEquals("车间", all.get(0).getOrgName());
        assertEquals(cid, all.get(0).getCid());

        StaffInfoSearchParam left = search(cid);
        // Work status 2 keeps only 王五, the one person created with 2.
        left.setWorkStatus((byte) 2);
        assertEquals(List.of(cid + 30), staff.getStaffInfoListBySearchParam(left).getList().stream().map(StaffShowInfo::getId).toList());
        // The plain count includes all three people, while the on-work count leaves out 王五 and
        // gives 2.
        assertEquals(3, staff.getStaffCount(search(cid)));
        assertEquals(2, staff.getStaffOnWorkCountByCid(cid));
    }

    @Test
    void anImportedPersonIsReadWithDepartmentAndCurrentPost() {
        long cid = company3();
        // One call returns the person with basic info, department and current post nested, which
        // is why all three names come from the same object.
        StaffInfo read = huaDong.getHuaDongStaffById(cid + 10);
        StaffBasicWork work = read.getStaffBasicWork();
        assertEquals(List.of("张三", "车间", "焊工"), List.of(read.getStaffBasicInfo().getRealName(),
                work.getCompanyOrganization().getOrganizationName(), work.getCurrentStaffWorkRole().getWorkRoleInfo().getWorkName()));
    }

    @Test
    void aDepartmentsStaffCarryTheirPlainNamesAndIdCards() {
        long cid = company3();
        // 王五 is left out of the department list, and the rest carry their plain name and ID card.
        // The empty string and null are passed as given.
        List<StaffInfo> onPost = staff.getStaffInfoDetailByOrgId(cid, cid + 1, "", null);
        assertEquals(List.of("张三", "李四"), onPost.stream().map(s -> s.getStaffBasicInfo().getRealName()).toList());
        assertEquals("330100199001011234", onPost.get(0).getStaffBasicInfo().getIdCard());
    }

    @Test
    void aPersonsDetailCarriesTheFilesAttachedToThem() {
        long cid = company3();
        cleanUp("delete from staff_attachment where staff_id = ?", cid + 10);
        for (String name : List.of("照片.jpg", "证件.png")) {
            StaffAttachment file = new StaffAttachment();
            file.setStaffId(cid + 10);
            // Both file names are six characters long, so both attachments get file id cid + 6;
            // the detail below is matched on name and URL.
            file.setFileId(cid + name.length());
            file.setFileName(name);
            file.setFileUrl("oss/i39/" + name);
            attachments.addStaffAttachmentSubmit(file, 1L, cid);
        }

        // Each attachment is expected in the order added, carrying the company id passed to
        // addStaffAttachmentSubmit. A person with no files gives an empty list, not null.
        assertEquals(List.of("照片.jpg:oss/i39/照片.jpg:" + cid, "证件.png:oss/i39/证件.png:" + cid), staff.getStaffInfoDetailById(cid + 10).getStaffAttachments().stream()
                .map(a -> a.getFileName() + ":" + a.getFileUrl() + ":" + a.getCid()).toList());
        assertEquals(List.of(), attachments.getStaffAttachmentsByStaffId(cid + 20));
    }

    @Test
    void headCountsSplitOwnAndThirdPartyStaff() {
        long cid = company3();
        StaffInfo counts = staff.getStaffInfoWorkNum(List.of(cid), null).get(0);
        // Local 2 counts 张三 and 王五, out 1 counts 李四, and the total is 3. countNoWorkStatusNum maps
        // the company id to 2, and the quit list holds only 王五.
        assertEquals(List.of(2, 1, 3), List.of(counts.getLocalWorkNum(), counts.getOutWorkNum(), counts.getTotalWorkNum()));
        assertEquals(Map.of(cid, 2), staff.countNoWorkStatusNum(List.of(cid)));
        assertEquals(List.of(cid + 30), staff.getQuitStaffIdsByCid(cid));
    }

    @Test
    void movingStaffToAThirdPartyIsLoggedAndCounted() {
        long cid = company3();
        BatchStafffWorkVo move = new BatchStafffWorkVo();
        move.setCid(cid);
        // Ids arrive as one comma-separated string. With 张三 and 王五 moved and 李四 already third
        // party, the out count becomes 3, and each moved person gets one field-change log
        // recording 外来人员.
        move.setStaffInfoIds((cid + 10) + "," + (cid + 30));
        move.setOtherCompany("劳务公司");
        staff.changeToThirdCompanyPerson(move);

        assertEquals(3, staff.getStaffInfoWorkNum(List.of(cid), null).get(0).getOutWorkNum());
        // Only the third entry of the company's other-company list is checked, and it must be the
        // new name.
        assertEquals(List.of("劳务公司"), staff.getOtherCompany(cid).subList(2, 3));
        assertEquals(2, jdbc.queryForObject("select count(*) from staff_field_change_log where cid = ? and after_info = '外来人员'", Integer.class, cid));
    }

    @Test
    void aChangeReviewDraftNeedsItsChangeType() {
        long cid = company3();
        ExistChangeReview review = new ExistChangeReview();
        review.setStaffInfoId(cid + 10);
        StaffExistChangeParam param = new StaffExistChangeParam();
        param.setCid(cid);
        param.setExistChangeReviews(List.of(review));
        // Without a change type the draft is refused with HealthException; setting the type and
        // user lets the same param through.
        assertThrows(HealthException.class, () -> reviews.draughtsStaffInfoExistChange(param));

        param.setChangeType(1);
        param.setUserId(1L);
        // Review records carry no company, so they are cleaned through the ids of this company's
        // reviews.
        cleanUp("delete from exist_change_review_record where review_id in (select id from exist_change_review where cid = ?)", cid);
        cleanUp("delete from exist_change_review where cid = ?", cid);
        assertEquals(cid + 10, reviews.draughtsStaffInfoExistChange(param).get(0).getStaffInfoId());
        // A second draft for the same person and type is expected to return null rather than a
        // list.
        assertEquals(null, reviews.draughtsStaffInfoExistChange(param));
    }

    @Test
    void anImportKeepsKnownIdCardsApartAndAddsTheNewStaff() {
        long cid = company3();
        // The import writes to these four tables, so each is cleaned by company id.
        cleanUp("delete from staff_info where cid = ?", cid);
        cleanUp("delete from staff_basic_info where cid = ?", cid);
        cleanUp("delete from staff_basic_work where cid = ?", cid);
        cleanUp("delete from staff_work_role where cid = ?", cid);
        List<StaffInfoExcelImportVo> rows = List.of(row("330100199001011234"), row("330100199906065678"));

        // The import returns the rows whose ID card is already on file, with the existing staff id
        // filled in, here 张三 at cid + 10. The other row is added, so staff_info grows from three
        // rows to four.
        List<StaffInfoExcelImportVo> known = imports.importStaffDataFromExcel(rows, 1L, cid);

        assertEquals(List.of(cid + 10), known.stream().map(v -> v.getStaffInfo().getId()).toList());
        assertEquals(4, jdbc.queryForObject("select count(*) from staff_info where cid = ?", Integer.class, cid));
        // The range cid + 10 to cid + 30 holds the fixture's staff, so the expected 2 counts only
        // post rows of staff added by the import.
        assertEquals(2, jdbc.queryForObject("select count(*) from staff_work_role w join staff_info s on s.id = w.staff_id where s.cid = ? and s.id not between ? and ?", Integer.class, cid, cid + 10, cid + 30));
    }

    @Test
    void aShortImportPlacesStaffInTheNamedDepartmentAndFlagsABadIdCardOnItsRow() throws Exception {
        long cid = unique();
        org(cid + 1, cid, "总厂", null, null);
        org(cid + 2, cid, "一车间", cid + 1, null);
        org(cid + 3, cid, "二车间", cid + 1, null);
        File file = File.createTempFile("staff", ".xls");
        file.deleteOnExit();
        // Row 0 is a title and row 1 a header. Data rows hold the name in column 0, the ID card in
        // column 1 and the department path in column 4, with levels joined by >.
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            HSSFSheet sheet = book.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("人员信息");
            sheet.createRow(1).createCell(0).setCellValue("姓名");
            for (String idCard : List.of("330100199001011234", "3301001990010112X4")) {
                // getLastRowNum() + 1 appends after the last row, so the two data rows land on
                // rows 2 and 3.
                HSSFRow row = sheet.createRow(sheet.getLastRowNum() + 1);
                row.createCell(0).setCellValue("张三");
                row.createCell(1).setCellValue(idCard);
                row.createCell(4).setCellValue("总厂>二车间");
            }
            book.write(out);
        }

        // The file is passed as a URI string. Both rows must resolve 总厂>二车间 to cid + 3 even though
        // only the second ID card is flagged with the format message.
        List<StaffInfoExcelImportVo> rows = imports.getStaffInfoZJFromExcel(file.toURI().toString(), cid, false, 1L).getStaffList();
        assertEquals(List.of(cid + 3, cid + 3), rows.stream().map(StaffInfoExcelImportVo::getDeptId).toList());
        assertEquals(List.of(false, true), rows.stream().map(r -> r.getErrorReason().contains("身份证号格式不对")).toList());
    }

    @Test
    void aPostEditWithoutThePersonsDetailsKeepsTheBasicWork() {
        long cid = company3();
        StaffBasicWork edit = new StaffBasicWork();
        // Only id, staff id and work number are set. The edit must still update work_no on the
        // fixture's basic work row cid + 210.
        edit.setId(cid + 210);
        edit.setStaffId(cid + 10);
        edit.setWorkNo("NEW" + cid);

        basicWorks.editStaffBasicWorkSubmit(edit, 1L, cid);
        assertEquals("NEW" + cid, jdbc.queryForObject("select work_no from staff_basic_work where id = ?", String.class, cid + 210));
    }

    @Test
    void theExportNamesTheWholeDepartmentPathOfAPathWithALeadingComma() {
        long cid = unique();
        org(cid + 1, cid, "总厂", null, null);
        // The department path is stored with a leading comma, and the export must still name the
        // full path 总厂>车间.
        org(cid + 2, cid, "车间", cid + 1, "," + (cid + 1));
        staff(cid + 10, cid, "张三", "330100199001011234", 1, cid + 2, false, null, 1);
        RpcContext.getContext().setAttachment("_loginStaffId", "1");

        assertEquals(List.of("总厂>车间"), exports.exportStaffInfosBySearchParam(search(cid)).stream().map(v -> v.getOrgName()).toList());
    }

    @Test
    void aSecondImportKnowsThePersonWhomTheListShowsAndFindsByPlainNameAndIdCard() {
        long cid = unique();
        cleanUp("delete from staff_info where cid = ?", cid);
        cleanUp("delete from staff_basic_info where cid = ?", cid);
        cleanUp("delete from staff_basic_work where cid = ?", cid);
        cleanUp("delete from staff_work_role where cid = ?", cid);
        // The first import of a new ID card returns no known rows. Repeating it returns the one
        // row now on file.
        assertEquals(List.of(), imports.importStaffDataFromExcel(List.of(row("330100199906065678")), 1L, cid));
        assertEquals(1, imports.importStaffDataFromExcel(List.of(row("330100199906065678")), 1L, cid).size());

        RpcContext.getContext().setAttachment("_loginStaffId", "1");
        StaffInfoSearchParam byName = search(cid);
        byName.setStaffName("新员工");
        // Searching by staffName, and by searchKey with the ID card, both find the imported person
        // with the plain name and ID card.
        StaffShowInfo shown = staff.getStaffInfoListBySearchParam(byName).getList().get(0);
        assertEquals(List.of("新员工", "330100199906065678"), List.of(shown.getRealName(), shown.getIdCardNo()));
        StaffInfoSearchParam byIdCard = search(cid);
        byIdCard.setSearchKey("330100199906065678");
        assertEquals(1, staff.getStaffInfoListBySearchParam(byIdCard).getList().size());
    }

    @Test
    void aBatchAddTakesThePersonOnFileInsteadOfAddingThemAgain() {
        long cid = company3();
        // Staff rows are cleaned because the batch could insert a person; cleanUp is given the
        // deletes before the call.
        cleanUp("delete from staff_info where cid = ?", cid);
        cleanUp("delete from staff_basic_info where cid = ?", cid);
        StaffBasicInfo basic = new StaffBasicInfo();
        basic.setRealName("张三");
        basic.setIdCard("330100199001011234");
        // The model carries the company, the source codes and an empty StaffInfo. batchSave must
        // put the existing id into that StaffInfo instead of adding a person.
        BatchAddStaffModel known = BatchAddStaffModel.builder().cid(cid).addFrom(3).dataSource((byte) 3).staffInfo(new StaffInfo()).staffBasicInfo(basic).build();

        batches.batchSave(List.of(known));
        assertEquals(cid + 10, known.getStaffInfo().getId());
        // Three basic records after the batch mean no fourth was written.
        assertEquals(3, jdbc.queryForObject("select count(*) from staff_basic_info where cid = ?", Integer.class, cid));
    }

    @Test
    void changeReviewsShowTheirPersonAndCompanyAndKeepToTheGivenName() {
        long cid = company3();
        company(cid, null, false);
        // The first review has the later create_date but the earlier change_time, which tells the
        // two orderings apart.
        jdbc.update("insert into exist_change_review (id, cid, staff_info_id, change_type, change_time, state, reason, create_by, create_date, is_valid) values (?, ?, ?, 1, '2026-05-01', 0, '离职存疑', ?, '2026-12-01', 1), (?, ?, ?, 2, '2026-06-01', 1, '调岗存疑', ?, '2026-11-01', 1)",
                cid + 40, cid, cid + 10, cid, cid + 41, cid, cid + 20, cid);
        jdbc.update("insert into exist_change_review_record (id, review_id, create_by, create_date) values (?, ?, ?, '2026-12-01'), (?, ?, ?, '2026-11-01')", cid + 50, cid + 40, cid, cid + 51, cid + 41, cid);
        cleanUp("delete from exist_change_review where cid = ?", cid);
        // The records are cleaned by create_by, set to the company id, since they carry no cid.
        cleanUp("delete from exist_change_review_record where create_by = ?", cid);

        // existChange must pick the review with the later create_date, cid + 40, together with its
        // person, reason and state.
        ExistChangeReviewVo latest = reviews.existChange(cid).getResult();
        assertEquals(List.of(cid + 40, cid + 10, "离职存疑", 0), List.of(latest.getId(), latest.getStaffInfoId(), latest.getReason(), latest.getState()));
        ExistChangeReviewSearchParam param = new ExistChangeReviewSearchParam();
        // The records search keys on the company name, matched here as 测试企业 followed by the
        // company id.
        param.setCompanyNameOrCode("测试企业" + cid);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        List<ExistChangeReviewVo> records = reviews.existChangeReviewRecord(page, param).getList();
        // Records come one per review, newest create_date first, each carrying the person's name,
        // the company name and the change type.
        assertEquals(List.of("张三", "李四"), records.stream().map(ExistChangeReviewVo::getStaffName).toList());
        assertEquals(List.of(cid + 40, "测试企业" + cid, 1), List.of(records.get(0).getReviewId(), records.get(0).getCompanyName(), records.get(0).getChangeType()));
        // Adding a staff name narrows the records to 李四's single record, cid + 51.
        param.setStaffName("李四");
        assertEquals(List.of(cid + 51), reviews.existChangeReviewRecord(page, param).getList().stream().map(ExistChangeReviewVo::getId).toList());
    }

    @Test
    void theArchivesStaffOfAYearLeaveOutThoseWhoLeftBeforeIt() {
        long cid = company3();
        // Setting a leave time years back for 王五 should drop that person from this year's archive.
        jdbc.update("update staff_work_role set leave_time = '2020-01-01' where staff_id = ?", cid + 30);
        int year = Year.now().getValue();

        List<StaffInfoArchiveVo> archive = staff.getStaffInfoArchiveVoByStaffIds(year, cid);

        // The archive keeps 张三 and 李四 in id order, each with name, ID card and post id.
        assertEquals(List.of(cid + 10, cid + 20), archive.stream().map(StaffInfoArchiveVo::getStaffId).toList());
        assertEquals(List.of("张三", "330100199001011234", cid + 2), List.of(archive.get(0).getRealName(), archive.get(0).getIdCard(), archive.get(0).getWorkRoleId()));
        assertEquals(List.of(), staff.getStaffInfoArchiveVoByStaffIds(year - 1, cid), "nobody was on file last year");
        // the name and basic record the archive's lists show for a person
        assertEquals("李四", staff.getHistroyRealNameByIdAndYear(cid + 20, new java.util.Date()));
        // The historical name and basic record are still returned for people whatever their
        // archive status, including 王五.
        assertEquals("330100198503033456", staff.getHistroyStaffBasicInfoByIdAndYear(cid + 30, new java.util.Date()).getIdCard());
    }

    @Test
    void aPersonsTrainingIsTheirLatestAttendance() {
        long cid = company3();
        // The three attendances of 李四 are trains 1, 2 and 3. The third is invalid even though it
        // has the latest update_date, so train 2 is expected as the latest.
        jdbc.update("insert into train_attend (id, cid, staff_id, train_id, is_valid, update_date) values (?, ?, ?, 1, 1, '2026-10-01'), (?, ?, ?, 2, 1, '2026-11-01'), (?, ?, ?, 3, 0, '2026-12-01')",
                cid + 60, cid, cid + 20, cid + 61, cid, cid + 20, cid + 62, cid, cid + 20);
        cleanUp("delete from train_attend where cid = ?", cid);

        assertEquals(List.of(2L, cid, true), List.of(staff.getStaffTrainByStaffId(cid + 20).getStaffTrainId(), staff.getStaffTrainByStaffId(cid + 20).getCid(),
                staff.getStaffTrainByStaffId(cid + 20).getIsThirdParty()));
        // 张三 has no attendance, and the result is null rather than an empty object.
        assertEquals(null, staff.getStaffTrainByStaffId(cid + 10));
    }

    @Test
    void aBatchChecksPersonsOnFileWithTheirDepartmentsName() {
        long cid = company3();
        StaffBasicQueryModel known = new StaffBasicQueryModel();
        known.setCid(cid);
        known.setStaffIdCard("330100199001011234");
        StaffBasicQueryModel unknown = new StaffBasicQueryModel();
        unknown.setCid(cid);
        unknown.setStaffIdCard("330100199906065678");

        // Only models whose ID card is on file in that company come back, filled with staff id,
        // department name and staff name.
        List<StaffBasicQueryModel> found = batches.checkStaffModel(List.of(known, unknown));

        assertEquals(List.of(cid + 10), found.stream().map(StaffBasicQueryModel::getStaffId).toList());
        assertEquals(List.of("车间", "张三"), List.of(found.get(0).getOrganization_name(), found.get(0).getStaffName()));
    }

    private StaffInfoExcelImportVo row(String idCard) {
        StaffInfoExcelImportVo row = new StaffInfoExcelImportVo();
        row.setDataState((byte) 0);
        StaffBasicInfo basic = new StaffBasicInfo();
        basic.setIdCard(idCard);
        basic.setRealName("新员工");
        row.setStaffBasicInfo(basic);
        row.setStaffInfo(new StaffInfo());
        row.setStaffBasicWork(new StaffBasicWork());
        row.getCurrentStaffWorkRole().setStatus((byte) 2);
        return row;
    }

    @Test
    void theTrainingsOfAnIdCardComeBackOnePerAttendanceNewestFirst() {
        long cid = company3(), train = unique();
        // The plan types are stored as ",1," and "4", and both must map to their type names below.
        jdbc.update("insert into train_plan (id, cid, name, type, organize_dept, register_time, is_valid) values (?, ?, '岗前培训', ',1,', '安全部', '2025-03-01', 1), (?, ?, '在岗培训', '4', '安全部', '2025-05-01', 1)",
                train, cid, train + 1, cid);
        // 张三 attends both plans, with is_train 1 and 0; 李四 attends the second only.
        jdbc.update("insert into train_attend (id, cid, train_id, staff_id, is_train, is_valid) values (?, ?, ?, ?, 1, 1), (?, ?, ?, ?, 0, 1), (?, ?, ?, ?, 0, 1)",
                train + 2, cid, train, cid + 10, train + 3, cid, train + 1, cid + 10, train + 4, cid, train + 1, cid + 20);
        cleanUp("delete from train_plan where cid = ?", cid);
        cleanUp("delete from train_attend where cid = ?", cid);
        PageParamModel query = new PageParamModel();
        query.setCid(cid);
        query.setIdCard("330100199001011234");

        List<HTrainingModel> trainings = staffQuery.getTrainingList(query);

        // Both of 张三's attendances come back whatever their is_train value, ordered newest
        // register_time first. 李四 is left out because the ID card selects 张三.
        assertEquals(List.of("在岗培训 在岗期间定期培训", "岗前培训 岗前培训（含三级教育）"), trainings.stream()
                .map(t -> t.getTrainDetailList().get(0).getTrainingName() + " " + t.getTrainDetailList().get(0).getTrainingTypeName()).toList());
        assertEquals(List.of(cid + 10, cid + 10), trainings.stream().map(HTrainingModel::getStaffId).toList());
        query.setPageInfo(secondPage());
        // With one row per page, page 2 of the two trainings holds the older plan, giving total 2,
        // pages 2 and page number 2.
        PageInfo<HTrainingModel> second = trainPlans.getTrainingPage(query);
        assertEquals("2:2:2:[岗前培训]", second.getTotal() + ":" + second.getPages() + ":" + second.getPageNum() + ":"
                + second.getList().stream().map(t -> t.getTrainDetailList().get(0).getTrainingName()).toList());
    }

    /**
     * Page 2 with a page size of 1. With a total of 2, that page holds exactly the second row,
     * which each paged assertion checks.
     */
    private static PageInfo<Object> secondPage() {
        PageInfo<Object> page = new PageInfo<>();
        page.setPageNum(2);
        page.setPageSize(1);
        return page;
    }

    @Test
    void aPersonsPostsDetectionsAndProtectiveEquipmentArePagedWithTheirTotal() {
        long cid = company3(), rule = unique();
        // Adds a history post row for 张三 with status 3 and a leave time, so together with the
        // current post there are two post rows to page.
        jdbc.update("insert into staff_work_role (id, cid, staff_id, org_id, status, work_property, is_history, is_valid, begin_time, leave_time) values (?, ?, ?, ?, 3, 1, 1, 1, '2021-01-01', '2023-02-28')",
                cid + 40, cid, cid + 10, cid + 1);
        jdbc.update("insert into shield_equip_rule (id, cid, work_id, is_valid) values (?, ?, ?, 1)", rule, cid, cid + 2);
        jdbc.update("insert into shield_equip_rule_detail (id, cid, rule_id, detail_name) values (?, ?, ?, '口罩'), (?, ?, ?, '耳塞')", rule + 1, cid, rule, rule + 2, cid, rule);
        cleanUp("delete from shield_equip_rule where id = ?", rule);
        cleanUp("delete from shield_equip_rule_detail where rule_id = ?", rule);
        PageParamModel query = new PageParamModel();
        query.setCid(cid);
        query.setIdCard("330100199001011234");
        query.setPageInfo(secondPage());

        PageInfo<HistoryWorkRoleModel> posts = staffQuery.getHistoryWorkRolePage(query);
        PageInfo<HDetectionModel> detections = staffQuery.getDetectionPage(query);
        // The equipment page reads the two details of post cid + 2's rule, and page 2 of size 1 is
        // expected to hold 耳塞, the second detail inserted.
        PageInfo<HProEquipmentDetailModel> equipment = staffQuery.getProEquipmentDetail(cid + 2, secondPage());
        assertEquals("2:2:2:[" + (cid + 2) + "]", posts.getTotal() + ":" + posts.getPages() + ":" + posts.getPageNum() + ":"
                + posts.getList().stream().map(HistoryWorkRoleModel::getWorkRoleId).toList());
        // The detection page must have the same total, page count, page number and post id as the
        // post page.
        assertEquals("2:2:2:[" + (cid + 2) + "]", detections.getTotal() + ":" + detections.getPages() + ":" + detections.getPageNum() + ":"
                + detections.getList().stream().map(HDetectionModel::getWorkRoleId).toList());
        assertEquals("2:2:2:[耳塞]", equipment.getTotal() + ":" + equipment.getPages() + ":" + equipment.getPageNum() + ":"
                + equipment.getList().stream().map(HProEquipmentDetailModel::getProtectiveName).toList());
    }
}
