/*
 * Exercises the micro-company smart pre-review services and the reminder job handlers against the
 * database. Each test gets a fresh company from rows(), builds plans and content rows through the
 * plan and content helpers, then checks what a service returns or what a handler writes. Plan and
 * content rows of the company are removed by the per-cid deletes that rows() registers, so handler
 * output needs no extra cleanup; rows in tables without that key, such as templates, ycq rows and
 * check infos, get their own deletes. Handler tests put a job context with a date parameter on the
 * thread first, and noJobContext clears it after every test.
 */
package cn.belrilia.presmart;

import cn.belrilia.BelriliaThirdTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.micro.enums.PreSmartDocStaskEvent;
import cn.belrilia.modules.health.micro.param.MicroCompanyThirdOrganizationParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartContentParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartPlanParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartTemplateParam;
import cn.belrilia.modules.health.micro.service.IMicroCompanyThirdOrganizationService;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartContentService;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartPlanService;
import cn.belrilia.modules.health.micro.service.IMicrocomPreSmartTemplateService;
import cn.belrilia.modules.health.micro.service.handle.PersonProtectSmartDocHandle;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartTemplateVo;
import cn.belrilia.modules.health.micro.vo.PreSmartBussinessCommonParam;

import com.xxl.job.core.context.XxlJobContext;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Micro-company smart pre-review and its reminder handlers. */
class PreSmartReviewTest extends BelriliaThirdTest {

    @Autowired
    private IMicrocomPreSmartPlanService plans;
    @Autowired
    private IMicrocomPreSmartContentService contents;
    @Autowired
    private IMicrocomPreSmartTemplateService microcomPreSmartTemplateServiceImpl;
    @Autowired
    private IMicroCompanyThirdOrganizationService organisations;
    /**
     * Personal-protection reminder handler, called directly so that the business data it builds
     * can be checked without running a job.
     */
    @Autowired
    private PersonProtectSmartDocHandle personProtect;

    /**
     * Id of the company made for the current test; every helper and query in the test is scoped by
     * it.
     */
    private long cid;

    @BeforeEach
    void rows() {
        cid = unique();
        // Only id, name and validity are set, since the tests here need no area or type for the
        // company.
        jdbc.update("insert into company (id, name, is_valid) values (?, ?, 1)", cid, "micro" + cid);
        cleanUp("delete from company where id = ?", cid);
        // These per-cid deletes also cover the plan and content rows that the reminder handlers
        // write for this company during a test.
        cleanUp("delete from microcom_pre_smart_content where cid = ?", cid);
        cleanUp("delete from microcom_pre_smart_plan where cid = ?", cid);
    }

    @AfterEach
    void noJobContext() {
        // The job context is held per thread by the library, so without this the date parameter of
        // one handler test would still be seen by the next test run on that thread.
        XxlJobContext.setXxlJobContext(null);
    }

    @Test
    void remindersOfACodeAreCountedPerCompanyWithTheirBusinessKeys() {
        // Both plans are type 1 for 2027 and only their names differ. Code 07 content is spread
        // over both plans, and the code 08 row must not be counted.
        long year = plan(2027, 1);
        long older = plan(2027, 1);
        content(year, "07", "k1", 11);
        content(older, "07", "k2", 11);
        content(older, "08", "other", 12);
        MicrocomPreSmartPlanParam param = new MicrocomPreSmartPlanParam();
        param.setType((byte) 1);
        param.setEffectYear(2027);
        param.setCode("07");
        param.setCids(List.of(cid));
        // One entry is expected for the single company in cids. Its business ids come back as one
        // comma-joined string in no fixed order, hence the comparison as sets.
        PreSmartBussinessCommonParam count = plans.countRemindByCode(param).get(0);
        assertEquals(2, count.getRemindNum());
        assertEquals(Set.of("k1", "k2"), Set.of(count.getBussinessId().split(",")));
    }

    @Test
    void planContentIsRenderedWithTheTemplateOfItsCode() {
        long plan = plan(2026, 3);
        // The content has no business key; its code 08 is what ties it to the template inserted
        // below.
        content(plan, "08", null, 12);
        long template = unique();
        jdbc.update("insert into microcom_pre_smart_template (id, code, template) values (?, '08', 'keep health files')", template);
        // Templates carry no cid, so this row needs its own delete.
        cleanUp("delete from microcom_pre_smart_template where id = ?", template);
        MicrocomPreSmartContentParam param = new MicrocomPreSmartContentParam();
        param.setCid(cid);
        param.setPlanId(plan);
        List<MicrocomPreSmartContentVo> list = contents.getMicrocomPreSmartContentList(param);
        assertEquals(1, list.size());
        assertEquals("08", list.get(0).getCode());
        param.setPlanId(null);
        // Without a plan id the same call is expected to throw.
        assertThrows(RuntimeException.class, () -> contents.getMicrocomPreSmartContentList(param));
    }

    @Test
    void planPageGivesThePlansOfTheCompanyInTheYear() {
        long plan = plan(2026, 3);
        // This 2025 plan is the one the year filter must leave out.
        plan(2025, 3);
        MicrocomPreSmartPlanParam param = new MicrocomPreSmartPlanParam();
        param.setCid(cid);
        param.setEffectYear(2026);
        assertEquals(List.of(plan + ":2026:3"), plans.getMicrocomPreSmartPlanPage(new JqGridParam(10, 1), param).getList().stream()
                .map(p -> p.getId() + ":" + p.getEffectYear() + ":" + p.getType()).toList());
    }

    @Test
    void templatesAndOrganisationsAreFoundByTheirSearchFields() {
        String code = "t" + unique();
        long area = unique(), first = unique(), second = unique();
        // The second template's code is the first code with an x appended, so getting only mine
        // back shows the code search does not match by prefix.
        jdbc.update("insert into microcom_pre_smart_template (id, code, template) values (?, ?, 'mine'), (?, ?, 'other')", first, code, second, code + "x");
        cleanUp("delete from microcom_pre_smart_template where id in (?, ?)", first, second);
        MicrocomPreSmartTemplateParam template = new MicrocomPreSmartTemplateParam();
        template.setCode(code);
        assertEquals(List.of("mine"), microcomPreSmartTemplateServiceImpl.getMicrocomPreSmartTemplateList(template).stream().map(MicrocomPreSmartTemplateVo::getTemplate).toList());
        assertEquals(code + ":mine", microcomPreSmartTemplateServiceImpl.getById(first).getCode() + ":" + microcomPreSmartTemplateServiceImpl.getById(first).getTemplate());

        // The organisations reuse the two template ids. Each area_id gets a fresh id and only
        // city_id holds area, while the name filter exam must leave out the check org.
        jdbc.update("insert into third_organization (id, name, credit_code, area_id, city_id, is_valid) values (?, 'check org', ?, ?, ?, 1), (?, 'exam org', ?, ?, ?, 1)",
                first, "C" + first, unique(), area, second, "C" + second, unique(), area);
        cleanUp("delete from third_organization where id in (?, ?)", first, second);
        MicroCompanyThirdOrganizationParam search = new MicroCompanyThirdOrganizationParam();
        search.setAreaId(area);
        search.setName("exam");
        assertEquals(List.of(second + ":exam org:C" + second), organisations.getMicroCompanyThirdOrganizationPage(new JqGridParam(10, 1), search).getList().stream()
                .map(o -> o.getId() + ":" + o.getName() + ":" + o.getCreditCode()).toList());
    }

    @Test
    void workReminderOfTheArchiveDayIsGivenOncePerDay() throws Exception {
        long ycq = unique();
        // A valid ycq row for the company is set up in the belrilia_dc schema; the per-cid deletes
        // do not reach that schema, so it gets its own delete.
        jdbc.update("insert into belrilia_dc.microcom_company_ycq (id, cid, is_valid) values (?, ?, 1)", ycq, cid);
        cleanUp("delete from belrilia_dc.microcom_company_ycq where id = ?", ycq);
        // Job id 1, a JSON parameter fixing the date to 2026-12-20, no log file name, shard 0 of
        // 1.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, "{\"date\":\"2026-12-20\"}", null, 0, 1));
        runHandler("PreSmartDocTask-workRemind");
        // A second run on the same date must add nothing: the assertions expect one type 3 plan
        // and one code 08 content.
        runHandler("PreSmartDocTask-workRemind");
        assertEquals(List.of("工作提醒"), jdbc.queryForList("select title from microcom_pre_smart_plan where cid = ? and type = 3", String.class, cid));
        assertEquals(List.of("08"), jdbc.queryForList("select code from microcom_pre_smart_content where cid = ?", String.class, cid));
    }

    @Test
    void yearReminderOfPhysicalChecksFallsDueInTheMonthOfTheCompanysLatestCheck() throws Exception {
        long ycq = unique(), first = unique(), latest = unique();
        jdbc.update("insert into belrilia_dc.microcom_company_ycq (id, cid, is_valid) values (?, ?, 1)", ycq, cid);
        cleanUp("delete from belrilia_dc.microcom_company_ycq where id = ?", ycq);
        // Two checks in 2026, in March and May; the assertion expects the due month 5 of the
        // latest one.
        jdbc.update("insert into phc_physical_staff_check_info_v3221 (id, cid, idcard_code, card_id, check_time, check_year, is_valid)"
                + " values (?, ?, 'A1', 'card-a', '2026-03-10', 2026, 1), (?, ?, 'B2', 'card-b', '2026-05-20', 2026, 1)", first, cid, latest, cid);
        cleanUp("delete from phc_physical_staff_check_info_v3221 where id in (?, ?)", first, latest);
        // With the job date 2026-06-01, the expected plan title names the following year, 2027.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1, "{\"date\":\"2026-06-01\"}", null, 0, 1));
        runHandler("PreSmartDocTask-yearRemind");
        assertEquals(List.of("2027年职业病防治工作建议"), jdbc.queryForList("select title from microcom_pre_smart_plan where cid = ? and type = 1", String.class, cid));
        assertEquals(List.of(5), jdbc.queryForList("select expire_month from microcom_pre_smart_content where cid = ? and code = '02'", Integer.class, cid));
    }

    @Test
    void aCompanyNeverRemindedIsRemindedOfPersonalProtectionWhenAnotherWasReminded() {
        PreSmartBussinessCommonParam other = new PreSmartBussinessCommonParam();
        other.setCid(unique());
        // Only another company is in the map of earlier reminders, with one reminder; the test
        // company has no entry.
        other.setRemindNum(1);
        // Called with 2026-06-01 and the year-reminder event. The test company is expected back
        // alone, with dynamic data naming 2027, the year after the given date.
        assertEquals(List.of(cid + ":无2027年个人防护"), personProtect.fetchBusinessData(List.of(cid), LocalDate.of(2026, 6, 1), PreSmartDocStaskEvent.YEAR_REMIND, Map.of(other.getCid(), other))
                .stream().map(c -> c.getCid() + ":" + c.getDynamicData()).toList());
    }

    private long plan(int year, int type) {
        long id = unique();
        // No cleanup is registered here because the per-cid plan delete from rows() removes these
        // rows.
        jdbc.update("insert into microcom_pre_smart_plan (id, cid, effect_year, type, is_valid, generate_time) values (?, ?, ?, ?, 1, now())", id, cid, year, type);
        return id;
    }

    private void content(long plan, String code, String key, int month) {
        // key may be null for content without a business id; month goes to expire_month.
        jdbc.update("insert into microcom_pre_smart_content (id, cid, plan_id, code, bussiness_id, expire_month, is_valid) values (?, ?, ?, ?, ?, ?, 1)", unique(), cid, plan, code, key, month);
    }
}
