package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;

/**
 * <p>
 * 审批对应的数据源，需要在目标数据源中落定数据
 * </p>
 */
public interface IApprovalDataSourceService {

	/**
	 * <p>完成审批对应的工作</p>
	 * @param keyFactory 关键个企信息
	 * @param state      审批结果
	 * @return           操作对应的影响行数
	 */
	int approval(KeyFactory keyFactory, Byte state);
}
