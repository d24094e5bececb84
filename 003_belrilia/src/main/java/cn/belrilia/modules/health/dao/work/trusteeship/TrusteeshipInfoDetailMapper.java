package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailView;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 督导信息项Mapper
 */
public interface TrusteeshipInfoDetailMapper extends HSEMapper<TrusteeshipInfoDetail> {

	/** Valid rectifications of the quarterly check #{trusteeshipId}: linked to the check or to one of its items. */
	String REFORMS = "SELECT COUNT(1) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 2"
			+ " AND (r.reform_item_source_id = #{trusteeshipId} OR r.reform_item_source_id IN (SELECT d.id FROM trusteeship_info_detail d WHERE d.trusteeship_info_id = #{trusteeshipId}))";

	/**
	 * 根据排查表id查询
	 * @param trusteeshipInfoId
	 */
	@Select("SELECT * FROM trusteeship_info_detail WHERE trusteeship_info_id = #{trusteeshipId} AND is_valid = 1 ORDER BY check_item_id, id")
	List<TrusteeshipInfoDetail> selectByTrusteeshipId(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 根据督导排查信息id(单位的一次排查)获取信息项详情
	 * @param id 督导排查表id
	 */
	@Select("SELECT d.*, k.item_no, k.content FROM trusteeship_info_detail d LEFT JOIN trusteeship_check_item k ON k.item_no = d.check_item_id AND k.is_valid = 1 WHERE d.trusteeship_info_id = #{id} AND d.is_valid = 1 ORDER BY d.check_item_id, d.id")
	List<TrusteeshipInfoDetailView> getDetailViewByInfoId(@Param("id") Long id);

	/**
	 * 获取待整改数量
	 * @param trusteeshipInfoId
	 */
	@Select(REFORMS + " AND r.status = 1")
	public Integer getTobeReformNum(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 待验收数量
	 * @param trusteeshipInfoId
	 */
	@Select(REFORMS + " AND r.status = 2")
	public Integer getTobeAcceNum(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 待上报数量
	 * @param trusteeshipInfoId
	 */
	@Select("SELECT COUNT(1) FROM trusteeship_info_detail d WHERE d.trusteeship_info_id = #{trusteeshipId} AND d.is_valid = 1 AND d.result = 3"
			+ " AND NOT EXISTS (SELECT 1 FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.reform_item_source_id = d.id)")
	public Integer getUnregisteredNum(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 批量添加督导排查信息项
	 * @param infoDetailList
	 */
	@Insert("<script>INSERT INTO trusteeship_info_detail (id, trusteeship_info_id, check_item_id, result, description, create_date, update_date, is_valid, update_by) VALUES "
			+ "<foreach collection='list' item='i' separator=','>(#{i.id}, #{i.trusteeshipInfoId}, #{i.checkItemId}, #{i.result}, #{i.description}, #{i.createDate}, #{i.updateDate}, #{i.isValid}, #{i.updateBy})</foreach></script>")
	Integer insertBatch(@Param("list") List<TrusteeshipInfoDetail> infoDetailList);

	/**
	 * 获取排查表中整改草稿数
	 * @param trusteeshipInfoId
	 */
	@Select(REFORMS + " AND r.status = 0")
	public Integer getReformDraftNum(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 根据督导信息项id删除里面的整改信息
	 * @param detailId
	 */
	@Update("UPDATE reform_item_basic r LEFT JOIN reform_item_acceptance_record ra ON ra.reform_item_id = r.id SET r.is_valid = 0, r.update_date = NOW(), ra.is_valid = 0 WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.reform_item_source_id = #{detailId}")
	void deleteReformInfoByDetailId(@Param("detailId") Long detailId);

	/**
	 * 根据督导详情ids获取InfoId
	 * @param ids
	 */
	@Select("SELECT i.id FROM trusteeship_info i WHERE i.is_valid = 1 AND NOT EXISTS (SELECT 1 FROM trusteeship_info_detail d WHERE d.trusteeship_info_id = i.id AND d.check_item_id = #{ids} AND d.is_valid = 1) ORDER BY i.id")
	public List<Long> getAllInfoIdExcludeItemNo(Long ids);

	/**
	 * 批量新增详情
	 * @param infoDetailList
	 */
	public void addBatchInfoDetailList(@Param("infoDetailList") List<TrusteeshipInfoDetail> infoDetailList);

	/**
	 * 获取数据库中最大itemNo
	 */
	@Select("SELECT IFNULL(MAX(item_no), 0) FROM trusteeship_check_item WHERE is_valid = 1")
	public int getItemsTotalNum();

}
