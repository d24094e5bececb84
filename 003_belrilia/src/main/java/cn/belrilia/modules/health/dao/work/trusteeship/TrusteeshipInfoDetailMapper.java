package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailView;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 督导信息项Mapper
 */
public interface TrusteeshipInfoDetailMapper extends HSEMapper<TrusteeshipInfoDetail> {

	/**
	 * 根据排查表id查询
	 * @param trusteeshipInfoId
	 */
	List<TrusteeshipInfoDetail> selectByTrusteeshipId(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 根据督导排查信息id(单位的一次排查)获取信息项详情
	 * @param id 督导排查表id
	 */
	List<TrusteeshipInfoDetailView> getDetailViewByInfoId(@Param("id") Long id);

	/**
	 * 获取待整改数量
	 * @param trusteeshipInfoId
	 */
	public Integer getTobeReformNum(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 待验收数量
	 * @param trusteeshipInfoId
	 */
	public Integer getTobeAcceNum(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 待上报数量
	 * @param trusteeshipInfoId
	 */
	public Integer getUnregisteredNum(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 批量添加督导排查信息项
	 * @param infoDetailList
	 */
	Integer insertBatch(@Param("list") List<TrusteeshipInfoDetail> infoDetailList);

	/**
	 * 获取排查表中整改草稿数
	 * @param trusteeshipInfoId
	 */
	public Integer getReformDraftNum(@Param("trusteeshipId") Long trusteeshipInfoId);

	/**
	 * 根据督导信息项id删除里面的整改信息
	 * @param detailId
	 */
	void deleteReformInfoByDetailId(@Param("detailId") Long detailId);

	/**
	 * 根据督导详情ids获取InfoId
	 * @param ids
	 */
	public List<Long> getAllInfoIdExcludeItemNo(Long ids);

	/**
	 * 批量新增详情
	 * @param infoDetailList
	 */
	public void addBatchInfoDetailList(@Param("infoDetailList") List<TrusteeshipInfoDetail> infoDetailList);

	/**
	 * 获取数据库中最大itemNo
	 */
	public int getItemsTotalNum();

}
