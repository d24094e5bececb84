/*
 * Declares a service over OffSiteLawTable records, built on the shared base service. It has a
 * statistics step that takes no input and returns nothing, plus three SearchParam lookups that
 * return one OffSiteLawModel, a list of them or a PageHelper page.
 */
package cn.belrilia.modules.health.supervise.service.supervisionlaw;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.OffSiteLawTable;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.OffSiteLawModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IOffSiteLawTableService extends IBaseService<OffSiteLawTable> {

	void statisticsTable();

	OffSiteLawModel getByAreaId(SearchParam param);

	/**
	 * 根据行政区域id统计此区域下的处罚信息
	 */
	List<OffSiteLawModel> getListByParentId(SearchParam param);

	PageInfo<OffSiteLawModel> getListPageByParentId(SearchParam param);

}
