package cn.belrilia.modules.platform.service.apps;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.apps.OccupationalHealth;

import java.util.List;

import tk.mybatis.mapper.entity.Example;

/**
 * Service Interface.
 */
public interface IOccupationalHealthService extends IBaseService<OccupationalHealth> {

	/**
	 * @param factorId 危害因素ID
	 * @param type     职业病分类
	 * @return
	 * @description 通过危害因素ID和类别获取职业病列表
	 */
	List<OccupationalHealth> getListByFactorIdAndType(Long factorId, String type);

	/**
	 * @param occupationalHealthId 职业病ID
	 * @param type                 职业病分类
	 * @return
	 * @description 通过职业病ID和类别获取职业病列表
	 */
	List<OccupationalHealth> getListByOccupationalHealthIdAndType(Long occupationalHealthId, String type);
	
	/**
	 * 
	 * @param example
	 * @return list
	 */
	List<OccupationalHealth> getOccupationalHealthListByExample(final Example example);
	
	/**
	 * IDs come as a list, not a comma-joined string as in the admin Wm service. operatorId records
	 * who deleted them, and an Integer count is returned.
	 */
	Integer delBybatch(final List<Long> ids, Long operatorId);
}
