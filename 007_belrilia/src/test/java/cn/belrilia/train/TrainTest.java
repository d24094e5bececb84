/*
 * Checks the training supervision services: company training summaries, the lists of expired or
 * expiring certificates, the per-area training rates, and the project-training reports. Tests
 * insert train_plan_info, certificate_info, train_plan_count, train_proj_report and staff rows
 * tied to companies from company(...). They then query by county, or by city with level 2, and
 * compare ids and counts. The cert helper gives each certificate a fresh staff id, so each
 * certificate counts as its own person.
 */
package cn.belrilia.train;

import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCountQueryVo;
import cn.belrilia.modules.health.supervise.service.projectTrain.ITrainProjReportService;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISuperviseTrainPlanService;
import cn.belrilia.modules.health.supervise.service.trainPlan.ITrainPlanCountService;
import cn.belrilia.modules.health.supervise.vo.train.DutyTrainPlanItem;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Training supervision (company training, counts by area, project-training reports). */
class TrainTest extends SupervisionTestData {

    @Autowired
    ISuperviseTrainPlanService trainPlanService;
    @Autowired
    ITrainPlanCountService trainPlanCountService;
    @Autowired
    ITrainProjReportService trainProjReportService;

    /**
     * A positive validDaysAgo dates the certificate in the past, and a negative one dates it
     * ahead.
     */
    private void cert(long cid, int type, int validDaysAgo) {
        row("certificate_info", "cid, staff_id, staff_type, validity_date", cid, unique(), type, daysAgo(validDaysAgo));
    }

    @Test
    void yearSummaryCountsMainPersonTrainingsAndCertificates() {
        area();
        long cid = company("1");
        int year = LocalDate.now().getYear();
        // train_type is comma-separated, so this row carries types 1 and 2. Each type appears in
        // two of the three rows, matching the count of 2 below.
        row("train_plan_info", "cid, train_type, train_time", cid, "1,2", daysAgo(0));
        row("train_plan_info", "cid, train_type, train_time", cid, "1", daysAgo(0));
        row("train_plan_info", "cid, train_type, train_time", cid, "2", daysAgo(0));
        cert(cid, 1, -100);
        cert(cid, 2, 10);

        // The type-1 certificate is valid for another 100 days and the type-2 certificate lapsed
        // 10 days ago, which gives 1 valid person and 1 expired.
        assertEquals("已进行教育培训<strong class='ft18 red'>2</strong>次,证书有效人数<strong class='ft18 red'>1</strong>人，过期人数<strong class='ft18 red'>1</strong>人",
                trainPlanService.getTrainSummInfoByCidAndYear(cid, year));
        // With its type-1 certificate valid, the company is not on the main list. Its expired
        // type-2 certificate puts it on the other list.
        assertEquals(List.of(), trainPlanService.getExpireMainTrainComList(county, (byte) 3));
        assertEquals(List.of(cid), trainPlanService.getExpireHseTrainComList(county, (byte) 3).stream().map(TrainPlanCompanyInfo::getCid).collect(Collectors.toList()));
    }

    @Test
    void countsByAreaGiveTheTrainingRateOfAllCompanies() {
        area();
        long trained = company("1");
        company("2");
        // Only the trained company has a count row. The second company has none, yet it still
        // counts in the company number.
        row("train_plan_count", "cid, area_id, mana_train_info, main_hse_mana, equipment_hse_mana", trained, county, 1, 1, 0);
        TrainPlanCountQueryVo vo = new TrainPlanCountQueryVo();
        vo.setAreaId(city);
        vo.setAreaLevel(2);

        TrainPlanCount row = trainPlanCountService.getCountListByArea(vo).get(0);
        // One of the two companies trained, so the rate is 1 / 2 × 100 = 50.0, and with
        // equipment_hse_mana at 0 the equipment rate is 0.0.
        assertEquals(List.of(county, 2, 1, 50.0f, 0.0f), List.of(row.getAreaId(), row.getComNum(), row.getManaTrainInfo(), row.getTrainRate(), row.getEquipmentRate()));
    }

    @Test
    void reportedProjectTrainingsAreCountedPerOrganisation() {
        long org = unique(), other = unique();
        String cols = "third_org_id, report_status, train_begin_date, is_valid";
        row("train_proj_report", cols, org, 2, daysAgo(0), 1);
        row("train_proj_report", cols, org, 2, daysAgo(0), 1);
        // This report has status 1 rather than 2.
        row("train_proj_report", cols, other, 1, daysAgo(0), 1);

        Map<Long, Integer> counts = trainProjReportService.getTrainProjReportCountByYear(LocalDate.now().getYear());
        assertEquals(2, counts.get(org));
        // The organisation whose only report has status 1 is absent from the map rather than
        // mapped to 0.
        assertEquals(null, counts.get(other));
    }

    @Test
    void companiesWhoseMainPersonCertificateSoonExpiresAreListed() {
        area();
        // One company's certificate is valid for another ten days, while the other's lapsed ten
        // days ago. Only the first counts as soon to expire.
        long soon = company("1"), expired = company("1");
        cert(soon, 1, -10);
        cert(expired, 1, 10);

        assertEquals(List.of(soon), trainPlanService.getWillExpireMainTrainComList(county, (byte) 3, null, null).stream().map(TrainPlanCompanyInfo::getCid).collect(Collectors.toList()));
    }

    @Test
    void aCompanyWhoseKeyPersonHoldsAValidCertificateIsNotAlsoInTraining() {
        area();
        long cid = company("1");
        // Both project reports end 30 days ahead. min and max tie the trainee to the lower report
        // id and the certified person to the higher one.
        long a = row("train_proj_report", "train_end_date, is_valid", daysAgo(-30), 1), b = row("train_proj_report", "train_end_date, is_valid", daysAgo(-30), 1);
        long trainee = row("staff_info", "cid, is_valid", cid, 1), certified = row("staff_info", "cid, is_valid", cid, 1);
        row("train_proj_staff", "staff_id, train_proj_report_id, is_valid", trainee, Math.min(a, b), 1);
        row("train_proj_staff", "staff_id, train_proj_report_id, is_valid", certified, Math.max(a, b), 1);
        // The certificate is bound to the higher report and is valid for 100 more days.
        row("certificate_staff_detail", "staff_id, report_id, cert_name_id, validity_date, is_valid", certified, Math.max(a, b), 12, daysAgo(-100), 1);

        DutyTrainPlanItem item = trainPlanService.getDutyTrainInfoV322(county, (byte) 3, null, null);
        // The certified person makes the key-person finished count 1 and keeps key-person
        // in-training at 0. The trainee, holding no certificate, appears only as a manager in
        // training.
        assertEquals(List.of(1, 1, 0, 0, 1), List.of(item.getTotalComNum(), item.getKeyPersonFinishNum(), item.getKeyPersonIngNum(), item.getManagePersonFinishNum(), item.getManagePersonIngNum()));
    }
}
