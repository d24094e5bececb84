/*
 * Integration tests of the declaration services, run against rows inserted through the
 * SupervisionTestData helpers area, company and row, each registered for deletion after the test.
 * Most tests build a county and its companies, give them declarations of chosen ages, call a
 * service, and pack several returned fields into one list so a single assertEquals checks them
 * together. The last two tests skip area() and insert their own harm factors, posts and products.
 */
package cn.belrilia.declare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.DeclareInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareInfo;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareProduct;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService;
import cn.belrilia.modules.health.supervise.service.declare.IDeclareProductService;
import cn.belrilia.modules.health.supervise.service.harmFactor.IWorkHarmFactorService;
import cn.belrilia.modules.health.supervise.service.harmFactorDeclare.IDeclareInfoService;
import cn.belrilia.modules.health.supervise.service.harmFactorDeclare.ISuperviseHarmFactorDeclareService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.company.WandaDeclare;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Hazard declarations, their review and the harmful-factor lookups. */
class DeclareTest extends SupervisionTestData {

    @Autowired
    IDeclareBaseService declareBaseService;
    @Autowired
    ISuperviseHarmFactorDeclareService harmFactorDeclareService;
    @Autowired
    IDeclareInfoService declareInfoService;
    @Autowired
    IWorkHarmFactorService workHarmFactorService;

    /**
     * Inserts a valid declare_base row dated daysAgo days back and returns its new id. harm_level
     * is "serious" plus daysAgo and victims_num is daysAgo, so an assertion can tell which
     * declaration a value came from: declare(cid, 30, ...) yields "serious30" and 30.
     */
    private long declare(long cid, int daysAgo, String year) {
        return row("declare_base", "cid, declare_date, declare_year, harm_level, victims_num, unit_name, is_valid", cid, daysAgo(daysAgo), year, "serious" + daysAgo, daysAgo, "i28", 1);
    }

    @Test
    void companyDeclarationIsTheLatestFormWithItsHarmSection() {
        area();
        // old has only an 800-day-old declaration, so it serves as the negative case for the
        // latest-detail check.
        long cid = company("1"), old = company("2");
        declare(cid, 800, "2023");
        // The year comes from LocalDate.now() so this declaration stays in the current year
        // whenever the test runs.
        long latest = declare(cid, 30, String.valueOf(LocalDate.now().getYear()));
        // The harm section hangs off the latest declaration through declare_id, so its
        // hf_dust_peoples of 5 can only appear if the service joins it to that form.
        row("declare_harm", "declare_id, hf_dust_peoples, is_valid", latest, 5, 1);
        declare(old, 800, "2023");

        CompanyDeclareInfo info = declareBaseService.getCompanyDeclareInfo(cid);
        // All three values must come from the 30-day form and its harm section, not from the
        // 800-day form of the same company.
        assertEquals(List.of("serious30", 30, 5), List.of(info.getHarmLevel(), info.getVictimsNum(), info.getHfDustPeoples()));
        WandaDeclare last = declareBaseService.getLastOneWandaDeclareByCid(cid);
        assertEquals(List.of(String.valueOf(LocalDate.now().getYear()), cid), List.of(last.getDeclareYear(), last.getCid()));
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        // The history of cid holds both of its declarations, newest first, and none of the
        // declaration belonging to old.
        assertEquals(List.of("serious30", "serious800"), harmFactorDeclareService.getPreviousHarmFactorDeclareInfo(page, cid).getList().stream().map(HarmFactorDeclareInfo::getHarmLevel).toList());
        // True for cid, whose newest declaration is 30 days old; false for old, whose only one is
        // 800 days old.
        assertTrue(declareBaseService.getDeclareLastDetail(cid));
        assertFalse(declareBaseService.getDeclareLastDetail(old));
    }

    @Test
    void reviewCountsDeclaredCompaniesAndListsExpiredOnes() {
        area();
        // fresh and expired are scale "1"; never is scale "2" and gets no declaration at all.
        long fresh = company("1"), expired = company("1"), never = company("2");
        declare(fresh, 800, "2023");
        declare(fresh, 30, "2025");
        declare(expired, 400, "2024");

        HarmFactorDeclareCompanyInfo info = harmFactorDeclareService.getHarmFactorDeclareCompanyInfo(List.of(fresh, expired, never));
        // Of the three ids, fresh and expired have declarations, so 2 / 3 shows as "67.0%"; never
        // counts toward the total only.
        assertEquals(List.of(3, 2, "67.0%"), List.of(info.getTotalNum(), info.getDeclareNum(), info.getDaclareRateStr()));
        // Searching the county at level 3, the level area() gave it, lists expired, whose only
        // form is 400 days old. fresh is not listed because its 30-day form is newer.
        assertEquals(List.of(expired), harmFactorDeclareService.getExpireDeclareCompList(county, (byte) 3).stream().map(Company::getId).collect(Collectors.toList()));
        assertEquals(0, harmFactorDeclareService.getExpireDeclareCompNum(null, (byte) 3));
    }

    @Test
    void declarationDetailGroupsPostsByWorkplace() {
        area();
        long cid = company("1");
        // The declaration key is a string, unlike the numeric ids row() hands out.
        String id = "i28" + unique();
        // record_time is now(), so the declaration falls in the current year counted at the end of
        // this test.
        jdbc.update("insert into declare_info (id, decalare_type, change_reasion, record_time) values (?, '初次申报', 'moved', now())", id);
        jdbc.update("insert into company_declare (id, cid) values (?, ?)", id, cid);
        // Three distribution rows: two at workplace A with 10 and 5 contacts in m3, one at B with
        // 3 in m2.
        jdbc.update("insert into declare_occ_distribution (decalare_id, work_place, contacts_num_norep, unit) values (?, 'A', 10, 'm3'), (?, 'A', 5, 'm3'), (?, 'B', 3, 'm2')", id, id, id);
        jdbc.update("insert into declare_occ_type (decalare_id, total_num) values (?, 4)", id);
        jdbc.update("insert into declare_audit (decalare_id, audit_result, audit_time) values (?, '备案完毕。', now())", id);
        // Each entry is "table where key column", completed with " = ?", so one loop registers the
        // cleanup of all five tables for this id.
        for (String t : List.of("declare_info where id", "company_declare where id", "declare_occ_distribution where decalare_id", "declare_occ_type where decalare_id", "declare_audit where decalare_id")) {
            cleanUp("delete from " + t + " = ?", id);
        }

        DeclareInfo detail = declareInfoService.getDetailInfo(id);
        // lenth counts the 3 distribution rows, total adds their contacts 10 + 5 + 3 = 18, and 4
        // is the occ type total. The stored change reason 'moved' comes back as "-".
        assertEquals(List.of(3, 18, 4, "-"), List.of(detail.getLenth(), detail.getTotal(), detail.getOccType().getTotalNum(), detail.getChangeReasion()));
        // Rows are grouped by work place, so A holds 2 and B holds 1, and the units m3 and m2 come
        // back as m³ and ㎡.
        assertEquals(List.of("A:2:m³", "B:1:㎡"), detail.getDistList().stream().map(d -> d.getWorkPlace() + ":" + d.getDeList().size() + ":" + d.getDeList().get(0).getUnit()).collect(Collectors.toList()));
        assertEquals(4, declareInfoService.getInfo(id).getOccDiseNum());
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        grid.setCid(cid);
        // Filtering the page by cid finds the single company_declare row inserted above.
        assertEquals(1, declareInfoService.getDeclareInfoPage(grid).getTotal());
        assertEquals(1, declareInfoService.getDeclareCompanyNumByAreaAndYear(county, (byte) 3, LocalDate.now().getYear()));
    }

    @Test
    void harmNamesOfAPost() {
        long noise = unique(), benzene = unique();
        jdbc.update("insert into belrilia_dc.harm_factor (id, name_ch) values (?, 'i28 noise'), (?, 'i28 benzene')", noise, benzene);
        cleanUp("delete from belrilia_dc.harm_factor where id in (?, ?)", noise, benzene);
        // harm_ids holds the two factor ids as one comma-separated string.
        long work = row("work_role_info", "work_name, harm_ids, is_valid", "welder", noise + "," + benzene, 1);

        // Names come back joined by commas, in the order the ids appear in harm_ids.
        assertEquals("i28 noise,i28 benzene", workHarmFactorService.getHarmNameByWorkId(work));
        // A null work id yields an empty string rather than an exception.
        assertEquals("", workHarmFactorService.getHarmNameByWorkId(null));
    }

    /** Deleting a declaration's products marks them invalid, and its product list no longer shows them. */
    @Test
    void productsOfADeletedDeclarationAreNoLongerListed(@Autowired IDeclareProductService products) {
        // declare and other are two unrelated declaration ids, each given one product, so the test
        // can show that deletion touches only its own id.
        long declare = unique(), other = unique();
        jdbc.update("insert into declare_product (declare_id, prod_name, is_valid) values (?, 'i28 paint', 1), (?, 'i28 glue', 1)", declare, other);
        cleanUp("delete from declare_product where declare_id in (?, ?)", declare, other);

        products.deleteByDeclareId(declare);
        assertEquals(List.of(), products.getDeclareProductListByDecId(declare));
        // The other declaration's product is still listed after the delete.
        assertEquals(List.of("i28 glue"), products.getDeclareProductListByDecId(other).stream().map(DeclareProduct::getProdName).toList());
    }
}
