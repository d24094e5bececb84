/*
 * Declares read access to physical-check records: one PhcPhysicalCheck by its Long id, and a
 * PageHelper page of PhcPhysicalCheckDataVO rows. The page is filtered by a PhcPhysicalCheckQuery,
 * with paging and sorting taken from the JqGridParam.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;

import com.github.pagehelper.PageInfo;

public interface ISuperviseCheckBelriliaService {

	/**
	 * 获取健康体检详情数据
	 * @param id
	 * @return {@link PhcPhysicalCheck} 健康体检信息
	 */
	public PhcPhysicalCheck getDetailById(Long id);

	/**
	 * 获取智慧卫生机构健康体检数据列表
	 * @param jqGridParam
	 * @param query
	 * @return
	 */
	PageInfo<PhcPhysicalCheckDataVO> getList(JqGridParam jqGridParam, PhcPhysicalCheckQuery query);
}
