/*
 * Integration tests for the organisation services: each test inserts its own rows through
 * JdbcTemplate with ids from unique(), registers DELETEs for them with cleanUp, calls a service
 * and compares the result with what it inserted. The services come from the shared Spring context
 * of OrgTest. The import test seeds the import cache directly, and the password test runs a job
 * handler by name. Since other data may share the database, assertions mostly filter by the test's
 * own ids or check containment and sets rather than whole tables.
 */
package cn.belrilia.org;

import cn.belrilia.OrgTest;
import cn.belrilia.modules.datacentre.provider.log.IThirdOrgLogAreaService;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.PhyDataMatchVo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgRecordManageUnitDic;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgInfoDicTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.service.message.IThirdOrgMessageService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeProviderService;
import cn.belrilia.modules.health.thirdOrganization.service.notice.IThirdOrgNoticeService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgRecordManageUnitDicService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.service.outpackcompany.IOutpackCompanyService;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNum;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNumQueryParam;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysHintMsgService;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysLogService;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Organisation records, outsourced companies, notices,
 * messages, hints and the handler RemindUserChangePassTask-dotask.
 */
class ThirdOrgTest extends OrgTest {

    /**
     * Services under test, all taken from the shared context of OrgTest.
     */
    @Autowired
    private IThirdOrgInfoService infos;
    @Autowired
    private IThirdOrgQualificationService qualifications;
    @Autowired
    private IThirdOrganizationService organisations;
    @Autowired
    private IOutpackCompanyService outpack;
    @Autowired
    private IThirdOrgNoticeProviderService noticeProvider;
    @Autowired
    private IThirdOrgNoticeService notices;
    @Autowired
    private IThirdOrgMessageService messages;
    @Autowired
    private ISysHintMsgService hints;
    @Autowired
    private IThirdOrgLogAreaService logAreas;
    @Autowired
    private ISysLogService logs;
    @Autowired
    private IThirdOrgRecordManageUnitDicService manageUnits;
    /**
     * Seeded directly by the import test under the import number it then passes to importOrg.
     */
    @Autowired
    private cn.belrilia.modules.health.thirdOrganization.cache.OrgImportTempCache importCache;

    @Test
    void logAreasComeAsCompanyAndAreaPairs() {
        long cid = unique(), area = unique();
        long other = unique();
        // Four log rows: cid with area, cid with area + 1, cid without area, other without area,
        // so cid has three rows, two of them with an area.
        jdbc.update("insert into sys_log (cid, area_id, is_valid) values (?, ?, 1), (?, ?, 1), (?, null, 1), (?, null, 1)", cid, area, cid, area + 1, cid, other);
        cleanUp("delete from sys_log where cid in (?, ?)", cid, other);

        List<String> list = logAreas.getLogAreaList();
        // Entries read cid, and, area id, e.g. 900000000123and900000000456; exactly two start with
        // cid, so the row without an area adds no entry.
        assertEquals(2, list.stream().filter(s -> s.startsWith(cid + "and")).count());
        assertTrue(list.contains(cid + "and" + area));

        OrgLoginNumQueryParam param = new OrgLoginNumQueryParam();
        // The second id has no log rows, so it yields no count row, as the size of 1 shows.
        param.setOrgIds(new ArrayList<>(List.of(cid, unique())));
        param.setPageNum(1);
        param.setPageSize(10);
        List<OrgLoginNum> counts = logs.queryLoginNum(param).getList();
        assertEquals(1, counts.size());
        assertEquals(cid, counts.get(0).getOrgId());
        // All three rows of cid are counted, including the one without an area.
        assertEquals(3, counts.get(0).getLoginNum());
    }

    @Test
    void infoOfAnOrganisationIsReadAndDeletedByDictionaryTypeAndQualificationFilesAreJoined() {
        long org = unique(), range = unique(), business = unique();
        // Two dictionary entries: range of type 200 and business of type 101.
        jdbc.update("insert into third_org_info_dic (id, name, type) values (?, 'range', 200), (?, 'business', 101)", range, business);
        // The organisation's value r belongs to the range entry and b to the business entry.
        jdbc.update("insert into third_org_info (org_id, info_dic_id, value) values (?, ?, 'r'), (?, ?, 'b')", org, range, org, business);
        // q1 and q2 are valid type 1, q3 is valid type 2, q4 is type 1 with is_valid 0.
        jdbc.update("insert into third_org_qualification (org_id, name, type, file_ids, is_valid) values (?, 'q1', 1, '11,12', 1), (?, 'q2', 1, '13', 1), (?, 'q3', 2, '14', 1), (?, 'q4', 1, '15', 0)",
                org, org, org, org);
        cleanUp("delete from third_org_info where org_id = ?", org);
        cleanUp("delete from third_org_info_dic where id in (?, ?)", range, business);
        cleanUp("delete from third_org_qualification where org_id = ?", org);

        // SERVICE_RANGE picks only the type-200 entry, as the single name range shows.
        assertEquals(List.of("range"), infos.query(org, OrgInfoDicTypeEnum.SERVICE_RANGE).stream().map(ThirdOrgInfo::getInfoDicName).toList());
        assertEquals(List.of("r"), infos.getDetectionServeRange(org).stream().map(ThirdOrgInfoDic::getValue).toList());
        // Type 300 has no rows here; only the type-200 value goes, and the business value stays.
        infos.deleteByOrgIdAndDicTypes(org, List.of("200", "300"));
        assertEquals(List.of(business), infos.getByOrg(org).stream().map(ThirdOrgInfo::getInfoDicId).toList());

        ThirdOrgQualification saved = new ThirdOrgQualification();
        saved.setOrgId(org);
        saved.setName("q5");
        saved.setType(1);
        saved.setFileIds("16");
        // Adds q5, type 1 with file 16, through the service instead of SQL.
        qualifications.add(saved, 7L, org);
        // Valid type-1 file lists are split and joined: 11 and 12 from q1, 13, and 16; q4's 15 and
        // q3's 14 are left out, and a set is compared since no order is checked.
        assertEquals(Set.of("11", "12", "13", "16"), Set.of(qualifications.getOccHealthQualificationFileIds(List.of(org)).split(",")));
        // Type 2 gives q3's 14 alone; the extra org id with no rows adds nothing.
        assertEquals("14", qualifications.getHealthCheckQualificationFileIdsByOrgIds(List.of(org, unique())));
        // An empty id list gives null, not an empty string.
        assertNull(qualifications.getHealthCheckQualificationFileIds(List.of()));
    }

    @Test
    void organisationsOfTheUsersAreaArePagedOverAllOfThem() {
        long area = unique(), a = unique(), b = unique();
        // A and B share the area, B created a day earlier; C sits in area + 1.
        jdbc.update("insert into third_organization (id, name, area_id, is_valid, create_date) values (?, 'A', ?, 1, now()), (?, 'B', ?, 1, now() - interval 1 day), (?, 'C', ?, 1, now())",
                a, area, b, area, unique(), area + 1);
        cleanUp("delete from third_organization where area_id in (?, ?)", area, area + 1);

        // Each pair is a page number and the id expected on that page.
        for (long[] pageAndOrg : new long[][]{{1, a}, {2, b}}) {
            OrgQueryParamModel param = new OrgQueryParamModel();
            param.setLoginUserAreaId(area);
            param.setPage((int) pageAndOrg[0]);
            // One row per page: page 1 holds A, the newer one, and page 2 holds B.
            param.setRows(1);
            PageInfo<SuperviseOrgListVo> page = organisations.queryPage(param);
            // The total stays 2 on both pages, so C from the other area is not counted.
            assertEquals(2, page.getTotal());
            assertEquals(List.of(pageAndOrg[1]), page.getList().stream().map(SuperviseOrgListVo::getId).toList());
        }
    }

    @Test
    void aConfirmedImportOfAnExistingOrganisationUpdatesItsRow() {
        long org = unique(), importNo = unique();
        // The existing row that the import changes.
        jdbc.update("insert into third_organization (id, name, is_valid, create_date) values (?, 'Old name', 1, now())", org);
        cleanUp("delete from third_organization where id = ?", org);
        cleanUp("delete from hc_check_third_org where third_org_id = ?", org);
        // Same id as the existing row, with a new name.
        var changed = new cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization();
        changed.setId(org);
        changed.setName("New name");
        var dto = new cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto();
        dto.setThirdOrganization(changed);
        // Seeds the cache under importNo with a mutable list holding the one change.
        importCache.put(importNo, new ArrayList<>(List.of(dto)));
        var confirm = new cn.belrilia.modules.health.thirdOrganization.model.org.ImportParam();
        // The test confirms with import type 2, user 7 and createUser false.
        confirm.setImportType(2);
        confirm.setImportNo(importNo);
        confirm.setUserId(7L);
        confirm.setCreateUser(false);

        organisations.importOrg(confirm);
        // The existing id has one row afterwards, carrying the new name.
        assertEquals(List.of("New name"), jdbc.queryForList("select name from third_organization where id = ?", String.class, org));
    }

    @Test
    void aWorkListOfAnOutsourcedCompanyTakesTheCompanysCodeAndName() {
        long cid = unique();
        // Company whose code is UCC followed by its id.
        jdbc.update("insert into company (id, name, unified_social_cc, is_valid) values (?, 'Outpack', ?, 1)", cid, "UCC" + cid);
        cleanUp("delete from company where id = ?", cid);
        // An id with no company row.
        long unknown = unique();
        cleanUp("delete from phc_physical_check_outpack_company_match_work_list where outpack_cid in (?, ?)", cid, unknown);

        // addNewWorkList returns the key that getPhysicalWorkListByPk reads back; the list copies
        // the company's code and name.
        var list = outpack.getPhysicalWorkListByPk(outpack.addNewWorkList(cid));
        assertEquals("UCC" + cid, list.getOutpackUcc());
        assertEquals("Outpack", list.getOutpackName());
        // With no company the list is still created and keeps the id, but its name stays null.
        var bare = outpack.getPhysicalWorkListByPk(outpack.addNewWorkList(unknown));
        assertEquals(unknown, bare.getOutpackCid());
        assertNull(bare.getOutpackName());
    }

    @Test
    void aWorkListOpenedByAnAppliedMatchTakesTheOutpackCompanysName() {
        long cid = unique(), staff = unique();
        jdbc.update("insert into company (id, name, unified_social_cc, is_valid) values (?, 'Outpack', ?, 1)", cid, "UCC" + cid);
        // Staff check row that points at the company both by credit code and as actual employer.
        jdbc.update("insert into phc_physical_staff_check_info_v3221 (id, cid, name, credit_code, actual_employer_id, body_check_type, is_valid) values (?, ?, 'dispatched', ?, ?, '1', 1)", staff, cid, "UCC" + cid, cid);
        cleanUp("delete from company where id = ?", cid);
        cleanUp("delete from phc_physical_staff_check_info_v3221 where id = ?", staff);
        cleanUp("delete from phc_physical_check_outpack_company_match where staff_check_id = ?", staff);
        cleanUp("delete from phc_physical_check_outpack_company_match_work_list where outpack_cid = ?", cid);
        var vo = new cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfoVO();
        vo.setId(staff);

        // Given only the staff check id, the call returns success and opens exactly one work list
        // for the company, named after it.
        assertEquals("success", outpack.applyMatchPersonActualCompany(List.of(vo)));
        assertEquals(List.of("Outpack"), jdbc.queryForList("select outpack_name from phc_physical_check_outpack_company_match_work_list where outpack_cid = ?", String.class, cid));
    }

    @Test
    void theMatchWorkListsOfAnAreaComeWithTheirOutpackCompanyAndMatchCount() {
        long area = unique(), list = unique(), elsewhere = unique();
        // Shared insert: match state 1, a fixed create date, outpack name Outpack.
        String sql = "insert into phc_physical_check_outpack_company_match_work_list (id, outpack_ucc, outpack_name, match_state, area_id, create_date, is_valid) values (?, ?, 'Outpack', 1, ?, '2026-03-01', 1)";
        jdbc.update(sql, list, "UCC" + list, area);
        // A list of the same kind in area + 1, which the area filter must leave out.
        jdbc.update(sql, elsewhere, "UCC" + elsewhere, area + 1);
        // Two match rows point at list; their staff ids are random, with no staff rows behind
        // them.
        jdbc.update("insert into phc_physical_check_outpack_company_match (id, match_work_list_id, staff_check_id) values (?, ?, ?), (?, ?, ?)", unique(), list, unique(), unique(), list, unique());
        cleanUp("delete from phc_physical_check_outpack_company_match where match_work_list_id = ?", list);
        cleanUp("delete from phc_physical_check_outpack_company_match_work_list where id in (?, ?)", list, elsewhere);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);

        // The area filter leaves only list; the last argument is null here.
        List<PhyDataMatchVo> rows = outpack.getPhyDataMatchingList(area, page, null).getList();
        assertEquals(List.of(list), rows.stream().map(PhyDataMatchVo::getId).toList());
        assertEquals("UCC" + list, rows.get(0).getOutpackUcc());
        // Match count 2 comes from the two match rows.
        assertEquals(2, rows.get(0).getMatchNum());
        // The match state comes back as a byte.
        assertEquals((byte) 1, rows.get(0).getMatchState());
    }

    @Test
    void recordManageUnitsAreNamed() {
        long unit = unique();
        // Two units with ids unit and unit + 1.
        jdbc.update("insert into third_org_record_manage_unit_dic (id, name) values (?, 'City office'), (?, 'District office')", unit, unit + 1);
        cleanUp("delete from third_org_record_manage_unit_dic where id in (?, ?)", unit, unit + 1);

        assertEquals("District office", manageUnits.get(unit + 1).getName());
        // getAll may hold other rows, so only containment is checked.
        assertTrue(manageUnits.getAll().stream().map(ThirdOrgRecordManageUnitDic::getName).toList().containsAll(List.of("City office", "District office")));
        // No row has id unit + 2, so get returns null.
        assertNull(manageUnits.get(unit + 2));
    }

    @Test
    void dispatchedStaffOfAnOutpackCompanyAreListedAndCountedByMonth() {
        long cid = unique();
        String ucc = "UCC" + cid;
        // Each row has the company code as credit_code and an employer code of its own.
        String sql = "insert into phc_physical_staff_check_info_v3221 (id, cid, name, idcard_code, credit_code, credit_code_employer, body_check_type, check_time, is_valid) values (?, ?, ?, ?, ?, ?, '1', ?, 1)";
        // Two staff under employer EMP plus cid, checked in March and April 2026.
        jdbc.update(sql, unique(), cid, "dispatched", "I1" + cid, ucc, "EMP" + cid, "2026-03-05");
        jdbc.update(sql, unique(), cid, "dispatched too", "I2" + cid, ucc, "EMP" + cid, "2026-04-05");
        // A third whose employer code equals the company's own code.
        jdbc.update(sql, unique(), cid, "own", "I3" + cid, ucc, ucc, "2026-04-06");
        cleanUp("delete from phc_physical_staff_check_info_v3221 where cid = ?", cid);
        var search = new cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo();
        var page = new cn.belrilia.common.framework.jqgrid.JqGridParam();
        page.setPage(1);
        page.setRows(10);

        // Only the rows whose employer code differs from ucc come back; a set is compared since no
        // order is checked.
        assertEquals(Set.of("dispatched", "dispatched too"), Set.copyOf(outpack.getPersonMatchResultDataList(search, ucc, null, null).stream().map(v -> v.getName()).toList()));
        search.setUnifiedSocialCc(ucc);
        // The month listing is filtered by the company code and the year 2026.
        search.setYear(2026);
        // Months come as unpadded strings, one per month with data: 3 for March, 4 for April.
        assertEquals(List.of("3", "4"), outpack.getPhysicalPersonByMonthResultList(page, search, null, null).getList().stream().map(v -> v.getMonthStr()).toList());
        // The employer-unit list reads shared data, so only the page size of 10 is checked.
        assertTrue(outpack.getAllActualEmpUnit(page, null).getList().size() <= 10);
    }

    /**
     * Builds a receiver from an id and a receiver-type string.
     */
    private static MessageReceiver receiver(long id, String type) {
        MessageReceiver r = new MessageReceiver();
        r.setReveiver(id);
        r.setReceiverType(type);
        return r;
    }

    @Test
    void aSupervisorsNoticeReachesEachOrganisationReceiverOnceAndReadersAreCounted() {
        long noticeId = unique(), org1 = unique(), org2 = unique(), user = unique();
        Message message = new Message();
        message.setBussinesId(noticeId);
        message.setBussinesName("title");
        // Two receivers of type 4 and one of type 1.
        message.setReceivers(List.of(receiver(org1, "4"), receiver(org2, "4"), receiver(unique(), "1")));
        // Deletes run in registration order; users and receivers go first because their subqueries
        // look up notice ids in third_org_notice, which would find none if the notices were
        // deleted first.
        cleanUp("delete from third_org_notice_user where notice_id in (select id from third_org_notice where message_id = ?)", noticeId);
        cleanUp("delete from third_org_notice_receiver where notice_id in (select id from third_org_notice where message_id = ?)", noticeId);
        cleanUp("delete from third_org_notice where message_id = ?", noticeId);

        // The same message is sent twice.
        noticeProvider.addMessageFromSupervise(message);
        noticeProvider.addMessageFromSupervise(message);
        // Still two organisations after two sends: each type-4 receiver counts once, and the
        // type-1 receiver not at all.
        assertEquals(2, noticeProvider.getPushedThirdOrgs(noticeId));
        assertEquals(0, noticeProvider.getReadCount(noticeId));
        // Finds org1's notice row and records the user as its reader.
        notices.addReader(user, notices.getByNoticeIdAndOrgId(noticeId, org1).getId());
        // The read ids list the organisation, not the user.
        assertEquals(List.of(org1), noticeProvider.getReadIds(noticeId));
    }

    @Test
    void unreadMessagesOfAnOrganisationCountDownAsTheUserReadsThemAndHintsAreRecorded() {
        long org = unique(), user = unique(), m1 = unique(), m2 = unique();
        // Two messages of the organisation, none read by the user yet.
        jdbc.update("insert into third_org_message (id, cid) values (?, ?), (?, ?)", m1, org, m2, org);
        cleanUp("delete from third_org_message_user where user_id = ?", user);
        cleanUp("delete from third_org_message where cid = ?", org);

        // Both count as unread for this user.
        assertEquals(2, messages.getUnreadCount(org, user));
        messages.addReader(user, m1);
        // Reading m1 a second time lowers the count no further: 2 becomes 1, not 0.
        messages.addReader(user, m1);
        assertEquals(1, messages.getUnreadCount(org, user));

        // Registered before the hint is written, so the row is removed even if an assertion fails.
        cleanUp("delete from sys_hint_msg where user_id = ?", user);
        // With no hint for tag 3 yet, the lookup gives null.
        assertNull(hints.getByUserAndTag(user, 3));
        hints.addRecord(user, 3);
        assertEquals(3, hints.getByUserAndTag(user, 3).getMsgTag());
    }

    @Test
    void passwordReminderMarksUsersWhosePasswordIsOlderThanThreeMonths() throws Exception {
        long cid = unique(), old = unique(), recent = unique();
        // Both users start with is_default_pwd 0; one changed the password four months ago, the
        // other one month ago.
        jdbc.update("insert into sys_user (id, cid, username, is_valid, is_default_pwd, pwd_update_time) values (?, ?, 'a', 1, 0, now() - interval 4 month), (?, ?, 'b', 1, 0, now() - interval 1 month)",
                old, cid, recent, cid);
        cleanUp("delete from sys_user where cid = ?", cid);

        runHandler("RemindUserChangePassTask-dotask");

        // Only the four-month user now has is_default_pwd 1; the one-month user stays at 0.
        assertEquals(List.of(old), jdbc.queryForList("select id from sys_user where cid = ? and is_default_pwd = 1", Long.class, cid));
    }
}
