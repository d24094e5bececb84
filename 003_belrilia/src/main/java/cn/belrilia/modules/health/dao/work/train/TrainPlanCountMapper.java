/*
 * Supplies per-company counts for the training statistics and stores the results in
 * train_plan_count. Each count query returns cid and total for valid rows, grouped by cid, so a
 * company with nothing to count is absent rather than reported as 0.
 */
package cn.belrilia.modules.health.dao.work.train;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.vo.count.CompanyCountInfo;
import cn.belrilia.modules.health.entity.work.train.TrainPlanCount;

import java.util.List;

/**
 * 培训计划统计mapper
 * @Title: TrainPlanCountMapper
 */
public interface TrainPlanCountMapper extends HSEMapper<TrainPlanCount> {

    /**
     * Writes all rows in one multi-row INSERT, and each item must carry its own id. The list must
     * not be empty, since an empty one leaves VALUES with nothing after it.
     */
    @Insert("<script>INSERT INTO train_plan_count (id, cid, cert_effective_num, equipment_hse_mana, cert_effective_num_main, main_hse_mana, mana_train_info, area_id, industry_category, occupational_risk_classify, register_type, scale, com_num, equipment_rate, main_hse_mana_rate, train_rate, type_name, full_time_num, part_time_num, manager_num, create_date, update_date) VALUES <foreach collection=\"list\" item=\"c\" separator=\",\">(#{c.id}, #{c.cid}, #{c.certEffectiveNum}, #{c.equipmentHseMana}, #{c.certEffectiveNumMain}, #{c.mainHseMana}, #{c.manaTrainInfo}, #{c.areaId}, #{c.industryCategory}, #{c.occupationalRiskClassify}, #{c.registerType}, #{c.scale}, #{c.comNum}, #{c.equipmentRate}, #{c.mainHseManaRate}, #{c.trainRate}, #{c.typeName}, #{c.fullTimeNum}, #{c.partTimeNum}, #{c.managerNum}, #{c.createDate}, #{c.updateDate})</foreach></script>")
    void insertBatch(List<TrainPlanCount> list);

    @Select("SELECT cid, COUNT(*) total FROM company_functional_organization_member WHERE is_valid = 1 AND member_type = 1 GROUP BY cid")
    List<CompanyCountInfo> companyFullTimeCount();

    @Select("SELECT cid, COUNT(*) total FROM company_functional_organization_member WHERE is_valid = 1 AND member_type = 2 GROUP BY cid")
    List<CompanyCountInfo> companyPartTimeCount();

    /**
     * Unlike the two member queries above, this one filters on org_staff_type, compared as the
     * string '2'.
     */
    @Select("SELECT cid, COUNT(*) total FROM company_functional_organization_member WHERE is_valid = 1 AND org_staff_type = '2' GROUP BY cid")
    List<CompanyCountInfo> companyHseManagCount();

    /**
     * Counts certificates with cert_id 13 in status 1 or 4 whose validity_date is today or later
     * by the database date. certEffectiveMainCount applies the same rule to cert_id 12.
     */
    @Select("<script>SELECT cid, COUNT(*) total FROM certificate_staff_detail WHERE is_valid = 1 AND cert_id = 13 AND status IN (1, 4) AND validity_date &gt;= CURDATE() GROUP BY cid</script>")
    List<CompanyCountInfo> companyCertEffectiveCount();

    /**
     * Counts finished valid plans whose comma-separated type holds 9 or 10; a plan with both is
     * counted once.
     */
    @Select("SELECT cid, COUNT(*) total FROM train_plan WHERE is_valid = 1 AND is_finish = 1 AND (FIND_IN_SET('9', type) OR FIND_IN_SET('10', type)) GROUP BY cid")
    List<CompanyCountInfo> companyManaTrainInfoCount();

    @Select("<script>SELECT cid, COUNT(*) total FROM certificate_staff_detail WHERE is_valid = 1 AND cert_id = 12 AND status IN (1, 4) AND validity_date &gt;= CURDATE() GROUP BY cid</script>")
    List<CompanyCountInfo> certEffectiveMainCount();
}
