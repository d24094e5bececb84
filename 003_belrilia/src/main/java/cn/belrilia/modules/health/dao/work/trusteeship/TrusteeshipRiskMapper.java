package cn.belrilia.modules.health.dao.work.trusteeship;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipRisk;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 督导风险Mapper
 */
public interface TrusteeshipRiskMapper extends HSEMapper<TrusteeshipRisk> {

	/**
	 * 根据相应督导信息id将相应的风险实体信息的状态调整为已发送预警信息
	 * @param trusteeshipInfoId 督导信息id
	 * @param rollback 需要选择的状态变换
	 */
	@Update("UPDATE trusteeship_risk SET status = #{status}, update_date = NOW() WHERE trusteeship_info_id = #{trusteeshipInfoId} AND is_valid = 1")
	int sendWarnInformation(@Param("trusteeshipInfoId") Long trusteeshipInfoId, @Param("status") Integer rollback);

	/**
	 * 确认预警信息
	 * @param trusteeshipRiskId
	 * @param i
	 */
	@Update("UPDATE trusteeship_risk SET status = #{status}, update_date = NOW() WHERE trusteeship_info_id = #{trusteeshipInfoId} AND is_valid = 1")
	int isConfirm(@Param("trusteeshipInfoId") Long trusteeshipRiskId, @Param("status") Integer i);
}
