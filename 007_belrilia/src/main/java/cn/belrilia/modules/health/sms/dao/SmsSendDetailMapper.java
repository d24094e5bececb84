/*
 * MyBatis mapper for sms_send_detail, where each row links one company to one send batch. It
 * covers per-batch success and failure counts, the detail list joined to company data, the
 * filtered company picker and the duplicate checks. It also clears the choose flag and
 * batch-inserts rows. Every read counts only rows with is_valid = 1.
 */
package cn.belrilia.modules.health.sms.dao;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.sms.entity.SmsSendDetail;
import cn.belrilia.modules.health.sms.param.SmsSendDetailParam;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailTabVo;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailVo;
import cn.belrilia.modules.health.vo.note.ChooseCompanyVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SmsSendDetailMapper extends HSEMapper<SmsSendDetail> {

    /**
     * Status 3 counts as success and 2 as failure; any other status, such as a draft, is in
     * neither total. IFNULL turns the null sums of an empty batch into 0.
     */
    @Select("<script>SELECT IFNULL(SUM(status = 3), 0) success_num, IFNULL(SUM(status = 2), 0) failure_num FROM sms_send_detail WHERE send_id = #{param.sendId} AND is_valid = 1</script>")
    SmsSendDetailTabVo selectSmsSendDetailTabInfo(@Param("param") SmsSendDetailParam smsSendDetailParam);

    /**
     * The LEFT JOIN keeps detail rows whose company row is missing, with the company columns null.
     */
    @Select("<script>SELECT d.id, d.send_id, d.cid, c.name cname, c.unified_social_cc ucc, c.work_address work_place, d.status, d.to_user_name, d.to_user_phone, c.main_leader_name, c.main_leader_tel, c.occ_manager_name, c.occ_manager_tel, d.fail_count, d.send_rule, d.is_valid, d.create_by, d.update_by, d.create_date, d.update_date FROM sms_send_detail d LEFT JOIN company c ON c.id = d.cid WHERE d.send_id = #{param.sendId} AND d.is_valid = 1 ORDER BY d.id</script>")
    List<SmsSendDetailVo> selectSmsSendDetailListByParam(@Param("param") SmsSendDetailParam smsSendDetailParam);

    /**
     * Lists valid companies, each with d.id set only if it already has a detail row in batch
     * param2.sendId. A non-zero areaId matches either the exact area (onlyThisLevel) or any
     * ancestor column. Grade is the company's highest valid grade, with none counted as 0, and
     * excludeGrade negates the test. hasChoose true keeps chosen companies only, and false keeps
     * unchosen ones only. lack_info is 1 when both phones are null or empty. Example: maxNum 3
     * drops a company whose send_num this year is 3 but keeps a company with no year row.
     */
    @Select("<script>SELECT d.id, c.id cid, c.name, c.occ_manager_name, c.occ_manager_tel, c.unified_social_cc, c.work_address, c.main_leader_name, c.main_leader_tel, IFNULL(d.has_risk, 0) has_risk, (IFNULL(c.occ_manager_tel, '') = '' AND IFNULL(c.main_leader_tel, '') = '') lack_info FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN (SELECT cid, MAX(grade) grade FROM company_grade_v3 WHERE is_valid = 1 GROUP BY cid) g ON g.cid = c.id LEFT JOIN sms_send_detail d ON d.cid = c.id AND d.is_valid = 1 AND d.send_id = #{param2.sendId} LEFT JOIN sms_send_year_num_table y ON y.cid = c.id AND y.year = YEAR(NOW()) WHERE c.is_valid = 1<if test='param2.areaId != null and param2.areaId != 0'> AND <choose><when test='param2.onlyThisLevel != null and param2.onlyThisLevel'>c.area_id = #{param2.areaId}</when><otherwise>#{param2.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if><if test='param2.grade != null'> AND <if test='param2.excludeGrade != null and param2.excludeGrade'>NOT </if>IFNULL(g.grade, 0) = #{param2.grade}</if><if test='param2.scaleList != null and param2.scaleList.size() &gt; 0'> AND c.scale IN <foreach collection='param2.scaleList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if><if test='param2.industryCategoryList != null and param2.industryCategoryList.size() &gt; 0'> AND c.industry_category IN <foreach collection='param2.industryCategoryList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if><if test='param2.cids != null and param2.cids.size() &gt; 0'> AND c.id IN <foreach collection='param2.cids' item='s' open='(' separator=',' close=')'>#{s}</foreach></if><if test='param2.keyWord != null and param2.keyWord != \"\"'> AND (c.name LIKE CONCAT('%', #{param2.keyWord}, '%') OR c.unified_social_cc = #{param2.keyWord})</if><if test='param2.hasChoose != null'> AND d.id IS <if test='param2.hasChoose'>NOT </if>NULL</if><if test='param2.onlyLackBindInfo != null and param2.onlyLackBindInfo'> AND IFNULL(c.occ_manager_tel, '') = '' AND IFNULL(c.main_leader_tel, '') = ''</if><if test='param2.maxNum != null and param2.maxNum &gt; 0'> AND IFNULL(y.send_num, 0) &lt; #{param2.maxNum}</if> ORDER BY c.id</script>")
    List<ChooseCompanyVo> selectChooseCompany(JqGridParam param, CompanyNoteSearchParam searchParam);

    /**
     * Unannotated arguments bind positionally: param1 is cid and param2 is sendId.
     */
    @Select("<script>SELECT COUNT(*) FROM sms_send_detail WHERE cid = #{param1} AND send_id = #{param2} AND is_valid = 1</script>")
    int selectCountByCid(Long cid,Long sendId);

    /**
     * Finds the company through the join, so only details whose company row exists are counted.
     */
    @Select("<script>SELECT COUNT(*) FROM sms_send_detail d JOIN company c ON c.id = d.cid WHERE c.unified_social_cc = #{param1} AND d.send_id = #{param2} AND d.is_valid = 1</script>")
    int selectCountBySocialCc(String socialCreditCode, Long sendId);

    /**
     * The one string is checked against both the exact name and the social credit code.
     */
    @Select("<script>SELECT COUNT(*) FROM sms_send_detail d JOIN company c ON c.id = d.cid WHERE (c.name = #{param1} OR c.unified_social_cc = #{param1}) AND d.send_id = #{param2} AND d.is_valid = 1</script>")
    int selectCountByName(String companyName, Long sendId);

    /**
     * Clears the flag on every valid row of the batch and returns the number of rows changed.
     */
    @Update("<script>UPDATE sms_send_detail SET has_choose = 0, update_date = NOW() WHERE send_id = #{sendId} AND is_valid = 1</script>")
    int updateHasChoose(Long sendId);

    /**
     * Builds one multi-row INSERT with every column listed, so callers must set ids themselves.
     * AsyncSmsSender passes slices of at most 1000 rows.
     */
    @Insert("<script>INSERT INTO sms_send_detail (id, cid, send_id, success_count, has_risk, status, has_choose, to_user_name, to_user_phone, fail_count, send_rule, create_by, create_date, update_by, update_date, is_valid) VALUES <foreach collection='list' item='i' separator=','>(#{i.id}, #{i.cid}, #{i.sendId}, #{i.successCount}, #{i.hasRisk}, #{i.status}, #{i.hasChoose}, #{i.toUserName}, #{i.toUserPhone}, #{i.failCount}, #{i.sendRule}, #{i.createBy}, #{i.createDate}, #{i.updateBy}, #{i.updateDate}, #{i.isValid})</foreach></script>")
    int insertBatch(@Param("list") List<SmsSendDetail> sendDetailList);
}
