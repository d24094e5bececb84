/*
 * Reads per-person check records in phc_physical_check_staff_v3222 with their valid conclusion
 * rows, joined on staff_check_id, so a person with several conclusions comes back as several rows.
 * Besides a filtered search, it exports records in the PhcPhysicalStaffCheckInfo shape and counts
 * people per company by conclusion code. getXfcItem reads follow-up items from the health card
 * table by card id.
 */
package cn.belrilia.modules.health.dao.work.check.checkv3222;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffV3222;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
* <p> 个检项目: -报告-（人员在单位的信息）</p>
*/

public interface PhcPhysicalCheckStaffV3222Mapper extends HSEMapper<PhcPhysicalCheckStaffV3222> {
    /**
     * Each non-null field of param adds one AND filter, and a null param returns every valid
     * record. The year is matched through YEAR(s.check_time). A conclusion filter sits in WHERE,
     * so it drops people whose left join found no valid conclusion. Rows run newest check first,
     * and one person's rows stay together in cc.id order.
     */
    @Select("<script>SELECT s.report_id, s.id check_staff_id, s.name, s.card_id, cc.diagnosis_id, s.idcard_code, cc.hazard_code, cc.other_hazard_name, s.check_time, cc.conclusion, s.sex_code, s.age, s.job_code, s.other_job_name, cc.hazard_year, cc.hazard_month, s.suggest, s.check_result_code, cc.spt_id, cc.cot_id FROM phc_physical_check_staff_v3222 s LEFT JOIN phc_physical_check_staff_conclusion_v3222 cc ON cc.staff_check_id = s.id AND cc.is_valid = 1 WHERE s.is_valid = 1 <if test=\"param != null\"><if test=\"param.cid != null\">AND s.cid = #{param.cid}</if> <if test=\"param.reportId != null\">AND s.report_id = #{param.reportId}</if> <if test=\"param.year != null\">AND YEAR(s.check_time) = #{param.year}</if> <if test=\"param.conclusion != null and param.conclusion != ''\">AND cc.conclusion = #{param.conclusion}</if> <if test=\"param.keyword != null and param.keyword != ''\">AND s.name LIKE CONCAT('%', #{param.keyword}, '%')</if></if> ORDER BY s.check_time DESC, s.id, cc.id</script>")
    public List<CheckStaffInfo> queryListBySearchVo(@Param("param") PhcPhysicalCheckSearchParam paramVo);

	/**
	 * Returns the distinct fc_item and item_group_name pairs of one card as repeat_item_id and
	 * other_item_name. Rows with a null or empty fc_item are skipped, so a card without such items
	 * gives an empty list.
	 */
	@Select("SELECT DISTINCT w.fc_item repeat_item_id, w.item_group_name other_item_name FROM wanda_health_card w WHERE w.source_id = #{cardId} AND w.fc_item IS NOT NULL AND w.fc_item != ''")
	public List<WandaHcRItems> getXfcItem(@Param("cardId") String cardId, @Param("diagnosisId") String diagnosisId);

	/**
	 * report_id is returned as source_id, and hazard_code and other_hazard_name also fill the
	 * contact_ fields. cidList must be non-empty, or IN gets no value list.
	 */
	@Select("<script>SELECT s.cid, s.card_id, s.report_id source_id, s.name, s.idcard_type, s.idcard_code, s.sex_code, s.birthday, s.tel_phone, s.check_time, YEAR(s.check_time) check_year, CAST(s.body_check_type AS CHAR) body_check_type, s.workshop, s.job_code, s.other_job_name, s.check_result_code, s.suggest, s.credit_code, s.credit_code_employer, s.org_name, cc.conclusion, cc.hazard_code, cc.hazard_code contact_hazard_code, cc.other_hazard_name contact_other_hazard_name, cc.hazard_year, cc.hazard_month, cc.other_disease, cc.spt_id, cc.cot_id FROM phc_physical_check_staff_v3222 s LEFT JOIN phc_physical_check_staff_conclusion_v3222 cc ON cc.staff_check_id = s.id AND cc.is_valid = 1 WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY s.cid, s.check_time, s.id</script>")
	public List<PhcPhysicalStaffCheckInfo> getOldDataModelListByCid(@Param("cidList")List<Long> cidList);

	/**
	 * Counts distinct idcard_code per company among records that have a valid conclusion in
	 * conclusions, so a person matching twice counts once. Companies with no match are absent
	 * rather than 0, and a null year counts all years.
	 */
	@Select("<script>SELECT s.cid, COUNT(DISTINCT s.idcard_code) number_of_check FROM phc_physical_check_staff_v3222 s JOIN phc_physical_check_staff_conclusion_v3222 cc ON cc.staff_check_id = s.id AND cc.is_valid = 1 WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"year != null\">AND YEAR(s.check_time) = #{year}</if> AND cc.conclusion IN <foreach collection=\"conclusions\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> GROUP BY s.cid</script>")
	public List<PhcPhysicalCheckV3221> countAbnormalNum(@Param("cids") List<Long> cids,@Param("year")  Integer year,@Param("conclusions") List<String> conclusions);
}
