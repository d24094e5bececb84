package cn.belrilia.modules.health.supervise.service.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCheckResultCollect;

import java.util.List;

/**
 * <p>
 * 第三方职业卫生检查结果收集 服务类
 * </p>
 */
public interface IThirdOrgHcCheckResultCollectService extends IBaseService<ThirdOrgHcCheckResultCollect> {

	/**
	 * 
	 * @param hcId       现场检查签到表id
	 * @param companyId  公司id
	 */
	List<ThirdOrgHcCheckResultCollect> getHcCheckResultCollectListByhcId(Long hcId,Long companyId);
	
	/**
	 * 
	 * <p>第三方职业卫生检查结果收集 -提交</p>
	 * @param planId
	 * @param collectTypes
	 * @param userId
	 * @param cid
	 */
	void addHcCheckResultCollectSubmit(Long planId, String[] collectTypes, Long userId, Long cid);

	/**
	 * <p>获取结果</p>
	 * @param hcId
	 * @param typeId
	 * @param cid
	 * @param userId
	 * @return
	 */
	ThirdOrgHcCheckResultCollect getHcCheckResultCollectByhcIdAndCollectType(Long hcId, Byte typeId, Long cid,
			Long userId);

	/**
	 * @param collectTypes
	 * @param cid
	 * @return
	 */
	List<Long> getAllHcCheckPlanIdsByCollectTypes(String collectTypes, Long cid);

	/**
	 * @param cid
	 * @param hcId
	 */
	void deleteNotValidAndNoResultCollectDataByCidAndHcId(Long cid, Long hcId);

	/**
	 * @param cid
	 * @param hcId
	 */
	void deleteNoResultCollectDataTypeByCidAndHcId(Long cid, Long hcId);
	
	/**
	 * 
	 * @param hcId       现场检查签到表id
	 * @param companyId  公司id
	 */
	List<ThirdOrgHcCheckResultCollect> getNotGoodHcCheckResultCollectListByhcId(Long hcId,Long companyId);


}
