/*
 * Integration tests for the home-page services, run against the shared Spring context and real
 * tables. Each test inserts its own rows under unique ids and registers matching deletes, which
 * the base class runs after the test. The first test checks per-scale company counts over an area
 * tree. The second checks the page of abnormal companies and organisations, including harm factor
 * names looked up from another schema.
 */
package cn.belrilia.home;

import cn.belrilia.SuperviseHomeTest;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.CountDataModel;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalComOrg;
import cn.belrilia.modules.health.supervise.home.model.QueryParam;
import cn.belrilia.modules.health.supervise.home.service.IAbnormalComOrgService;
import cn.belrilia.modules.health.supervise.home.service.IHomeDataService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Home-page figures and the abnormal companies and organisations page, read with the data centre 009. */
class HomeTest extends SuperviseHomeTest {

    @Autowired
    private IHomeDataService homeData;
    @Autowired
    private IAbnormalComOrgService abnormalComOrg;

    /**
     * Inserts an area and returns its id: a level 1 area is its own province, a level 2 area is
     * its own city, and any other row takes provinceId and no city.
     */
    private long area(long parentId, int level, long provinceId) {
        long id = unique();
        jdbc.update("insert into sys_area (id, parent_id, name, level, province_id, city_id, is_valid) values (?, ?, ?, ?, ?, ?, 1)",
                id, parentId, "A" + id, level, level == 1 ? id : provinceId, level == 2 ? id : null);
        cleanUp("delete from sys_area where id = ?", id);
        return id;
    }

    /**
     * Inserts a valid company of the given scale in areaId; declared fills is_dec, which the
     * counts below report as having data.
     */
    private void company(long areaId, String scale, boolean declared) {
        long id = unique();
        jdbc.update("insert into company (id, name, area_id, scale, is_dec, is_valid) values (?, ?, ?, ?, ?, 1)", id, "C" + id, areaId, scale, declared);
        cleanUp("delete from company where id = ?", id);
    }

    @Test
    void companiesOfAProvinceAreCountedByScaleWithTheirDeclarations() {
        // Builds a province with one city; a second province, created below, holds a company that
        // must not be counted.
        long province = area(0, 1, 0);
        long city = area(province, 2, province);
        company(city, "1", true);
        company(city, "1", false);
        company(province, "2", true);
        // This company sits in a separate new province, outside the tree queried below.
        company(area(0, 1, 0), "1", true);

        // Expected for the province: scale 1 holds the two city companies (one declared) and scale
        // 2 holds the province's own declared one, giving totals [2, 1], with data [1, 1] and
        // without [1, 0]; city companies count here with the flag false.
        List<CountDataModel> counts = homeData.getComNumByScale(province, (byte) 1, false);
        assertEquals(List.of("1", "2"), counts.stream().map(CountDataModel::getCountName).toList());
        assertEquals(List.of(2, 1), counts.stream().map(CountDataModel::getTotalNum).toList());
        assertEquals(List.of(1, 1), counts.stream().map(CountDataModel::getHaveDataNum).toList());
        assertEquals(List.of(1, 0), counts.stream().map(CountDataModel::getNoDataNum).toList());
        // Queried at the city with the flag true, only the two scale-1 companies of that city are
        // counted.
        assertEquals(List.of(2), homeData.getComNumByScale(city, (byte) 2, true).stream().map(CountDataModel::getTotalNum).toList());
        // A null area yields null rather than an empty list.
        assertNull(homeData.getComNumByScale(null, (byte) 1, false));
    }

    @Test
    void pageShowsTheCompletedAbnormalCompaniesAndOrgsWithFactorNamesFromTheDataCentre() throws Exception {
        long user = unique();
        long factor1 = unique();
        long factor2 = unique();
        // Two factors in the data-centre schema, each named F plus its id, so names can be checked
        // against ids.
        for (long f : new long[]{factor1, factor2}) {
            jdbc.update("insert into belrilia_dc.harm_factor (id, name_ch, is_valid) values (?, ?, 1)", f, "F" + f);
            cleanUp("delete from belrilia_dc.harm_factor where id = ?", f);
        }
        long com = unique();
        long org = unique();
        // One completed company row (status 2) with two check factors and one exam factor, and one
        // running row (status 1) that the page must leave out.
        jdbc.update("insert into abnormal_com (cid, com_name, abnormal_type, desc_msg, check_factor_ids, exam_factor_ids, status, supervise_user_id, is_valid, create_date)"
                + " values (?, 'com', 2, 'd2', ?, ?, 2, ?, 1, now()), (?, 'running', 2, 'd2', null, null, 1, ?, 1, now())",
                com, factor1 + "," + factor2, String.valueOf(factor1), user, unique(), user);
        jdbc.update("insert into abnormal_org (org_id, org_name, abnormal_type, desc_msg, status, supervise_user_id, is_valid, create_date) values (?, 'org', 8, 'd8', 2, ?, 1, now())", org, user);
        // Deleting by the test's user id also removes the running row, whose cid is not kept.
        cleanUp("delete from abnormal_com where supervise_user_id = ?", user);
        cleanUp("delete from abnormal_org where supervise_user_id = ?", user);

        QueryParam param = new QueryParam();
        param.setSuperviseUserId(user);
        param.setPageNum(1);
        param.setPageSize(10);
        abnormalComOrg.getPage(param); // reloads the factor names from 009 in the background
        List<AbnormalComOrg> page = null;
        // Polls up to 50 times, 100 ms apart (about five seconds), until the first row carries
        // exam factor names.
        for (int i = 0; i < 50 && (page == null || page.get(0).getExamFactorNames() == null); i++) {
            Thread.sleep(100);
            page = abnormalComOrg.getPage(param).getList();
        }

        assertEquals(Set.of(com, org), page.stream().map(AbnormalComOrg::getId).collect(Collectors.toSet()));
        // The row of type 1 is the abnormal company; its check names are compared as a set so that
        // their order does not matter.
        AbnormalComOrg first = page.stream().filter(r -> r.getType() == 1).findFirst().orElseThrow();
        assertEquals(Set.of("F" + factor1, "F" + factor2), Set.copyOf(first.getCheckFactorNames()));
        assertEquals(List.of("F" + factor1), first.getExamFactorNames());
        // Filtering by abnormal type 8 leaves only the organisation row.
        param.setAbnormalType(8);
        assertEquals(List.of(org), abnormalComOrg.getPage(param).getList().stream().map(AbnormalComOrg::getId).toList());
    }
}
