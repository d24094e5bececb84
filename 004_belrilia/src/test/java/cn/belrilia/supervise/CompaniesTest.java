/*
 * Exercises the supervision services for companies against rows the tests insert with jdbc under
 * unique() ids, each removed by a cleanUp delete after the test. The tests cover choosing
 * companies by keyword and area, company risks and their files, user thresholds and ignored
 * abnormal companies, seeding of warning thresholds, contact rebind appeals, and the governance
 * summary and register. The helpers page() and area() build a first page of ten rows and province,
 * city or district rows for the tests to scope by. Each test sets up its own data, so none depends
 * on the order of the others.
 */
package cn.belrilia.supervise;

import cn.belrilia.SuperviseTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.supervise.entity.company.AbnormalComIgnore;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRiskFiles;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppeal;
import cn.belrilia.modules.health.supervise.entity.contactRebindAppeal.ContactRebindAppealParam;
import cn.belrilia.modules.health.supervise.entity.setting.ThresholdValue;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernModel;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernQuery;
import cn.belrilia.modules.health.supervise.model.regcollect.CompanyGovernSummaryModel;
import cn.belrilia.modules.health.supervise.service.company.IAbnormalComIgnoreService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyRiskService;
import cn.belrilia.modules.health.supervise.service.company.IContactRebindAppealService;
import cn.belrilia.modules.health.supervise.service.company.ISuCompanyService;
import cn.belrilia.modules.health.supervise.service.regcollect.IGovernService;
import cn.belrilia.modules.health.supervise.service.setting.IThresholdValueService;
import cn.belrilia.modules.health.supervise.service.setting.IWarningEnterpriseThresholdSettingService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Supervised companies, abnormal-company warnings and governance data. */
class CompaniesTest extends SuperviseTest {

    @Autowired
    private ISuCompanyService suCompanies;
    @Autowired
    private ICompanyRiskService risks;
    @Autowired
    private IThresholdValueService thresholds;
    @Autowired
    private IAbnormalComIgnoreService ignores;
    @Autowired
    private IGovernService govern;
    @Autowired
    private IContactRebindAppealService appeals;
    @Autowired
    private IWarningEnterpriseThresholdSettingService warningSettings;

    /**
     * The first page of ten rows; each test's data fits on it.
     */
    private static JqGridParam page() {
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        return page;
    }

    /**
     * A level-1 row is its own province; a level-2 row is its own city under provinceId; any other
     * level gets provinceId and no city id.
     */
    private long area(long provinceId, int level) {
        long id = unique();
        jdbc.update("insert into sys_area (id, name, level, province_id, city_id, is_valid) values (?, ?, ?, ?, ?, 1)",
                id, "A" + id, level, level == 1 ? id : provinceId, level == 2 ? id : null);
        cleanUp("delete from sys_area where id = ?", id);
        return id;
    }

    @Test
    void companiesAreChosenByKeywordAndAreaAndCounted() {
        // Every company row gets this worker as create_by, so one cleanUp removes them all.
        long worker = unique();
        long province = area(0, 1);
        long city = area(province, 2);
        String sql = "insert into su_company (id, belrilia_cid, unified_social_cc, area_id, old_name, platform_name, create_by, is_valid) values (?, ?, ?, ?, ?, ?, ?, ?)";
        long a = unique(), b = unique();
        // a lies in the city and matches only by platform name; b lies in the province and matches
        // only by old name.
        jdbc.update(sql, a, a, "CC" + a, city, "Old" + a, "Acme" + worker, worker, 1);
        jdbc.update(sql, b, b, "CC" + b, province, "Acme" + worker, null, worker, 1);
        // An invalid match and a valid non-match, both expected to be left out.
        jdbc.update(sql, unique(), unique(), "CC", city, "Acme" + worker, null, worker, 0);
        jdbc.update(sql, unique(), unique(), "CC", city, "Other", null, worker, 1);
        cleanUp("delete from su_company where create_by = ?", worker);

        // Level 1 with the province id takes in the city company as well; a Set is compared
        // because the order of the two is not asserted.
        List<CompanySuperviseModel> chosen = suCompanies.getPageListByNameOrCreditCode(worker, "Acme", (byte) 1, province, page()).getList();
        assertEquals(Set.of(a, b), Set.of(chosen.get(0).getId(), chosen.get(1).getId()));
        assertEquals(2, suCompanies.getChooseCompanyTotal(worker, "Acme", (byte) 1, province));
        // At level 2 with the city id only a remains.
        assertEquals(1, suCompanies.getChooseCompanyTotal(worker, "Acme", (byte) 2, city));
        // A full credit code with no area finds b alone.
        assertEquals(1, suCompanies.getChooseCompanyTotal(worker, "CC" + b, null, null));
        // distinct collapses the rows found to one name, the full keyword.
        assertEquals(List.of("Acme" + worker), suCompanies.getListByNameOrCreditCode("Acme" + worker, null, worker).stream().map(CompanySuperviseModel::getName).distinct().toList());
    }

    @Test
    void theLatestRiskOfACompanyComesWithItsFilesAndFilesAreReplacedOnUpdate() {
        long cid = unique();
        CompanyRisk older = new CompanyRisk();
        older.setCid(cid);
        older.setLevel(1);
        // Evaluated a day (86,400,000 ms) earlier, so the risk added next is the latest.
        older.setEvaluateTime(new Date(System.currentTimeMillis() - 86_400_000L));
        risks.insertOrUpdate(older, 7L, new String[]{"11"});
        CompanyRisk latest = new CompanyRisk();
        latest.setCid(cid);
        latest.setLevel(2);
        latest.setEvaluateTime(new Date());
        risks.insertOrUpdate(latest, 7L, new String[]{"21", "22"});
        cleanUp("delete from company_risk_files where risk_id in (select id from company_risk where cid = ?)", cid);
        cleanUp("delete from company_risk where cid = ?", cid);

        // getLastRisk picks the level-2 risk by its later evaluation time, together with its two
        // files.
        CompanyRisk last = risks.getLastRisk(cid);
        assertEquals(2, last.getLevel());
        assertEquals(List.of(21L, 22L), last.getFiles().stream().map(CompanyRiskFiles::getFileId).sorted().toList());
        // Updating the stored risk with null files leaves it without files and adds no third risk,
        // so the count stays 2.
        risks.insertOrUpdate(last, 7L, null);
        assertEquals(List.of(), risks.getLastRisk(cid).getFiles());
        assertEquals(2, risks.list(cid).size());
    }

    @Test
    void thresholdsOfAUserOverrideTheDefaultsAndIgnoredCompaniesAreListedUntilRestored() {
        long user = unique(), p1 = unique(), p2 = unique();
        // Two parameters with defaults 30 and 60; the user overrides only the first.
        jdbc.update("insert into threshold_param (id, default_value, is_valid) values (?, 30, 1), (?, 60, 1)", p1, p2);
        cleanUp("delete from threshold_param where id in (?, ?)", p1, p2);
        cleanUp("delete from threshold_value where user_id = ?", user);
        ThresholdValue value = new ThresholdValue();
        value.setUserId(user);
        value.setParamId(p1);
        value.setValue("45");
        thresholds.addValues(List.of(value));

        // Keys are "param" plus the parameter id; the user's 45 replaces 30, while p2 falls back
        // to its default 60.
        Map<String, String> map = thresholds.getByUser(user);
        assertEquals("45", map.get("param" + p1));
        assertEquals("60", map.get("param" + p2));

        cleanUp("delete from abnormal_com_ignore where login_user_id = ?", user);
        // 101 is ignored and not deleted, 102 is marked deleted; the two queries each return one
        // of them.
        ignores.insertOrUpdate(ignore(user, 101L, false));
        ignores.insertOrUpdate(ignore(user, 102L, true));
        assertEquals(List.of(102L), ignores.getDeletedComIds(user));
        assertEquals(List.of(101L), ignores.getIgnoreNotIncludeDeletedComIds(user));
        // Restoring 101 leaves only 102 among the user's rows.
        ignores.noIgnore(user, 101L, 1);
        assertEquals(List.of(102L), ignores.getAllByUserId(user));
    }

    @Test
    void anAccountsWarningThresholdsAreSeededOnceAndThenRead() {
        long account = unique();
        cleanUp("delete from warning_enterprise_threshold_setting where acount_id = ?", account);
        // No row exists for the new account, so the first read creates one holding 50.
        assertEquals(50, warningSettings.getWarningEnterpriseThresholdSettingByAccountId(account, 7L).getHcCheckOverRate());
        jdbc.update("update warning_enterprise_threshold_setting set hc_check_over_rate = 40 where acount_id = ?", account);

        // The second read returns the edited 40 and the row count stays 1, so the row is seeded
        // only once.
        assertEquals(40, warningSettings.getWarningEnterpriseThresholdSettingByAccountId(account, 7L).getHcCheckOverRate());
        assertEquals(1, jdbc.queryForObject("select count(*) from warning_enterprise_threshold_setting where acount_id = ?", Integer.class, account));
    }

    /**
     * Builds a valid ignore of company type 1; deleted sets isDelete.
     */
    private static AbnormalComIgnore ignore(long user, long comId, boolean deleted) {
        AbnormalComIgnore ignore = new AbnormalComIgnore();
        ignore.setLoginUserId(user);
        ignore.setComId(comId);
        ignore.setComType(1);
        ignore.setIsDelete(deleted);
        ignore.setIsValid(true);
        return ignore;
    }

    @Test
    void rebindAppealsComeWithTheirEvidenceFile() {
        long file = unique(), user = unique();
        jdbc.update("insert into belrilia_dc.sys_file (id, oss_url, is_valid) values (?, ?, 1)", file, "appeal/" + file + ".png");
        cleanUp("delete from belrilia_dc.sys_file where id = ?", file);
        // Two appeals of one user with system_wide 9 and the same evidence file, one at audit
        // status 0 and one at 1.
        String sql = "insert into contact_rebind_appeal (id, cid, user_id, system_wide, evidence_id, audit_status, is_valid) values (?, ?, ?, 9, ?, ?, 1)";
        jdbc.update(sql, unique(), unique(), user, file, 0);
        jdbc.update(sql, unique(), unique(), user, file, 1);
        cleanUp("delete from contact_rebind_appeal where user_id = ?", user);
        ContactRebindAppealParam param = new ContactRebindAppealParam();
        param.setSystemWide((byte) 9);
        param.setAuditStatus((byte) 1);

        // Filtering by user drops other appeals with system_wide 9 and status 1; of the test's two
        // only the status-1 appeal remains.
        List<ContactRebindAppeal> list = appeals.selectContactRebindAppealVo(page(), param).getList().stream().filter(a -> a.getUserId() == user).toList();
        assertEquals(List.of("appeal/" + file + ".png"), list.stream().map(ContactRebindAppeal::getOssUrl).toList());
        // The full URL ends with the stored relative path.
        assertEquals(List.of(true), list.stream().map(a -> a.getFullOssUrl().endsWith("appeal/" + file + ".png")).toList());
    }

    @Test
    void governanceSummaryIsTheTwelveRowTableWithSubtotals() {
        long province = area(0, 1);
        long city = area(province, 2);
        // Three companies in the city: categories 井工煤矿 with 10 staff, 化工 with 5 and none with 1.
        String sql = "insert into company_govern (cid, name, province_id, city_id, industry_category_parent_code, staff_count, is_valid) values (?, ?, ?, ?, ?, ?, 1)";
        jdbc.update(sql, unique(), "S1", province, city, "井工煤矿", 10);
        jdbc.update(sql, unique(), "S2", province, city, "化工", 5);
        jdbc.update(sql, unique(), "S3", province, city, null, 1);
        cleanUp("delete from company_govern where province_id = ?", province);
        CompanyGovernQuery query = new CompanyGovernQuery();
        query.setUserAreaId(city);

        List<CompanyGovernSummaryModel> rows = govern.getSummaryData(page(), query).getList();
        // Rows without an index are labelled by their category, which yields the closing total row
        // 合计:.
        assertEquals(List.of("1", "1.1", "1.2", "1.3", "1.4", "2", "2.1", "2.2", "3", "3.1", "3.2", "合计:"),
                rows.stream().map(r -> r.getIndex() == null ? r.getIndustryCategory() : r.getIndex()).toList());
        // Row 1 and sub-row 1.2 hold 10, row 3 and sub-row 3.2 hold 5, and the total is 16 = 10 +
        // 5 + 1, so the company without a category counts in the total.
        assertEquals(List.of(10, 10, 5, 5, 16), List.of(rows.get(0).getStaffCount(), rows.get(2).getStaffCount(),
                rows.get(8).getStaffCount(), rows.get(10).getStaffCount(), rows.get(11).getStaffCount()));
        // one summary row a page: the three pages hold the three categories of the user's area
        int paged = 0;
        for (int p = 1; p <= 3; p++) {
            // Adding the total row of each of the three pages gives back the whole 16.
            paged += govern.getSummaryData(new JqGridParam(1, p), query).getList().get(11).getStaffCount();
        }
        assertEquals(16, paged);
    }

    @Test
    void governanceRegisterListsTheCompaniesOfTheUsersArea() {
        long province = area(0, 1);
        long city = area(province, 2);
        String sql = "insert into company_govern (cid, name, province_id, city_id, area_id, is_valid) values (?, ?, ?, ?, ?, ?)";
        jdbc.update(sql, unique(), "G1", province, city, city, 1);
        jdbc.update(sql, unique(), "G2", province, city, city, 1);
        // G3 lies in another city and G4 is invalid; neither should be listed.
        jdbc.update(sql, unique(), "G3", province, unique(), null, 1);
        jdbc.update(sql, unique(), "G4", province, city, city, 0);
        cleanUp("delete from company_govern where province_id = ?", province);
        CompanyGovernQuery query = new CompanyGovernQuery();
        query.setUserAreaId(city);

        // The user's city lists G1 and G2, in the order G2, G1, the reverse of insertion.
        assertEquals(List.of("G2", "G1"), govern.getRegisterData(page(), query).getList().stream().map(CompanyGovernModel::getName).toList());

        long district = area(province, 3), street = unique();
        // A level-4 street under the district, whose street_id is its own id.
        jdbc.update("insert into sys_area (id, name, level, province_id, area_id, street_id, is_valid) values (?, '丙街', 4, ?, ?, ?, 1)", street, province, district, street);
        cleanUp("delete from sys_area where id = ?", street);
        jdbc.update("insert into company_govern (cid, name, province_id, city_id, area_id, street_id, is_valid) values (?, 'G5', ?, ?, ?, ?, 1)", unique(), province, city, district, street);
        // G5 lies in the street, G6 in the district with no street.
        jdbc.update(sql, unique(), "G6", province, city, district, 1);
        CompanyGovernQuery byStreet = new CompanyGovernQuery();
        byStreet.setUserAreaId(district);
        byStreet.setLevel(3);
        byStreet.setAreaName("丙街");
        // With level 3 and the street's name, only the company in that street is listed.
        assertEquals(List.of("G5"), govern.getRegisterData(page(), byStreet).getList().stream().map(CompanyGovernModel::getName).toList());
    }
}
