/*
 * Integration tests for the yearly plan, notification, certificate, training, online test,
 * training file, emergency and accident services. Each test seeds rows with jdbc and checks what
 * the services count, page, rank or write back. The insert helper gives each seeded row a fresh id
 * from unique() and hands cleanUp a delete for it. The company id cid is drawn anew before each
 * test, so services queried by cid see only that test's rows. Several tests call a paged query
 * that lacks its company or key and then an unpaged one, to check that no paging carries over. Two
 * tests run scheduled handlers through runHandler and inspect the rows they write.
 */
package cn.belrilia.training;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;
import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearExpend;
import cn.belrilia.modules.health.entity.work.planyear.PreventionExpend;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanExpendStaticVo;
import cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo;
import cn.belrilia.modules.health.entity.work.train.Month;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainFile;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.OnlineTrainTestAttendVo;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberCertService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateNameService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.vo.summary.CertificateSummaryVo;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentService;
import cn.belrilia.modules.health.service.work.eme.IEmeDrillService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamService;
import cn.belrilia.modules.health.service.work.eme.IEmeReportContactService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueDeptPersonService;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamRersonService;
import cn.belrilia.modules.health.service.work.eme.IEmeTeamMemberService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearExpendService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearService;
import cn.belrilia.modules.health.service.work.planyear.IPreventionExpendService;
import cn.belrilia.modules.health.service.work.train.IStaffOnlineTrainTestService;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;
import cn.belrilia.modules.health.service.work.train.ITrainFileService;
import cn.belrilia.modules.health.service.work.train.ITrainFileTypeService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.health.vo.work.accident.AccidentTipVO;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Training plans, notification, certificates, training, exams and emergency drills, and the certificate handlers. */
class TrainingTest extends BelriliaHealthTest {

    @Autowired
    @Qualifier("planYearDetailServiceImpl")
    private IPlanYearDetailService planDetails;
    @Autowired
    @Qualifier("planYearExpendServiceImpl")
    private IPlanYearExpendService expends;
    @Autowired
    @Qualifier("planYearServiceImpl")
    private IPlanYearService planYears;
    @Autowired
    @Qualifier("contractInformServiceImpl")
    private IContractInformService informs;
    @Autowired
    @Qualifier("noInformStaffServiceImpl")
    private INoInformStaffService noInforms;
    @Autowired
    @Qualifier("certificateStaffDetailServiceImpl")
    private ICertificateStaffDetailService certificates;
    @Autowired
    @Qualifier("certificateStaffServiceImpl")
    private ICertificateStaffService staffCertificates;
    @Autowired
    @Qualifier("certificateNameServiceImpl")
    private ICertificateNameService certificateNames;
    @Autowired
    @Qualifier("companyFunctionalOrganizationMemberCertServiceImpl")
    private ICompanyFunctionalOrganizationMemberCertService memberCerts;
    @Autowired
    @Qualifier("trainPlanServiceImpl")
    private ITrainPlanService trainPlans;
    @Autowired
    @Qualifier("trainAttendServiceImpl")
    private ITrainAttendService attends;
    @Autowired
    @Qualifier("staffOnlineTrainTestServiceImpl")
    private IStaffOnlineTrainTestService tests;
    @Autowired
    @Qualifier("emeDrillServiceImpl")
    private IEmeDrillService drills;
    @Autowired
    @Qualifier("emeRescueTeamServiceImpl")
    private IEmeRescueTeamService rescueTeams;
    @Autowired
    @Qualifier("trainFileServiceImpl")
    private ITrainFileService trainFiles;
    @Autowired
    @Qualifier("trainFileTypeServiceImpl")
    private ITrainFileTypeService trainFileTypes;
    @Autowired
    @Qualifier("emeTeamMemberServiceImpl")
    private IEmeTeamMemberService teamMembers;
    @Autowired
    @Qualifier("emeReportContactServiceImpl")
    private IEmeReportContactService reportContacts;
    @Autowired
    @Qualifier("emeRescueDeptPersonServiceImpl")
    private IEmeRescueDeptPersonService rescueDeptPersons;
    @Autowired
    @Qualifier("emeRescueTeamRersonServiceImpl")
    private IEmeRescueTeamRersonService rescueTeamPersons;
    @Autowired
    @Qualifier("preventionExpendServiceImpl")
    private IPreventionExpendService preventionExpends;
    @Autowired
    @Qualifier("emeAccidentServiceImpl")
    private IEmeAccidentService accidents;

    /**
     * Company id for the current test, drawn again before each test by company(); most tests never
     * insert a company row for it, so the services are queried by cid alone.
     */
    private long cid;
    /**
     * Current calendar year, read when the test instance is created; the plan statistics and
     * certificate summary are queried for it.
     */
    private final int year = LocalDate.now().getYear();

    @BeforeEach
    void company() {
        cid = unique();
    }

    /**
     * Inserts one row with a fresh id as the first column, followed by the given columns in order,
     * and returns that id. values must match columns one for one, because the placeholders are one
     * ? for the id plus one per value: three values give (?, ?, ?, ?). table and columns are
     * spliced into the SQL as text.
     */
    private long insert(String table, String columns, Object... values) {
        long id = unique();
        Object[] args = new Object[values.length + 1];
        args[0] = id;
        System.arraycopy(values, 0, args, 1, values.length);
        jdbc.update("insert into " + table + " (id, " + columns + ") values (?" + ", ?".repeat(values.length) + ")", args);
        cleanUp("delete from " + table + " where id = ?", id);
        return id;
    }

    /**
     * ISO date (yyyy-MM-dd) of today plus days, with negative values for the past, passed to the
     * database as a string.
     */
    private String daysFromNow(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    @Test
    void planCountsWorkStillToDecomposeOverdueYearsAndBudgets() {
        // The current year's plan is at stage 1 and last year's plan at stage 2.
        long plan = insert("plan_year", "cid, schedule_year, work_plan_type, stage, is_valid", cid, year, 1, 1, 1);
        long lastYear = insert("plan_year", "cid, schedule_year, work_plan_type, stage, is_valid", cid, year - 1, 1, 2, 1);
        insert("plan_year_detail", "cid, plan_year_id, decompose_status, is_valid", cid, plan, 2, 1);
        long decomposed = insert("plan_year_detail", "cid, plan_year_id, decompose_status, is_valid", cid, plan, 2, 1);
        // The third detail is a child of decomposed through detail_pid. With these rows the
        // stage-1 count below must be 1 and the stage-2 count 0, even though last year's stage-2
        // plan has a detail with decompose_status 1.
        insert("plan_year_detail", "cid, plan_year_id, decompose_status, detail_pid, is_valid", cid, plan, 1, decomposed, 1);
        // Last year's plan has one detail with impl_result 2, which the completed-year count below
        // must report as one year.
        insert("plan_year_detail", "cid, plan_year_id, decompose_status, impl_result, is_valid", cid, lastYear, 1, 2, 1);
        // One budget of 1000 is split into children of 400 and 200 whose actual spend is 300 and
        // 150. The statistic must report the parent's budget, 1000, and the children's spend, 300
        // + 150 = 450.
        long budget = insert("plan_year_expend", "cid, plan_year_id, expend_type, budget_money, decompose_status, is_valid", cid, plan, 1, 1000, 2, 1);
        long part = insert("plan_year_expend", "cid, plan_year_id, expend_type, budget_money, actual_money, decompose_status, expend_pid, is_valid", cid, plan, 1, 400, 300, 1, budget, 1);
        long rest = insert("plan_year_expend", "cid, plan_year_id, expend_type, budget_money, actual_money, decompose_status, expend_pid, is_valid", cid, plan, 1, 200, 150, 1, budget, 1);

        assertEquals(1, planDetails.getNeedDecomposePlanCountByStageAndCid((byte) 1, cid));
        assertEquals(0, planDetails.getNeedDecomposePlanCountByStageAndCid((byte) 2, cid));
        assertEquals(1, planDetails.getYearCountOverOneYearCompletedPlanByCid(cid));
        JqGridParam grid = new JqGridParam(10, 1);
        grid.setCid(cid);
        SearchParamVo search = new SearchParamVo();
        search.setYear(year);
        PlanExpendStaticVo first = expends.statisticPlanExpendListData(grid, search).getList().get(0);
        assertEquals(1000, first.getBudgetMoney().intValue());
        assertEquals(450, first.getActualMoney().intValue());
        // The constructor takes rows per page, then page number: (1, 2) gives one row on page 2.
        // Two children yield total 2 and pages 2, and page 2 holding the larger id means the
        // children are ordered by ascending id.
        JqGridParam secondPage = new JqGridParam(1, 2);
        // The grid id names the parent budget whose children are listed.
        secondPage.setId(budget);
        PageInfo<PlanYearExpend> children = expends.getChildrenxpendListDataGridParam(secondPage);
        assertEquals("2:2:2:[" + Math.max(part, rest) + "]", children.getTotal() + ":" + children.getPages() + ":" + children.getPageNum() + ":"
                + children.getList().stream().map(PlanYearExpend::getId).toList());
    }

    @Test
    void aPlanGridWithoutCompanyLeavesNoPagingForTheNextQuery() {
        // Two stage-3 plans with no year set.
        insert("plan_year", "cid, stage, is_valid", cid, 3, 1);
        insert("plan_year", "cid, stage, is_valid", cid, 3, 1);

        // A grid with no cid gives a total of 0. The export after it must still list both plans,
        // so a one-row page limit from the grid query must not carry over to it.
        assertEquals(0, planYears.getPlanYearListByGridParam(new JqGridParam(1, 1)).getTotal());
        assertEquals(2, planYears.exportSummaryCompleteList(cid).size());
    }

    @Test
    void staffCertificatesArePagedWithTheirTotal() {
        // The certificate named "newer" was created a day ago and "older" two days ago.
        insert("certificate_staff", "cid, name, create_date, is_valid", cid, "newer", daysFromNow(-1), 1);
        insert("certificate_staff", "cid, name, create_date, is_valid", cid, "older", daysFromNow(-2), 1);
        CertificateStaff search = new CertificateStaff();
        search.setCid(cid);

        PageInfo<CertificateStaff> second = staffCertificates.getCertficateList(search, new JqGridParam(1, 2));
        // Page 2 at one row per page holds "older", so the list runs newest first, with total 2
        // over 2 pages.
        assertEquals("2:2:2:[older]", second.getTotal() + ":" + second.getPages() + ":" + second.getPageNum() + ":"
                + second.getList().stream().map(CertificateStaff::getName).toList());
    }

    @Test
    void aStaffCertificateNamesAHolderOutsideTheOrganizationAsDeleted() {
        // The staff_info name is stored encrypted with SpringEncryptUtils. The detail row below
        // has data_source 2, and no organization member rows exist for cid.
        long staff = insert("staff_info", "cid, staff_name, is_valid", cid, SpringEncryptUtils.encrypt("持证人" + cid), 1);
        long cert = insert("certificate_staff", "cid, name, create_date, is_valid", cid, "i22", daysFromNow(-1), 1);
        insert("certificate_staff_detail", "cid, cert_id, staff_id, staff_name, data_source, is_valid", cid, cert, staff, "持证人", 2, 1);
        CertificateStaff search = new CertificateStaff();
        search.setCid(cid);

        // The holder's name must come back prefixed with the marker shown in the expected string.
        assertEquals("（已删除）持证人", staffCertificates.getCertficateList(search, new JqGridParam(10, 1)).getList().get(0).getStaffNames());
    }

    @Test
    void aCertificateWhoseFileHasNoNameIsStillListed() {
        // cert_id 13 is the name id that the query is given as the string "13". The file row
        // points back to the detail through cer_id and sets no file name.
        long cert = insert("certificate_staff_detail", "cid, cert_id, status, validity_date, is_valid", cid, 13L, 1, daysFromNow(100), 1);
        insert("certificate_files", "cer_id, cid, file_url, is_valid", cert, cid, "https://files.example/a.pdf", 1);

        // null is passed for the year, and the detail must still be listed despite its file having
        // no name.
        assertEquals(List.of(cert), certificates.getListNoIncludeNoWorkedByCidAndNameIdsAndYear(cid, "13", null).stream().map(c -> c.getId()).toList());
    }

    @Test
    void staffWithoutASignedNoticeAreListedAsUnregistered() {
        long work = unique();
        long informed = unique();
        long waiting = unique();
        // informed has a signed notice (state 1 with a date) for work; waiting has only an
        // unsigned one (state 0).
        insert("contract_inform", "cid, staff_id, inform_work_id, inform_state, inform_date, is_valid", cid, informed, work, 1, daysFromNow(-10), 1);
        insert("contract_inform", "cid, staff_id, inform_work_id, inform_state, is_valid", cid, waiting, work, 0, 1);
        insert("no_inform_staff", "cid, staff_id, work_info_id, is_valid", cid, informed, work, 1);
        // informed's no-notice row is for the same work as its signed notice, while waiting's is
        // for an unrelated work id. The list below must keep only the latter.
        long open = insert("no_inform_staff", "cid, staff_id, work_info_id, is_valid", cid, waiting, unique(), 1);

        assertEquals(List.of(open), noInforms.getContractInformNoRegisterList(cid).stream().map(NoInformStaff::getId).toList());
        ContractInform signed = new ContractInform();
        signed.setCid(cid);
        signed.setInformState(1L);
        // Only informed's notice has state 1, so the signed count is 1.
        assertEquals(1, informs.getcontractInformedCountByParam(signed));
    }

    @Test
    void certificatesExpireWithinTheirNoticePeriod() {
        // Three certificates with a 30-day notice period: cert 13 valid for 400 more days, a
        // status-4 cert 12 ending in 10 days, and a cert 12 that ended 5 days ago.
        insert("certificate_staff_detail", "cid, cert_id, status, validity_date, inform_period, is_valid", cid, 13L, 1, daysFromNow(400), 30, 1);
        insert("certificate_staff_detail", "cid, cert_id, status, validity_date, inform_period, is_valid", cid, 12L, 4, daysFromNow(10), 30, 1);
        insert("certificate_staff_detail", "cid, cert_id, status, validity_date, inform_period, is_valid", cid, 12L, 1, daysFromNow(-5), 30, 1);

        // The expiring count is 2: the one ending inside its 30-day notice period and the one
        // already ended. The one 400 days out is not counted.
        assertEquals(2, certificates.getExpireCertficateNum(cid));
        assertTrue(certificates.haveMainEffectiveCertByCid(cid));
        assertEquals(1, certificates.getgetHaveEffectiveHseCertNumBycid(cid));
        // The per-company count includes all three rows regardless of status or validity date.
        assertEquals(3L, certificates.countCertByCids(List.of(cid)).get(0).getCountNum());
    }

    @Test
    void aCompanyWithoutAPrincipalsCertificateSummarisesItsManagersAlone() {
        // The only certificate is a cert 13; the summary for the current year, passed as a string,
        // must total 1.
        insert("certificate_staff_detail", "cid, cert_id, status, validity_date, is_valid", cid, 13L, 1, daysFromNow(100), 1);

        assertEquals(1, ((CertificateSummaryVo) certificateNames.getSummaryData(cid, String.valueOf(year))).getTotalCert());
    }

    @Test
    void theHandlerMakesTheHolderOfAValidManagementCertificateAMember() throws Exception {
        // A company row exists for this test, because the handler's output is checked per company.
        jdbc.update("insert into company (id, name, is_valid) values (?, ?, 1)", cid, "证书企业" + cid);
        cleanUp("delete from company where id = ?", cid);
        long manager = insert("staff_info", "cid, staff_name, is_valid", cid, SpringEncryptUtils.encrypt("管理人" + cid), 1);
        long draft = insert("staff_info", "cid, staff_name, is_valid", cid, SpringEncryptUtils.encrypt("草稿人" + cid), 1);
        // Both staff hold a cert 13 valid for 300 more days and created 30 days ago, one with
        // status 4 and one with status 0.
        insert("certificate_staff_detail", "cid, staff_id, staff_name, cert_id, status, validity_date, cert_create_date, is_valid", cid, manager, "管理人" + cid, 13L, 4, daysFromNow(300), daysFromNow(-30), 1);
        insert("certificate_staff_detail", "cid, staff_id, staff_name, cert_id, status, validity_date, cert_create_date, is_valid", cid, draft, "草稿人" + cid, 13L, 0, daysFromNow(300), daysFromNow(-30), 1);
        // These deletes cover the member, member-certificate and member-log rows that the handler
        // writes under cid.
        cleanUp("delete from company_functional_organization_member where cid = ?", cid);
        cleanUp("delete from company_functional_organization_member_cert where cid = ?", cid);
        cleanUp("delete from company_functional_organization_member_log where cid = ?", cid);

        runHandler("CertificateTask-AutoAddCer");

        List<Map<String, Object>> members = jdbc.queryForList("select staff_name, org_staff_type, member_type from company_functional_organization_member where cid = ? and is_auto_generated = 1", cid);
        assertEquals(1, members.size());
        assertEquals("管理人" + cid, members.get(0).get("staff_name"));
        // org_staff_type is read back as the string "2", while member_type is numeric and compared
        // as 2.
        assertEquals("2", members.get(0).get("org_staff_type"));
        assertEquals(2, ((Number) members.get(0).get("member_type")).intValue());
        long member = jdbc.queryForObject("select id from company_functional_organization_member where cid = ? and is_auto_generated = 1", Long.class, cid);
        // The new member also gets a linked certificate that carries a validity date.
        assertNotNull(memberCerts.memberCertList(member, new JqGridParam(10, 1)).getList().get(0).getValidityDate());
    }

    @Test
    void aCertificateIsLinkedOnlyToTheMemberOfItsHoldersName() {
        // The certificate's staff name matches holder's name and not other's.
        long cert = insert("certificate_staff_detail", "cid, staff_name, cert_id, status, validity_date, is_valid", cid, "持证人" + cid, 13L, 1, daysFromNow(300), 1);
        long holder = insert("company_functional_organization_member", "cid, staff_name, is_valid", cid, "持证人" + cid, 1);
        long other = insert("company_functional_organization_member", "cid, staff_name, is_valid", cid, "别人" + cid, 1);
        cleanUp("delete from company_functional_organization_member_cert where cid = ?", cid);

        // Linking the certificate to a member with a different name throws HealthException. The
        // final query lists only holder, so that failed call must write no link.
        assertThrows(HealthException.class, () -> memberCerts.relateCert(cid, other, String.valueOf(cert), 1L));
        memberCerts.relateCert(cid, holder, String.valueOf(cert), 1L);
        assertEquals(List.of(holder), jdbc.queryForList("select member_id from company_functional_organization_member_cert where cert_id = ?", Long.class, cert));
    }

    @Test
    void trainingRecordsCountTheFinishedOccupationalTrainingsAndAttendees() {
        // onWork is a finished training with type ",4," registered 60 days ago; the second is
        // unfinished, type ",1,", registered 30 days ago.
        long onWork = insert("train_plan", "cid, hs_type, type, is_finish, is_valid, register_time", cid, "1", ",4,", 1, 1, daysFromNow(-60));
        insert("train_plan", "cid, hs_type, type, is_finish, is_valid, register_time", cid, "1", ",1,", 0, 1, daysFromNow(-30));
        long staff = unique();
        insert("train_attend", "cid, train_id, staff_id, is_train, is_valid", cid, onWork, staff, 1, 1);
        // Two attendees of onWork, one with is_train 1 and one with 0.
        insert("train_attend", "cid, train_id, staff_id, is_train, is_valid", cid, onWork, unique(), 0, 1);

        // The training count is returned as the string "1", matching the one finished plan.
        assertEquals("1", trainPlans.getTrainPlanCountView(cid).getTrainNm());
        // The year passed is that of onWork's register time, and both attend rows are counted
        // regardless of is_train.
        assertEquals(2, trainPlans.getTrainStaffNumByYear(LocalDate.now().minusDays(60).getYear(), cid));
        // The second argument is null, and only onWork is expected.
        assertEquals(1, trainPlans.getOnWorkTrainByCid(cid, null).size());
        QueryTrainParam query = new QueryTrainParam();
        query.setCid(cid);
        query.setStaffid(staff);
        List<StaffTrainInfo> records = attends.getTrainRecordListData(query);
        // staff's training records point at onWork through tid.
        assertEquals(List.of(onWork), records.stream().map(StaffTrainInfo::getTid).toList());
    }

    @Test
    void aTrainingSavedWithNoVideosKeepsNoMaterials() {
        // The plan starts with train_materials_ids "7".
        long train = insert("train_plan", "cid, is_finish, is_valid, train_materials_ids", cid, 0, 1, "7");
        TrainPlan plan = new TrainPlan();
        plan.setId(train);
        plan.setCid(cid);
        plan.setVideos(List.of());

        trainPlans.updateAllInfo(plan, 1L);

        // Saving with an empty video list must overwrite the material ids with an empty string
        // rather than keeping "7".
        assertEquals("", jdbc.queryForObject("select train_materials_ids from train_plan where id = ?", String.class, train));
    }

    @Test
    void finishedTrainingsAreCountedPerMonthOfTheYear() {
        // Four finished trainings: two in March 2020, one in May 2020 and one in May 2019; one
        // more in May 2020 is unfinished.
        for (String date : List.of("2020-03-05", "2020-03-20", "2020-05-10", "2019-05-11")) {
            insert("train_plan", "cid, is_finish, is_valid, register_time", cid, 1, 1, date);
        }
        insert("train_plan", "cid, is_finish, is_valid, register_time", cid, 0, 1, "2020-05-11");

        List<Month> months = trainPlans.getTrainNumByTime(2020, cid);

        // Only months with trainings appear, in month order: 2020-03 counts 2 and 2020-05 counts
        // 1. The 2019 and unfinished ones are left out.
        assertEquals(List.of("3: 2", "5: 1"), months.stream().map(m -> m.getMonth() + ": " + m.getMonthTrainingNum()).toList());
    }

    @Test
    void aCitysCertificateRateIsRankedAmongTheCitiesOfItsProvince() {
        // The two city ids follow the province id, and each city row uses its own id as city_id.
        long province = unique(), cityA = province + 1, cityB = province + 2;
        jdbc.update("insert into belrilia_dc.sys_area (id, name, level, province_id, city_id, is_valid) values (?, 'i34 甲市', 2, ?, ?, 1), (?, 'i34 乙市', 2, ?, ?, 1)", cityA, province, cityA, cityB, province, cityB);
        cleanUp("delete from belrilia_dc.sys_area where id in (?, ?)", cityA, cityB);
        for (long company : List.of(cid, cid + 1, cid + 2)) {
            // Companies cid and cid + 1 lie in city A and cid + 2 in city B.
            jdbc.update("insert into company (id, name, area_id, is_valid) values (?, 'i34 企业', ?, 1)", company, company == cid + 2 ? cityB : cityA);
        }
        cleanUp("delete from company where id in (?, ?, ?)", cid, cid + 1, cid + 2);
        insert("certificate_staff_detail", "cid, cert_id, status, validity_date, is_valid", cid, 12, 1, daysFromNow(365), 1);
        // Company cid holds a cert 12 valid for another year, and cid + 2 one that ended
        // yesterday.
        insert("certificate_staff_detail", "cid, cert_id, status, validity_date, is_valid", cid + 2, 12, 1, daysFromNow(-1), 1);
        HomeIndexSearchVo search = new HomeIndexSearchVo();
        search.setChooseAreaId(cityA);

        HomeEnergyEfficiencyVo a = certificates.getCertificateRate(search, new HomeEnergyEfficiencyVo());
        // City A has one company with a valid certificate out of two, so its rate is "50.0"; it
        // ranks 1 with score "2".
        assertEquals(List.of("50.0", 1, "2"), List.of(a.getRate3(), a.getRank3(), a.getScore3()));
        search.setChooseAreaId(cityB);
        HomeEnergyEfficiencyVo b = certificates.getCertificateRate(search, new HomeEnergyEfficiencyVo());
        // City B's only company has no valid certificate, so its rate is "0.0" with rank 2 and
        // score "1".
        assertEquals(List.of("0.0", 2, "1"), List.of(b.getRate3(), b.getRank3(), b.getScore3()), "the expired certificate does not count");
    }

    @Test
    void anOnlineTestPassesWhenTheRightAnswersReachThePassScore() {
        // A training that needs online study, with the staff member attending online.
        long train = insert("train_plan", "cid, need_online_train, is_finish, is_valid", cid, 1, 0, 1);
        long staff = unique();
        insert("train_attend", "cid, train_id, staff_id, online_train, is_valid", cid, train, staff, 1, 1);
        // Two questions in one batch started today, each worth 50 with a pass score of 60; one is
        // right and one is wrong.
        insert("staff_online_train_test", "cid, staff_id, test_batch_id, test_begin_date, is_right, question_score, pass_score", cid, staff, "b" + cid, daysFromNow(0), 1, 50, 60);
        insert("staff_online_train_test", "cid, staff_id, test_batch_id, test_begin_date, is_right, question_score, pass_score", cid, staff, "b" + cid, daysFromNow(0), 0, 50, 60);

        List<OnlineTrainTestAttendVo> needs = tests.getNeedAttends(cid);
        // The staff id comes back as a string in the attendees of the training that needs the
        // test.
        assertEquals(String.valueOf(staff), needs.get(0).getAttends());
        // One right answer scores 50, below 60, so the test is not passed.
        assertFalse(tests.isPassTestByStaffId(train, staff, cid));
        jdbc.update("update staff_online_train_test set is_right = 1 where staff_id = ?", staff);
        // With both right the score is 50 + 50 = 100, which reaches 60.
        assertTrue(tests.isPassTestByStaffId(train, staff, cid));
        // Writes score 80 and exam status 1, both read back below.
        attends.updateScore(staff, train, 80, 1);
        TrainAttend attend = attends.getByStaffIdAndTrainId(staff, train);
        assertEquals(List.of(80, 1), List.of(attend.getScore(), attend.getExamStatus()));
    }

    @Test
    void trainingFilesAreListedByTypeUntilDeleted() {
        // Rows added through the services carry ids not returned by insert, so they are removed by
        // cid.
        cleanUp("delete from train_file_type where cid = ?", cid);
        cleanUp("delete from train_file where cid = ?", cid);
        TrainFileType laws = new TrainFileType(), cases = new TrainFileType();
        laws.setType((byte) 1);
        laws.setName("i39法规");
        cases.setType((byte) 1);
        cases.setName("i39案例");
        trainFileTypes.addWithHistory(laws, 1L, cid);
        trainFileTypes.addWithHistory(cases, 1L, cid);
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        List<TrainFileType> types = trainFileTypes.getTypePage(cid, (byte) 1, grid).getList();
        // The type page lists both types in the order they were added.
        assertEquals(List.of("i39法规", "i39案例"), types.stream().map(TrainFileType::getName).toList());
        TrainFile manual = new TrainFile();
        manual.setName("i39粉尘手册");
        manual.setTypeId(types.get(0).getId());
        manual.setFileUrl("oss/i39/dust.pdf");
        trainFiles.addWithHistory(manual, 1L, cid);
        TrainFile slides = new TrainFile();
        slides.setName("i39噪声课件");
        slides.setTypeId(types.get(1).getId());
        // slides is replaced by the object the service returns, and the delete below is given that
        // object.
        slides = trainFiles.addWithHistory(slides, 1L, cid);
        TrainFile byType = new TrainFile();
        byType.setCid(cid);
        byType.setTypeId(types.get(0).getId());
        // Filtering by the first type returns only the manual, with its file URL.
        assertEquals(List.of("i39粉尘手册:oss/i39/dust.pdf"), trainFiles.getTrainFileList(byType, grid).getList().stream().map(f -> f.getName() + ":" + f.getFileUrl()).toList());

        // The caller clears the valid flag itself before each delete-with-history call.
        slides.setIsValid(false);
        trainFiles.delWithHis(slides, 1L, cid);
        types.get(1).setIsValid(false);
        trainFileTypes.deleteWithHis(types.get(1), 1L, cid);
        TrainFile all = new TrainFile();
        all.setCid(cid);
        // The deleted file and type must leave the company's lists, keeping only the manual and
        // the first type.
        assertEquals(List.of("i39粉尘手册"), trainFiles.getTrainFileList(all, grid).getList().stream().map(TrainFile::getName).toList(), "the deleted file leaves the list");
        assertEquals(List.of("i39法规"), trainFileTypes.getTypePage(cid, (byte) 1, grid).getList().stream().map(TrainFileType::getName).toList());
    }

    @Test
    void emergencyMembersAreListedByDutyAndContactsFoundByNameOrUnit() {
        long dept = unique();
        // Team members are keyed by dept_id only; no cid is set.
        insert("eme_team_member", "dept_id, staff_id, duty, is_valid", dept, 1, "组员", 1);
        insert("eme_team_member", "dept_id, staff_id, duty, is_valid", dept, 2, "副组长", 1);
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        grid.setKeyId(dept);
        // The member inserted second comes first, so the list is not in insertion order.
        assertEquals(List.of("副组长", "组员"), teamMembers.getEmeTeamMemberListByGridParam(grid).getList().stream().map(EmeTeamMember::getDuty).toList());

        // Contacts are added through the service, so their rows are removed by cid.
        cleanUp("delete from eme_report_contact where cid = ?", cid);
        for (String[] person : new String[][]{{"i39张三", "i39区卫健委"}, {"i39李四", "i39应急管理局"}}) {
            EmeReportContact contact = new EmeReportContact();
            contact.setPersonName(person[0]);
            contact.setPersonCompany(person[1]);
            reportContacts.add(contact, 1L, cid);
        }
        // The keyword matches part of the second contact's unit and returns only that contact.
        assertEquals(List.of("i39李四"), reportContacts.getMobileList(cid, "应急").stream().map(EmeReportContact::getPersonName).toList());
        // A keyword matching part of the first contact's name returns that contact.
        assertEquals(List.of("i39区卫健委"), reportContacts.getMobileList(cid, "张三").stream().map(EmeReportContact::getPersonCompany).toList());
        // A keyword matching no name or unit gives an empty list.
        assertEquals(List.of(), reportContacts.getMobileList(cid, "无此人"));
    }

    @Test
    void anEmergencyGridWithoutItsKeyLeavesNoPagingForTheNextQuery() {
        long dept = unique();
        insert("eme_team_member", "dept_id, duty, is_valid", dept, "组员", 1);
        insert("eme_team_member", "dept_id, duty, is_valid", dept, "副组长", 1);
        // One row per page, with neither a cid nor a key set.
        JqGridParam noKey = new JqGridParam(1, 1);

        // After each paged call, the unpaged member list for dept must still return both members,
        // so no paged call may leave its one-row limit on the next query.
        assertEquals(List.of(2, 2, 2, 2), Stream.<Runnable>of(
                () -> teamMembers.getEmeTeamMemberListByGridParam(noKey),
                () -> reportContacts.getEmeReportContactListByGridParam(noKey),
                () -> rescueDeptPersons.getEmeRescueDeptPersonContactListByGridParam(noKey),
                () -> rescueTeamPersons.getEmeRescueTeamRersonListByGridParam(noKey))
                .map(grid -> { grid.run(); return teamMembers.getEmeTeamMemberList(dept).size(); }).toList());
    }

    @Test
    void preventionExpendsListTheLastChangedFirst() throws Exception {
        PreventionExpend first = new PreventionExpend(), second = new PreventionExpend();
        first.setManagerName("i39甲");
        second.setManagerName("i39乙");
        cleanUp("delete from prevention_expend where cid = ?", cid);
        preventionExpends.addWithFile(first, cid, 1L, null);
        // Waiting just over a second between saves keeps the two change times apart.
        Thread.sleep(1100);
        preventionExpends.addWithFile(second, cid, 1L, null);
        PreventionExpend search = new PreventionExpend();
        search.setCid(cid);
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        // The later-added expend is listed first.
        assertEquals(List.of("i39乙", "i39甲"), preventionExpends.getListPageByParam(grid, search).getList().stream().map(PreventionExpend::getManagerName).toList());
        Thread.sleep(1100);
        preventionExpends.updateWithFile(first, cid, 1L, null);
        // Updating the first expend after another pause moves it back to the top.
        assertEquals(List.of("i39甲", "i39乙"), preventionExpends.getListPageByParam(grid, search).getList().stream().map(PreventionExpend::getManagerName).toList());
    }

    @Test
    void aDrillIsDueAYearAfterTheLastFinishedOne() {
        // One finished drill 400 days ago and one unfinished drill yesterday, plus a rescue team.
        insert("eme_drill", "cid, status, start_time, is_valid", cid, 1, daysFromNow(-400), 1);
        insert("eme_drill", "cid, status, start_time, is_valid", cid, 0, daysFromNow(-1), 1);
        insert("eme_rescue_team", "cid, is_valid", cid, 1);

        // A drill is due because the last finished one is more than a year old.
        assertTrue(drills.getTips(cid).getNeedDrilled());
        EmeDrill drill = new EmeDrill();
        drill.setCid(cid);
        // The detail list includes both drills regardless of status.
        assertEquals(2, drills.listDetails(drill).size());
        insert("eme_drill", "cid, status, start_time, is_valid", cid, 1, daysFromNow(-10), 1);
        // A finished drill 10 days ago clears the reminder; Boolean.TRUE.equals also accepts a
        // null flag as not due.
        assertFalse(Boolean.TRUE.equals(drills.getTips(cid).getNeedDrilled()));
        assertTrue(rescueTeams.getExistsByAsc(cid));
        // A fresh company id with no rescue team gives false.
        assertFalse(rescueTeams.getExistsByAsc(unique()));
    }

    @Test
    void accidentTipsCountTheUnfinishedTheFinishedAndAllAccidents() {
        insert("eme_accident", "cid, status, is_valid, happen_time", cid, 0, 1, daysFromNow(-3));
        insert("eme_accident", "cid, status, is_valid, happen_time", cid, 0, 1, daysFromNow(-2));
        insert("eme_accident", "cid, status, is_valid, happen_time", cid, 1, 1, daysFromNow(-1));
        // The last accident is finished but has is_valid 0.
        insert("eme_accident", "cid, status, is_valid, happen_time", cid, 1, 0, daysFromNow(-1));

        AccidentTipVO tips = accidents.getTips(cid);

        // Two unfinished, one finished, three in total, so the invalid row is left out of every
        // count.
        assertEquals(List.of(2, 1, 3), List.of(tips.getUnfinish(), tips.getFinish(), tips.getTotal()));
    }

    @Test
    void aPreventionExpendPageWithoutItsCompanyLeavesNoPagingForTheNextQuery() {
        long dept = unique();
        insert("eme_team_member", "dept_id, duty, is_valid", dept, "组员", 1);
        insert("eme_team_member", "dept_id, duty, is_valid", dept, "副组长", 1);
        // One row per page, with no company set on either search.
        JqGridParam onePerPage = new JqGridParam(1, 1);

        // After each page call, the unpaged member list must still return both members, so neither
        // call leaves paging behind.
        assertEquals(List.of(2, 2), Stream.<Runnable>of(
                () -> preventionExpends.getListPageByParam(onePerPage, new PreventionExpend()),
                () -> preventionExpends.getListPage(onePerPage, new PreventionExpend()))
                .map(page -> { page.run(); return teamMembers.getEmeTeamMemberList(dept).size(); }).toList());
    }
}
