package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * collectTypes is a single String bound as "collectTypes", not a list, so the caller owns its
 * format. Both delete methods are scoped by the same cid and hcId pair and differ only in which
 * collect types they remove.
 */
public interface ThirdOrgHcCheckResultCollectMapper  extends HSEMapper<ThirdOrgHcCheckResultCollect> {
	/**
	 * 根据检测类型查询单位的体检计划ids
	 * @param collectTypes
	 * @param cid
	 * @return
	 */
	List<Long> getAllHcCheckPlanIdsByCollectTypes(@Param("collectTypes") String collectTypes,@Param("cid") Long cid);

	/**
	 * 根据体检单位id和体检项目id删除未填写结果和不合规的检测类型
	 * @param cid
	 * @param hcId
	 */
	void deleteNotValidAndNoResultCollectDataByCidAndHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

	/**
	 * 根据体检单位id和体检项目id删除其他等没有结果数据的检测类型
	 * @param cid
	 * @param hcId
	 */
	void deleteNoResultCollectDataTypeByCidAndHcId(@Param("cid") Long cid, @Param("hcId") Long hcId);

	/**
	 * 根据体检项目id和单位ID查询体检项目中所有不合格检测类型，即结果状态值<>1（合格）
	 * @param hcId
	 * @param cid
	 * @return
     */
	List<ThirdOrgHcCheckResultCollect> getNotGoodHcCheckResultCollectListByhcId(@Param("hcId") Long hcId, @Param("cid") Long cid);


}
