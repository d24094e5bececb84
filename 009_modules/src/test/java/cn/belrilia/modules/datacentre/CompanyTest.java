/*
 * Integration tests of company master data, run against the shared data-centre Spring context.
 * Each test writes its own rows, either through the provider services or directly with
 * JdbcTemplate. It then reads them back through the services and with raw SQL, so the checks cover
 * what is actually stored. Ids, names and credit codes come from unique(), and the rows a test
 * means to create are queued with cleanUp for deletion after it. The save and superviseCompany
 * helpers build the company rows the other tests start from. One test runs a scheduled job handler
 * by name instead of calling a service.
 */
package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeClueLastParam;
import cn.belrilia.modules.datacentre.model.CompanyRefUpdateVo;
import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.SysSuperviseOrgLogAddParam;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyAndOutpackModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminListModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.datacentre.provider.ICompanyBaseInfoChangeRecordsProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByAdminService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Company master data and company change records. */
class CompanyTest extends DataCentreTest {

    /**
     * Saves companies and reads them back by id and by name.
     */
    @Autowired
    private ICompanyProvideByHSEService companies;
    @Autowired
    private ICompanyBaseInfoChangeRecordsProviderService changeRecords;
    /**
     * Lists companies with their supervision data and updates their credit codes and grade
     * reasons.
     */
    @Autowired
    private ICompanyProvideBySuperviseService superviseCompanies;
    @Autowired
    private ICompanyService companyService;
    @Autowired
    private ICompanyProposedChangeProviderService proposedChanges;
    /**
     * Pages the platform-admin company list by area.
     */
    @Autowired
    private ICompanyProvideByAdminService adminCompanies;

    /**
     * Saves a new company through the HSE provider with 7L and null as the other arguments, and
     * returns the new id. The credit code comes from its own unique() call and not from the name,
     * so two saves with the same name differ only in that name.
     */
    private Long save(String name) throws Exception {
        CompanyBaseInfoModel model = new CompanyBaseInfoModel();
        model.setName(name);
        model.setLegalName("张三");
        model.setUnifiedSocialCc("91T" + unique());
        Long cid = companies.saveOrUpdateCompany(model, 7L, null).getCid();
        // Queued only after the save returns, so a refused save queues nothing to delete.
        cleanUp("delete from company where id = ?", cid);
        return cid;
    }

    /**
     * The service returns the plain legal name, while the raw column read with JDBC holds
     * different text. This shows the value is encrypted on write and decrypted on read.
     */
    @Test
    void savedCompanyIsReadBackByIdWithItsLegalNameStoredEncrypted() throws Exception {
        String name = "测试企业" + unique();
        Long cid = save(name);

        Company read = companies.getCompanyByIds(List.of(cid)).get(0);
        assertEquals(name, read.getName());
        assertEquals("张三", read.getLegalName());
        assertEquals(name, companies.getCompanyNameById(cid));
        assertNotEquals("张三", jdbc.queryForObject("select legal_name from company where id = ?", String.class, cid));
    }

    /**
     * The second save repeats the name with a fresh credit code, and the service refuses it with a
     * ServiceException. Its exact message is asserted, so rewording that message breaks this test.
     */
    @Test
    void aSecondCompanyWithATakenNameIsRefused() throws Exception {
        String name = "测试企业" + unique();
        save(name);
        assertEquals("已存在相同的企业名称", assertThrows(ServiceException.class, () -> save(name)).getMessage());
    }

    /**
     * Stores two change records in one batch, one with no id and one whose id the test sets.
     * Ordering by change_type puts type 1 first, whose id must have been generated, and type 2
     * second, which must keep the id supplied. Both must get a create_date, though neither sets
     * one.
     */
    @Test
    void changeRecordsAreStoredWithTheirIdsAndCreationTime() {
        long cid = unique();
        // No company row is made for this random cid; the records only carry it, and cleanup goes
        // by it.
        cleanUp("delete from company_base_info_change_records where cid = ?", cid);
        CompanyBaseInfoChangeRecords renamed = new CompanyBaseInfoChangeRecords();
        renamed.setCid(cid);
        renamed.setChangeType(1);
        renamed.setBeforeValue("旧名");
        renamed.setAfterValue("新名");
        CompanyBaseInfoChangeRecords moved = new CompanyBaseInfoChangeRecords();
        moved.setId(unique());
        moved.setCid(cid);
        moved.setChangeType(2);
        changeRecords.batchAddChangeRecInfo(List.of(renamed, moved));

        List<Map<String, Object>> rows = jdbc.queryForList(
                "select id, change_type, after_value, create_date from company_base_info_change_records where cid = ? order by change_type", cid);
        assertEquals(2, rows.size());
        assertNotNull(rows.get(0).get("id"));
        assertEquals("新名", rows.get(0).get("after_value"));
        // The numeric type JDBC returns for id is not fixed, so it is compared through Number.
        assertEquals(moved.getId(), ((Number) rows.get(1).get("id")).longValue());
        rows.forEach(row -> assertNotNull(row.get("create_date")));
    }

    /**
     * Saves one proposed change and then asks for the company's last clue by cid. With only one
     * row for this cid, the last clue must be that row. Its create date must be filled in,
     * although the test never sets it.
     */
    @Test
    void aProposedChangeIsStoredWithItsCreationTimeAsTheCompanysLastClue() {
        long cid = unique();
        cleanUp("delete from company_proposed_change where cid = ?", cid);
        CompanyProposedChange clue = new CompanyProposedChange();
        clue.setCid(cid);
        clue.setStopDataSource(1);
        clue.setCreateBy(7L);
        Long id = proposedChanges.saveOrUpdate(clue).getId();

        CompanyProposedChangeClueLastParam last = new CompanyProposedChangeClueLastParam();
        last.setCid(cid);
        CompanyProposedChange read = proposedChanges.getClueLast(last);
        assertEquals(id, read.getId());
        assertNotNull(read.getCreateDate());
    }

    /**
     * Seeds a company_form_odps_micro row keyed by the company's stored credit code and runs the
     * MicroYcqSync-Task handler. It then expects a valid microcom_company_ycq row for that company
     * with scale 3.
     */
    @Test
    void microYcqSyncTakesACompanyOfTheOdpsListAsSmall() throws Exception {
        Long cid = save("测试企业" + unique());
        // The code is read back from the table, since save built it from a separate unique() value
        // that is not returned.
        String code = jdbc.queryForObject("select unified_social_cc from company where id = ?", String.class, cid);
        jdbc.update("insert into company_form_odps_micro (pri_pid, unicode, xwsort_cn) values (?, ?, '小型')", "P" + cid, code);
        cleanUp("delete from company_form_odps_micro where unicode = ?", code);
        // This row is created by the job, not by the test, so it is queued for deletion by cid.
        cleanUp("delete from microcom_company_ycq where cid = ?", cid);
        // runHandler calls execute directly, so the job finishes on this thread before the
        // assertion runs.
        runHandler("MicroYcqSync-Task");
        assertEquals(3, jdbc.queryForObject("select scale from microcom_company_ycq where cid = ? and is_valid = 1", Integer.class, cid));
    }

    /**
     * Inserts a bare company and a company_supervise row (belong_type 1, the given business state)
     * directly, bypassing the services. It queues deletes for both, plus any record_operation_log
     * rows later written for the company. The credit code is 91T followed by the cid, which lets
     * the update test check an untouched row.
     */
    private long superviseCompany(String name, int businessState) {
        long cid = unique();
        jdbc.update("insert into company (id, name, unified_social_cc, is_valid) values (?, ?, ?, 1)", cid, name, "91T" + cid);
        jdbc.update("insert into company_supervise (cid, business_state, belong_type, is_valid) values (?, ?, 1, 1)", cid, businessState);
        cleanUp("delete from company_supervise where cid = ?", cid);
        cleanUp("delete from company where id = ?", cid);
        cleanUp("delete from record_operation_log where company_id = ?", cid);
        return cid;
    }

    /**
     * Two companies share a name prefix and a third does not, and a search by that prefix must
     * return exactly the two. The batch update then changes their codes and reports 2, while the
     * third keeps 91T plus its id. Last, a grade-reason update must log a row with after_info "3"
     * and create_by 7.
     */
    @Test
    void companiesAndTheirSupervisionAreListedByNameAndTheirCreditCodesUpdated() {
        String name = "T" + unique();
        long first = superviseCompany(name + "甲", 2), second = superviseCompany(name + "乙", 1), other = superviseCompany("T" + unique(), 2);
        CompanySuperviseSearchModel search = new CompanySuperviseSearchModel();
        search.setName(name);
        List<CompanyAndOutpackModel> listed = superviseCompanies.listCompanyAndOutpack(search);
        assertEquals(Set.of(first, second), listed.stream().map(CompanyAndOutpackModel::getCid).collect(Collectors.toSet()));
        CompanyAndOutpackModel read = listed.stream().filter(c -> c.getCid() == second).findFirst().orElseThrow();
        assertEquals(name + "乙", read.getName());
        // The expected value is cast to byte so its boxed type matches the byte the model returns.
        assertEquals((byte) 1, read.getBusinessState());
        assertNotNull(read.getSuperviseId());

        CompanyRefUpdateVo firstCode = new CompanyRefUpdateVo();
        firstCode.setCid(first);
        firstCode.setUnifiedSocialCc("91N" + first);
        CompanyRefUpdateVo secondCode = new CompanyRefUpdateVo();
        secondCode.setCid(second);
        secondCode.setUnifiedSocialCc("91N" + second);
        assertEquals(2, superviseCompanies.batchUpdateCompanyRef(List.of(firstCode, secondCode)));
        // field(id, ...) orders the rows as the ids are listed, so the result lines up with first,
        // second, other.
        assertEquals(List.of("91N" + first, "91N" + second, "91T" + other), jdbc.queryForList(
                "select unified_social_cc from company where id in (?, ?, ?) order by field(id, ?, ?, ?)", String.class, first, second, other, first, second, other));

        superviseCompanies.updateCompanyGradeReason(first, 3, new Date(), 7L);
        assertEquals(Map.of("after_info", "3", "create_by", 7L), jdbc.queryForMap(
                "select after_info, create_by from record_operation_log where company_id = ? and change_field = 'grade_reason'", first));
    }

    /**
     * Adds two supervision-unit changes in one call and expects the count 2; an empty list yields
     * 0. Read back in id order, the rows keep the list order. The area id is stored where it was
     * given, and change_time is filled in although neither parameter sets it.
     */
    @Test
    void supervisionUnitChangesAreLogged() {
        long cid = unique();
        cleanUp("delete from sys_supervise_org_log where cid = ?", cid);
        SysSuperviseOrgLogAddParam moved = new SysSuperviseOrgLogAddParam();
        moved.setCid(cid);
        moved.setSupervisionUnit(11L);
        moved.setSupervisionAreaId(330100L);
        SysSuperviseOrgLogAddParam movedAgain = new SysSuperviseOrgLogAddParam();
        movedAgain.setCid(cid);
        movedAgain.setSupervisionUnit(12L);
        assertEquals(2, companyService.addSuperviseOrgLog(List.of(moved, movedAgain)));
        assertEquals(0, companyService.addSuperviseOrgLog(List.of()));

        List<Map<String, Object>> rows = jdbc.queryForList("select supervision_unit, supervision_area_id, change_time from sys_supervise_org_log where cid = ? order by id", cid);
        assertEquals(List.of(11L, 12L), rows.stream().map(r -> ((Number) r.get("supervision_unit")).longValue()).toList());
        assertEquals(330100L, ((Number) rows.get(0).get("supervision_area_id")).longValue());
        rows.forEach(row -> assertNotNull(row.get("change_time")));
    }

    /**
     * Builds an area tree of five rows: a province, a city, a district with a street below it, and
     * a second district with no companies. One company sits in the district and one in the street,
     * each with a platform-admin row. Searching by province, city or district must find both, so
     * an area search covers everything below it. The empty district finds none.
     */
    @Test
    void platformCompaniesAreListedByProvinceCityAndDistrictAPageAtATime() {
        // Consecutive ids from one unique() value let a single range delete remove all five area
        // rows. The province and city ids are reused as the two company ids, because ids in
        // different tables do not clash.
        long province = unique(), city = province + 1, district = province + 2, street = province + 3, emptyDistrict = province + 4;
        // Each row carries its own id in its level's column and its ancestors' ids in the higher
        // columns. The levels run from 1 (province) to 4 (street), and the empty district is a
        // second level-3 row.
        jdbc.update("insert into sys_area (id, name, level, province_id, city_id, area_id, street_id, is_valid) values (?, 'p', 1, ?, null, null, null, 1),"
                + " (?, 'c', 2, ?, ?, null, null, 1), (?, 'd', 3, ?, ?, ?, null, 1), (?, 's', 4, ?, ?, ?, ?, 1), (?, 'e', 3, ?, ?, ?, null, 1)",
                province, province, city, province, city, district, province, city, district, street, province, city, district, street,
                emptyDistrict, province, city, emptyDistrict);
        cleanUp("delete from sys_area where id between ? and ?", province, emptyDistrict);
        String name = "T" + province;
        jdbc.update("insert into company (id, name, unified_social_cc, area_id, is_valid) values (?, ?, ?, ?, 1), (?, ?, ?, ?, 1)",
                province, name + "甲", "91A" + province, district, city, name + "乙", "91A" + city, street);
        cleanUp("delete from company where id in (?, ?)", province, city);
        jdbc.update("insert into company_platform_admin (cid, remark, is_admin_add, is_valid) values (?, '甲', 1, 1), (?, '乙', 0, 1)", province, city);
        cleanUp("delete from company_platform_admin where cid in (?, ?)", province, city);

        // With page size 1 the two companies fill two pages, and the same split is expected from
        // each of the three areas.
        for (long area : List.of(province, city, district)) {
            PageInfo<CompanyPlatformAdminListModel> first = adminCompanies.getCompanyListByGridParam(search(area, 1));
            PageInfo<CompanyPlatformAdminListModel> second = adminCompanies.getCompanyListByGridParam(search(area, 2));
            assertEquals(2, first.getTotal());
            assertEquals(2, second.getPages());
            assertEquals(2, second.getPageNum());
            // The company placed in the street is expected on page 1 and the district's company on
            // page 2.
            assertEquals(List.of(name + "乙"), first.getList().stream().map(CompanyPlatformAdminListModel::getName).toList());
            assertEquals(List.of(name + "甲"), second.getList().stream().map(CompanyPlatformAdminListModel::getName).toList());
            // The district's company was inserted with the province id as its company id, hence
            // the 91A code built from that id.
            assertEquals("91A" + province, second.getList().get(0).getUnifiedSocialCc());
        }
        assertEquals(0, adminCompanies.getCompanyListByGridParam(search(emptyDistrict, 1)).getTotal());
    }

    /**
     * Page size 1 puts each of the two test companies on its own page.
     */
    private static CompanyPlatformAdminSearchModel search(long areaId, int pageNum) {
        CompanyPlatformAdminSearchModel search = new CompanyPlatformAdminSearchModel();
        search.setAreaId(areaId);
        search.setPageNum(pageNum);
        search.setPageSize(1);
        return search;
    }
}
