package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningParam;
import cn.belrilia.modules.health.vo.work.trusteeship.RiskWarningVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipCheckedVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipServiceOrgModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for TrusteeshipInfo. Status codes are passed as Byte to changeStatus and updateStatus,
 * but as Integer to updateBatchToStatusChanges. Keep this in mind when passing the same value to
 * more than one of them. changeStatus selects rows by company ids plus year and quarter, while
 * updateStatus selects one row by its id.
 */
public interface TrusteeshipInfoMapper extends HSEMapper<TrusteeshipInfo> {


	List<TrusteeshipInfoVo> getTrusteeshipList(TrusteeshipInfoParam trusteeshipInfoParam);

	/**
	 * 根据督导排查信息id查询详情页信息
	 * @param id 督查排查实体表id
	 */
	TrusteeshipInfoQueryVo selectOneById(@Param("id") Long id);

	/**
	 * 根据areaId和areaLevel分页查询，并根据areaId进行group by
	 * @param infoParam
	 */
	List<TrusteeshipInfoQueryVo> queryListByAreaIdAndLevel(TrusteeshipInfoParam infoParam);

	/**
	 * 根据督导排查信息查询 督导单位信息列表，并进行分页
	 * @param infoParam infoParam中的level能可能是1或者3，等于1是将areaId当做省份，等于3则是当做市
	 */
	List<TrusteeshipServiceOrgModel> getServiceOrgModel(TrusteeshipInfoParam infoParam);

	/**
	 * 根据年度和季度,获取信息风险预警列表
	 * @param riskWarningParam
	 */
	List<RiskWarningVo> getWarningList(RiskWarningParam riskWarningParam);

	/**
	 * 修改督导单位排查信息主要信息 status为 0（自动审核通过） 1（自动审核不通过）
	 * @param cIds
	 * @param year
	 * @param quarter
	 * @param status
	 * @param reason
	 */
	int changeStatus(@Param("cIds") List<Long> cIds, @Param("year") Integer year,
					 @Param("quarter") Integer quarter, @Param("status") Byte status,
					 @Param("reason") String reason);

	/**
	 * 查询复查列表
	 * @param orgId
	 * @param status
	 * @param year
	 * @param companyName
	 */
	List<TrusteeshipCheckedVo> selectCheckWorkList(@Param("cid") Long orgId,
												   @Param("tab") Integer status,
												   @Param("year") Integer year,
												   @Param("orgName") String companyName);
	/**
	 * 检测督导单位是否为 督导企业
	 */
	List<TrusteeshipInfo> isTrusteeship(@Param("orgName") String orgName, @Param("cid") Long cid);

	/**
	 * 修改信息主表状态
	 * @param trusteeshipInfoId
	 * @param rollback
	 */
	public int updateStatus(@Param("trusteeshipInfoId") Long trusteeshipInfoId, @Param("status") Byte rollback);

	/**
	 * 批量保存督导信息
	 * @param infoList
	 */
	Integer insertBatch(@Param("list") List<TrusteeshipInfo> infoList);

	/**
	 * 批量修改状态
	 * @param infoList
	 * @param infoStatus
	 */
	public void updateBatchToStatusChanges(@Param("infoList") List<TrusteeshipInfo> infoList, @Param("infoStatus")Integer infoStatus);

	/**
	 * 根据排查表id删除里面的整改信息
	 * @param trusteeshipInfoId
	 */
	void deleteReformInfoByTrusteeshipInfoId(@Param("trusteeshipInfoId") Long trusteeshipInfoId);

	/**
	 * 根据条件查询已完成数量
	 * @param orgParam
	 * @param areaLevel
	 * @param quarterStatus
	 */
	public Integer getFinishedInfoGroupByAreaId(@Param("orgInfo") TrusteeshipServiceOrgInfo orgParam, @Param("areaLevel") Byte areaLevel, @Param("status") Byte quarterStatus);
}
