/*
 * Checks the staff, evaluation, work-post and health-talent-point services using rows inserted per
 * test. The talent-point tests seed certificate_info, run synHealthTalentPoints and then read
 * health_talent_points back through the same service. The synchronisation must run before the
 * listing, because the listing only sees what it wrote. The id-card test stores the name and the
 * card in encrypted form and expects the lookup to accept either form and to return plain text.
 */
package cn.belrilia.supervision;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.supervise.entity.healthpoints.HealthTalentPoints;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseWorkRoleInfo;
import cn.belrilia.modules.health.supervise.service.evaluate.IThirdEvaluateService;
import cn.belrilia.modules.health.supervise.service.healthpoints.IHealthTalentPointsService;
import cn.belrilia.modules.health.supervise.service.staff.ISuperviseStaffInfoService;
import cn.belrilia.modules.health.supervise.service.staff.IWorkNatureInfoService;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdStaffVo;
import cn.belrilia.modules.health.supervise.vo.staff.ThirdWorkHarmInfo;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Staff information for supervisors, health talent points and the technical-service organisations' evaluations. */
class StaffEvaluateTest extends SupervisionTestData {

    @Autowired
    ISuperviseStaffInfoService staffInfoService;
    @Autowired
    IThirdEvaluateService thirdEvaluateService;
    @Autowired
    IWorkNatureInfoService workNatureInfoService;
    @Autowired
    IHealthTalentPointsService talentPointsService;

    @Test
    void harmExposedStaffAreCountedOncePerCompanyWhileOnTheirPost() {
        area();
        long cid = company("1"), other = company("1");
        long staff = unique();
        // The organisation row is inserted first and its returned id becomes the post's org_id.
        // This is how the history can render the post as "welder/shop A".
        long post = row("work_role_info", "cid, work_name, org_id, is_valid", cid, "welder", row("company_organization", "cid, organization_name, is_valid", cid, "shop A", 1), 1);
        String cols = "cid, staff_id, work_role_id, contact_harm, begin_time, leave_time, is_valid";
        // The same staff member holds the same open post twice, yet must still count once for the
        // company.
        row("staff_work_role", cols, cid, staff, post, "1", daysAgo(30), null, 1);
        row("staff_work_role", cols, cid, staff, post, "1", daysAgo(20), null, 1);
        // This person left the post yesterday, so they fall out of the counts.
        row("staff_work_role", cols, cid, unique(), post, "1", daysAgo(30), daysAgo(1), 1);
        row("staff_work_role", cols, other, unique(), post, "1", daysAgo(30), null, 1);

        // Two people are counted: the duplicated staff member in cid and the one person in other.
        // The leaver is not counted.
        assertEquals(2, staffInfoService.getSuperviseStaffInfoCountByCids(List.of(cid, other)));
        Map<Long, Integer> victims = staffInfoService.collectVictimsNum();
        assertEquals(List.of(1, 1), List.of(victims.get(cid), victims.get(other)));
        List<ThirdWorkHarmInfo> history = staffInfoService.getStaffWorkHarmInfoByStaffId(staff);
        // The history keeps both of the staff member's rows, each as the work name joined to its
        // organisation name by a slash.
        assertEquals(List.of("welder/shop A", "welder/shop A"), history.stream().map(ThirdWorkHarmInfo::getWorkName).toList());
        // The name filter matches part of a name: "weld" finds "welder", and "painter" finds
        // nothing and gives an empty list.
        assertEquals(List.of("welder"), workNatureInfoService.getWorkListByCid(cid, "weld", null).stream().map(SuperviseWorkRoleInfo::getWorkName).toList());
        assertEquals(List.of(), workNatureInfoService.getWorkListByCid(cid, "painter", null));
    }

    @Test
    void evaluationsAreCountedByTypeAndUploadingOrganisation() {
        area();
        long cid = company("1");
        long org = unique();
        int year = LocalDate.now().getYear();
        String cols = "cid, evaluate_type, evaluate_time, is_valid";
        // Only this type-1 evaluation gets an evaluate_third row, linked through its returned id
        // as eid, and org is the uploading organisation.
        long now = row("evaluate", cols, cid, 1, daysAgo(0), 1);
        row("evaluate", cols, cid, 2, daysAgo(0), 1);
        row("evaluate", cols, cid, 3, daysAgo(0), 1);
        row("evaluate_third", "eid, cid, evaluate_org_cid, upload_date, is_valid", now, cid, org, daysAgo(0), 1);

        // Three evaluations this year, of types 1, 2 and 3, give the count 2 embedded in the
        // returned HTML sentence.
        assertEquals("已进行职业卫生评价<strong class=\"ft18 red\">2</strong>次", thirdEvaluateService.collectFinishThirdTimeStr(cid, year));
        // The second organisation has no upload. It is absent from the map rather than mapped to
        // 0.
        assertEquals(Map.of(org, 1), thirdEvaluateService.countNowEvaluateNum(new Long[]{org, unique()}, year, county, (byte) 3));
        // An empty array of organisations yields an empty map.
        assertEquals(Map.of(), thirdEvaluateService.countNowEvaluateNum(new Long[0], year, county, (byte) 3));
    }

    @Test
    void talentPointsCountEachPersonsValidCertificates() {
        long cid = unique(), welder = unique(), fitter = unique();
        String cols = "cid, staff_id, staff_name, validity_date";
        // The welder's two certificates are both valid ahead of today, while only one of the
        // fitter's is. This gives welder:2 and fitter:1.
        row("certificate_info", cols, cid, welder, "welder", daysAgo(-100));
        row("certificate_info", cols, cid, welder, "welder", daysAgo(-10));
        row("certificate_info", cols, cid, fitter, "fitter", daysAgo(-10));
        row("certificate_info", cols, cid, fitter, "fitter", daysAgo(10));
        // Points rows for this cid are removed first, so the listing afterwards shows only what
        // the synchronisation writes.
        cleanUp("delete from health_talent_points where cid = ?", cid);

        talentPointsService.synHealthTalentPoints();
        assertEquals(List.of("welder:2", "fitter:1"), talentPointsService.getListDataByCid(cid).stream().map(p -> p.getStaffName() + ":" + p.getPoints()).toList());
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        // The name filter narrows the first page of ten to the fitter's row.
        assertEquals(List.of(fitter), talentPointsService.getListDataPage(page, cid, "fitter").getList().stream().map(HealthTalentPoints::getStaffId).toList());
    }

    @Test
    void staffIsFoundByTheIdCardStoredEncryptedAndComesBackPlain() {
        area();
        long cid = company("1");
        String card = "3301" + unique();
        // The name and the id card are stored encrypted with SpringEncryptUtils, and the staff row
        // repeats the encrypted card.
        long basic = row("staff_basic_info", "real_name, id_card", SpringEncryptUtils.encrypt("Li Lei"), SpringEncryptUtils.encrypt(card));
        long staff = row("staff_info", "cid, staff_basic_id, id_card, is_valid", cid, basic, SpringEncryptUtils.encrypt(card), 1);

        // The lookup is tried once with the plain card and once with the encrypted card, and both
        // must return the same staff row with the card and name decrypted.
        for (String asked : List.of(card, SpringEncryptUtils.encrypt(card))) {
            ThirdStaffVo found = staffInfoService.getStaffInfoByIdCard(asked);
            assertEquals(List.of(staff, card, "Li Lei"), List.of(found.getStaffId(), found.getIdCard(), found.getRealName()));
        }
    }

    @Test
    void talentPointsDropToZeroOnceAPersonsCertificatesHaveExpired() {
        long cid = unique(), welder = unique();
        row("certificate_info", "cid, staff_id, staff_name, validity_date", cid, welder, "welder", daysAgo(10));
        // A points row of 2 already exists, while the only certificate lapsed ten days ago.
        row("health_talent_points", "cid, staff_id, staff_name, points", cid, welder, "welder", 2);

        talentPointsService.synHealthTalentPoints();
        // The synchronisation rewrites the existing row to 0 instead of leaving 2 or dropping the
        // person.
        assertEquals(List.of(0), talentPointsService.getListDataByCid(cid).stream().map(HealthTalentPoints::getPoints).toList());
    }
}
