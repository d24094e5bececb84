/*
 * Tests of the exam services used by exam institutions and supervisors, and of the exam statistics
 * handler. Most tests build checks and results through the inherited check and result helpers.
 * They then read counts, filtered lists, groups or pages back through the services. The results
 * use two values throughout: 3 counts as a suspected finding (sds, sd, yszyb) and 4 as the other
 * finding kind (ocs, oc, jjz). The remaining tests seed their own area, disease or statistics rows
 * directly.
 */
package cn.belrilia.physical;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.pojo.ComOccReformDealCount;
import cn.belrilia.modules.health.pojo.ComOccReformDealCountParam;
import cn.belrilia.modules.health.supervise.entity.check.PhcYearCheckInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeCount;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListParam;
import cn.belrilia.modules.health.supervise.entity.company.CompanyCollectModel;
import cn.belrilia.modules.health.supervise.enums.company.CompanyCollectGroupByEnum;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckAbnormalService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdImportService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.supervise.vo.company.CompanySearchVo;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Exam data reported by exam institutions, exam supervision and abnormal results; the exam statistics handler. */
class PhysicalExamTest extends PhysicalTestData {

    @Autowired
    ISuperviseCheckThirdOrganizationService organizationService;
    @Autowired
    ISupervisePhcPhysicalCheckService checkService;
    @Autowired
    ISuperviseCheckAbnormalService abnormalService;
    @Autowired
    IDiseaseThirdService diseaseService;
    @Autowired
    ISupervisePhcPhysicalOdImportService odImportService;
    @Autowired
    ISupervisePhcPhysicalOdService odService;

    @Test
    void reportListCountsStaffAndFindingsOfEachReportedCheck() {
        long cid = company(area(), false), org = unique();
        // The two checks differ only in the last helper argument, and only the first shows up
        // under report state 1.
        long reported = check(cid, org, 0, 1), draft = check(cid, org, 0, 0);
        result(reported, cid, CARD_A, 3);
        result(reported, cid, CARD_B, 4);
        // The draft's finding must not reach the counts of the reported check.
        result(draft, cid, CARD_C, 3);
        ReportCheckListParam param = new ReportCheckListParam();
        param.setThirdOrgId(org);
        param.setReportStates(List.of((byte) 1));

        // The reported check alone: two staff examined, one finding of value 3 (sds) and one of
        // value 4 (ocs).
        assertEquals(List.of(reported + ":2:1:1"), organizationService.reportCheckPage(firstPage(), param).getList().stream()
                .map(r -> r.getId() + ":" + r.getCheckStaffs() + ":" + r.getSds() + ":" + r.getOcs()).toList());
    }

    @Test
    void yearCountLeavesOutSuspectsFoundInEarlierYears() {
        long cid = company(area(), false), org = unique();
        // The two checks differ only in the third argument, and only the first counts toward this
        // year's checkTimes of 1.
        long now = check(cid, org, 0, 1), before = check(cid, org, 1, 1);
        result(now, cid, CARD_A, 3);
        result(now, cid, CARD_B, 3);
        result(now, cid, CARD_C, 4);
        // CARD_A had a value-3 finding in the earlier check as well.
        result(before, cid, CARD_A, 3);

        PhcYearCheckInfo info = checkService.countYearCheckInfo(DateUtils.getThisYear(), cid);
        // checkTimes 1; sd 2 (A and B); newSd 1, because A was already found earlier and only B is
        // new; oc 1 (C).
        assertEquals(List.of(1, 2, 1, 1), List.of(info.getCheckTimes(), info.getSd(), info.getNewSd(), info.getOc()));
    }

    @Test
    void dealCountKeepsOnlyCompaniesThatReachAThreshold() {
        long area = area(), cid = company(area, false), org = unique();
        long reported = check(cid, org, 0, 1);
        result(reported, cid, CARD_A, 3);
        result(reported, cid, CARD_B, 3);
        result(reported, cid, CARD_C, 4);
        ComOccReformDealCountParam param = new ComOccReformDealCountParam();
        param.setAreaId(area);
        param.setLevel((byte) 3);
        param.setPage(1);
        param.setRows(10);
        // Thresholds of 9 for the other kinds cannot be reached by this data, so only the
        // suspected count decides.
        param.setZybTthreshold(9);
        param.setFcTthreshold(9);
        param.setJjzTthreshold(9);

        // Two value-3 findings reach a threshold of 2; jjzTotalCount shows the single value-4
        // finding.
        param.setYszybTthreshold(2);
        assertEquals(List.of(cid + ":2:1"), abnormalService.queryComOccReformDealCount(param).getList().stream()
                .map(c -> c.getCid() + ":" + c.getYszybNoDealCount() + ":" + c.getJjzTotalCount()).toList());
        // Raising the threshold to 3 drops the company, so a company is kept only when its count
        // reaches the threshold.
        param.setYszybTthreshold(3);
        assertTrue(abnormalService.queryComOccReformDealCount(param).getList().isEmpty());
    }

    @Test
    void statisticsHandlerCountsChecksAndFindingsByExamKind() throws Exception {
        long cid = company(area(), false);
        // Raw exam rows with body_check_type and a result code; the handler aggregates them into
        // statistics_physical_check per company and year.
        String sql = "INSERT INTO phc_physical_staff_check_info_v3221 (id, cid, check_year, body_check_type, check_result_code, is_valid) VALUES (?, ?, 2025, ?, ?, 1)";
        // Type "1" is counted in the before_ columns, and its result code 12003 counts as one
        // yszyb.
        jdbc.update(sql, unique(), cid, "1", "12003");
        // The two type "2" rows give on_number_of_check 2, and only 12004 counts toward zzyjz;
        // 12001 adds to the check count alone.
        jdbc.update(sql, unique(), cid, "2", "12004");
        jdbc.update(sql, unique(), cid, "2", "12001");
        cleanUp("DELETE FROM phc_physical_staff_check_info_v3221 WHERE cid = ?", cid);
        cleanUp("DELETE FROM statistics_physical_check WHERE cid = ?", cid);

        runHandler("PhysicalCheckStatisticsTask-taskA");
        Map<String, Object> row = jdbc.queryForMap("SELECT before_number_of_check b, before_number_of_yszyb by1, on_number_of_check o, on_number_of_zzyjz oz FROM statistics_physical_check WHERE cid = ? AND year = 2025", cid);
        // Each value is converted through Number because the count columns may come back as
        // different numeric types.
        assertEquals(List.of(1, 1, 2, 1), List.of(row.get("b"), row.get("by1"), row.get("o"), row.get("oz")).stream().map(v -> ((Number) v).intValue()).toList());
    }

    @Test
    void institutionCheckListKeepsToTheOrganisationAndTheCompany() {
        long area = area(), cid = company(area, false), other = company(area, false), org = unique();
        // Three checks: org's check of this company, org's check of another company, and another
        // org's check of this company.
        long mine = check(cid, org, 0, 1), otherCompany = check(other, org, 0, 1), otherOrg = check(cid, unique(), 0, 1);
        PageCheckListParam param = new PageCheckListParam();
        param.setOrgId(org);

        // Filtering by organisation alone keeps org's two checks and drops the other org's; a set
        // is used because order is not checked.
        assertEquals(Set.of(mine, otherCompany), organizationService.thirdOrgList(param).stream().map(CheckListInfo::getId).collect(Collectors.toSet()));
        // Adding the company name narrows the list to this company's check; the expected name
        // shows the helper names companies "i24company" plus their id.
        param.setCompanyName("i24company" + cid);
        assertEquals(List.of(mine + ":i24company" + cid), organizationService.thirdOrgList(param).stream().map(c -> c.getId() + ":" + c.getCompanyName()).toList());
    }

    @Test
    void companiesOfTheSearchAreGroupedByChildAreaWithTheirIds() {
        long city = unique(), east = unique(), west = unique();
        String area = "INSERT INTO sys_area (id, level, name, city_id, area_id, is_valid) VALUES (?, ?, ?, ?, ?, 1)";
        // The city row is level 2 with city_id set to itself; each child row is level 3, points to
        // the city and has area_id set to itself.
        jdbc.update(area, city, 2, "i24city", city, null);
        jdbc.update(area, east, 3, "i24east", city, east);
        jdbc.update(area, west, 3, "i24west", city, west);
        cleanUp("DELETE FROM sys_area WHERE id IN (?, ?, ?)", city, east, west);
        long a = company(east, false), b = company(east, false), c = company(west, false);
        CompanySearchVo search = new CompanySearchVo();
        search.setOrgAreaId(city);
        search.setOrgAreaLevel((byte) 2);

        Map<String, String> groups = checkService.collectCompanyAllTypeGroup(search, CompanyCollectGroupByEnum.AREA, null).stream()
                .collect(Collectors.toMap(CompanyCollectModel::getCode, m -> m.getName() + ":" + m.getCompanyNum() + ":" + m.getCids()));
        // Groups are keyed by the child area id as a string. Each shows the area name, its company
        // count and its cids joined in ascending order: east "i24east:2:a,b" and west
        // "i24west:1:c".
        assertEquals(Map.of(east + "", "i24east:2:" + Math.min(a, b) + "," + Math.max(a, b), west + "", "i24west:1:" + c), groups);
    }

    @Test
    void indexDiseaseCasesArePagedWithTheirTotal() {
        long cid = company(area(), false), newer = unique(), older = unique();
        jdbc.update("INSERT INTO phc_occupational_diseaser (id, cid, is_valid) VALUES (?, ?, 1), (?, ?, 1)", newer, cid, older, cid);
        // Each detail row reuses its diseaser id, so the page ids can be compared to newer and
        // older; older is created a day earlier.
        jdbc.update("INSERT INTO phc_occupational_diseaser_detail (id, diseaser_id, report_status, create_date, is_valid) VALUES (?, ?, 1, NOW(), 1), (?, ?, 1, NOW() - INTERVAL 1 DAY, 1)", newer, newer, older, older);
        cleanUp("DELETE FROM phc_occupational_diseaser WHERE cid = ?", cid);
        cleanUp("DELETE FROM phc_occupational_diseaser_detail WHERE id IN (?, ?)", newer, older);
        PhcThirdOccupationalDiseaserParamVo param = new PhcThirdOccupationalDiseaserParamVo();
        param.setCid(cid);
        param.setIsIndex(true);
        JqGridParam secondPage = new JqGridParam();
        secondPage.setPage(2);
        secondPage.setRows(1);

        // Both the JD and ZD lists must page the same way: with one row per page, page 2 of 2
        // holds only the older case.
        for (PageInfo<PhcThirdOccupationalDiseaserVo> page : List.of(odService.checkJdInfos(secondPage, param), odService.checkZdInfos(secondPage, param))) {
            assertEquals("2:2:2:[" + older + "]", page.getTotal() + ":" + page.getPages() + ":" + page.getPageNum() + ":" + page.getList().stream().map(PhcThirdOccupationalDiseaserVo::getId).toList());
        }
    }

    @Test
    void importedDiseasesFindTheirCompanyByName() {
        long cid = company(area(), false);
        // The map is keyed by company name, so an imported disease row naming a company resolves
        // to its id.
        assertEquals(cid, odImportService.getAllCompanyMap().get("i24company" + cid));
    }

    @Test
    void diseaseTypesAreThoseOfTheDiseaseList() {
        // unique() is reduced below one billion so the id fits the int column.
        int id = (int) (unique() % 1_000_000_000);
        jdbc.update("INSERT INTO disease (id, disease_name, type_id) VALUES (?, 'i35a silicosis', 97), (?, 'i35a dust', 97)", id, id + 1);
        cleanUp("DELETE FROM disease WHERE id IN (?, ?)", id, id + 1);
        // Two diseases share type 97, yet listTypes reports that type once.
        assertEquals(1, diseaseService.listTypes().stream().filter(t -> Integer.valueOf(97).equals(t.getTypeId())).count());
    }

    @Test
    void lastExamDateIsTheCheckTimeAsGiven() {
        Date checkTime = new Date(1773567000000L);
        // parseDate given a Date returns an equal Date, so the stored check time is shown as
        // given.
        assertEquals(checkTime, DateUtils.parseDate(checkTime));
    }

    @Test
    void dealCountSortedByReportTimeListsACompanyWithoutOneLast() {
        long area = area(), dated = company(area, false), undated = company(area, false), org = unique();
        long undatedCheck = check(undated, org, 0, 1);
        // Clearing report_time on the undated company's check gives the sort a NULL to place.
        jdbc.update("UPDATE phc_physical_check_third_info SET report_time = NULL WHERE check_id = ?", undatedCheck);
        result(undatedCheck, undated, CARD_A, 3);
        result(check(dated, org, 0, 1), dated, CARD_B, 3);
        ComOccReformDealCountParam param = new ComOccReformDealCountParam();
        param.setAreaId(area);
        param.setLevel((byte) 3);
        param.setPage(1);
        param.setRows(10);
        param.setZybTthreshold(9);
        param.setFcTthreshold(9);
        param.setJjzTthreshold(9);
        // A threshold of 1 lets both companies qualify with their single value-3 finding.
        param.setYszybTthreshold(1);
        param.setSortType(4);

        // Sort type 4 orders by report time, and the company whose check has no report time comes
        // last.
        assertEquals(List.of(dated, undated), abnormalService.queryComOccReformDealCount(param).getList().stream().map(ComOccReformDealCount::getCid).toList());
    }

    @Test
    void aFirstReportTellsTheCompanyWithTheDraftTipState() {
        long cid = company(area(), false);
        CheckDetailInfo detail = new CheckDetailInfo();
        detail.setCid(cid);
        detail.setWorkName("i24first");
        detail.setReportSate((byte) 1);
        detail.setCreateBy(unique());
        detail.setHospital(unique());
        detail.setCheckBeginTime(new Date());
        detail.setCheckTypeCount(new CheckTypeCount());
        detail.getCheckTypeCount().setCheckType("2");
        // info saves a new check with report state 1 and returns it with its generated id, which
        // all the cleanups below use.
        long id = organizationService.info(detail, List.of(), "i24company").getId();
        cleanUp("DELETE FROM phc_physical_check WHERE id = ?", id);
        cleanUp("DELETE FROM phc_physical_check_third_info WHERE check_id = ?", id);
        cleanUp("DELETE FROM phc_physical_check_type WHERE check_id = ?", id);
        cleanUp("DELETE FROM phc_physical_check_v3221 WHERE source_id = ?", id);
        cleanUp("DELETE FROM sys_core_work_module_correlation WHERE surce_business_id = ?", id);

        // The first report leaves exactly one correlation row for the check, with business_state
        // 1.
        assertEquals(List.of(1), jdbc.queryForList("SELECT business_state FROM sys_core_work_module_correlation WHERE surce_business_id = ?", Integer.class, id));
    }
}
