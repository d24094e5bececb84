package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDept;

/**
 * 救护部门表
 */
public interface IEmeRescueDeptService extends IBaseService<EmeRescueDept> {
	
	/**
	 * 根据企业id查询救护部门信息
	 * @param cid
	 */
	public EmeRescueDept getRescueDeptByCid(Long cid);
}
