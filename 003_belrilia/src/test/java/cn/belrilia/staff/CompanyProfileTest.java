/*
 * Checks company-profile service calls on companies seeded through the shared company helper of
 * StaffRecordsTest. It covers the credit-supervision source filters, lookup by credit code, the
 * interview list with its bind contact, the dormant-company case toggle, and the copy of
 * supervised companies from the data centre. Extra rows are inserted with plain SQL, and their
 * deletion is registered with cleanUp.
 */
package cn.belrilia.staff;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyBaseInfoService;
import cn.belrilia.modules.health.vo.note.CompanyRiskListVo;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Company profile: credit-supervision sources, dormant companies and lookups by credit code. */
class CompanyProfileTest extends StaffRecordsTest {

    @Autowired
    private ICompanyService companies;
    @Autowired
    private ICompanyBaseInfoService baseInfos;

    @Test
    void creditSupervisionSourcesPickTheMonitoredAndTrainingBaseCompanies() {
        // b is a+1. Only a, seeded with "1,2", is expected from both source filters; b, seeded
        // with "3", is not.
        long a = unique(), b = a + 1;
        company(a, "1,2", false);
        company(b, "3", false);

        assertEquals(List.of(a), companies.judgeIsJcAndJk(List.of(a, b)));
        assertEquals(List.of(a), companies.judgeIsCompanyTrainingBase(List.of(a, b)));
        // Three codes are asked for and two companies are expected back; "UCC0" is expected to
        // match none.
        assertEquals(2, companies.getListByUnifiedSocialCc(List.of("UCC" + a, "UCC" + b, "UCC0")).size());
    }

    @Test
    void aCompanyToInterviewIsListedOnceWithItsLatestBindContact() {
        long cid = unique();
        company(cid, null, false);
        jdbc.update("insert into company_risk_prospect (id, declare_status, is_valid) values (?, 1, 1)", cid);
        // Two contacts are inserted in one statement; the second one inserted is expected to be
        // the latest.
        jdbc.update("insert into sys_user_bind (cid, bind_name, is_valid) values (?, '旧联系人', 1), (?, '新联系人', 1)", cid, cid);
        cleanUp("delete from company_risk_prospect where id = ?", cid);
        cleanUp("delete from sys_user_bind where cid = ?", cid);
        CompanyNoteSearchParam search = new CompanyNoteSearchParam();
        search.setCids(List.of(cid));
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);

        // The company is expected to appear once, with the newer contact, and the count agrees.
        assertEquals(List.of("新联系人"), companies.selectCompanyNoteYcq(grid, search).getList().stream().map(CompanyRiskListVo::getBindName).toList());
        assertEquals(1, companies.selectCountYcq(search));
    }

    @Test
    void aDormantCompanyIsRecordedOnceAndRemovedWhenItWakes() {
        long cid = unique();
        company(cid, null, false);
        cleanUp("delete from company_case where cid = ?", cid);
        String flag = "select credit_supervise from company where id = ?";
        String cases = "select count(*) from company_case where cid = ?";

        // Called twice with true, yet one case row and credit_supervise 1 are expected, so a
        // repeated call adds no duplicate.
        companies.updateCompanyCase(cid, true);
        companies.updateCompanyCase(cid, true);
        assertEquals(1, jdbc.queryForObject(cases, Integer.class, cid));
        assertEquals(1, jdbc.queryForObject(flag, Integer.class, cid));

        // false removes the case row and clears the flag. A null id fails with a HealthException.
        companies.updateCompanyCase(cid, false);
        assertEquals(0, jdbc.queryForObject(cases, Integer.class, cid));
        assertEquals(0, jdbc.queryForObject(flag, Integer.class, cid));
        assertThrows(HealthException.class, () -> companies.updateCompanyCase(null, true));
    }

    @Test
    void theSupervisedCompaniesOfTheDataCentreReplaceTheCopiedBaseInfo() {
        // Four consecutive ids: a is supervised with is_best 1, b with is_best 0, the third
        // company has no supervise row, and the fourth has only a stale base-info row.
        long a = unique(), b = a + 1, unsupervised = a + 2, stale = a + 3;
        jdbc.update("insert into belrilia_dc.company (id, name, unified_social_cc, is_valid) values (?, '甲', ?, 1), (?, '乙', ?, 1), (?, '丙', ?, 1)",
                a, "UCC" + a, b, "UCC" + b, unsupervised, "UCC" + unsupervised);
        jdbc.update("insert into belrilia_dc.company_supervise (ID, cid, is_best, is_valid) values (?, ?, 1, 1), (?, ?, 0, 1)", a, a, b, b);
        jdbc.update("insert into company_base_info (cid, name) values (?, '旧')", stale);
        cleanUp("delete from belrilia_dc.company where id in (?, ?, ?)", a, b, unsupervised);
        cleanUp("delete from belrilia_dc.company_supervise where ID in (?, ?)", a, b);
        cleanUp("delete from company_base_info where cid in (?, ?, ?)", a, b, stale);

        // After the copy, the range a to stale holds only a and b, with name, credit code and
        // is_best taken from the data centre. The unsupervised company is absent and the stale row
        // is gone.
        baseInfos.copySuperviseFromDataCentre();

        assertEquals(List.of(a + " 甲 UCC" + a + " 1", b + " 乙 UCC" + b + " 0"), jdbc.queryForList(
                "select concat(cid, ' ', name, ' ', unified_social_cc, ' ', is_best) from company_base_info where cid between ? and ? order by cid", String.class, a, stale));
    }
}
