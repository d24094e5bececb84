package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 个体防护用品发放使用记录表 Mapper 接口
 * 
 */
public interface ProtectEquipIssueRecordMapper extends HSEMapper<ProtectEquipIssueRecord> {

    /**
     * 查询个体防护用品发放记录主信息
     * @param searchModel 查询条件
     * @return 用品记录列表
     */
    @Select("<script>SELECT r.* FROM protect_equip_issue_record r WHERE r.is_valid = 1<if test='searchModel.cid != null'> AND r.cid = #{searchModel.cid}</if><if test='searchModel.cids != null and searchModel.cids.size > 0'> AND r.cid IN <foreach collection='searchModel.cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='searchModel.year != null'> AND YEAR(r.issued_time) = #{searchModel.year}</if><if test='searchModel.beginTime != null'> AND r.issued_time &gt;= #{searchModel.beginTime}</if><if test='searchModel.endTime != null'> AND r.issued_time &lt;= #{searchModel.endTime}</if><if test='searchModel.reportState != null'> AND r.report_state = #{searchModel.reportState}</if><if test='searchModel.reportType != null'> AND r.report_type = #{searchModel.reportType}</if><if test='searchModel.issuedTime != null'> AND DATE(r.issued_time) = DATE(#{searchModel.issuedTime})</if><if test='searchModel.kewWords != null and searchModel.kewWords != \"\"'> AND (r.factor_names LIKE CONCAT('%', #{searchModel.kewWords}, '%') OR r.equip_names LIKE CONCAT('%', #{searchModel.kewWords}, '%') OR r.remark LIKE CONCAT('%', #{searchModel.kewWords}, '%'))</if> ORDER BY r.issued_time DESC, r.id DESC</script>")
    List<ProtectEquipIssueRecord> getListIssueRecordBySearchMode(@Param("searchModel") ProtectEquipIssueRecord searchModel);

	/**
	 * 获取企业所有发放记录年份
	 * @param cid 企业ID
	 * @return
	 */
	@Select("SELECT DISTINCT YEAR(issued_time) FROM protect_equip_issue_record WHERE is_valid = 1 AND cid = #{cid} AND issued_time IS NOT NULL ORDER BY 1 DESC")
	List<Integer> getAllRecordYearBySearch(@Param("cid") Long cid);

	/**
	 * 查询个体防护用品发放表记录信息用于导出
	 * @param searchModel 查询条件
	 * @return 防护用品发放记录列表
	 */
	@Select("<script>SELECT r.* FROM protect_equip_issue_record r WHERE r.is_valid = 1<if test='searchModel.cid != null'> AND r.cid = #{searchModel.cid}</if><if test='searchModel.cids != null and searchModel.cids.size > 0'> AND r.cid IN <foreach collection='searchModel.cids' item='i' open='(' separator=',' close=')'>#{i}</foreach></if><if test='searchModel.year != null'> AND YEAR(r.issued_time) = #{searchModel.year}</if><if test='searchModel.beginTime != null'> AND r.issued_time &gt;= #{searchModel.beginTime}</if><if test='searchModel.endTime != null'> AND r.issued_time &lt;= #{searchModel.endTime}</if><if test='searchModel.reportState != null'> AND r.report_state = #{searchModel.reportState}</if><if test='searchModel.reportType != null'> AND r.report_type = #{searchModel.reportType}</if><if test='searchModel.issuedTime != null'> AND r.issued_time &gt;= #{searchModel.issuedTime}</if> ORDER BY r.cid, r.issued_time DESC, r.id DESC</script>")
	List<ProtectEquipIssueRecord> getFullData(@Param("searchModel")ProtectEquipIssueRecord searchModel);

	/**
	 * 统计最近两个完整年度发放记录总条数
	 * @param cid 企业ID
	 * @return
	 */
	@Select("SELECT COUNT(*) FROM protect_equip_issue_record WHERE is_valid = 1 AND cid = #{cid} AND report_state IN (1, 4) AND issued_time >= DATE_SUB(NOW(), INTERVAL 2 YEAR)")
	Integer getLastTwoYearsCompletedNum(@Param("cid") Long cid);
}
