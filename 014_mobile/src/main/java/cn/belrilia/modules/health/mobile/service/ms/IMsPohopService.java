/*
 * Adds two reads to the base service for MsPohop, one paged and one unpaged, both scoped by
 * company id.
 */
package cn.belrilia.modules.health.mobile.service.ms;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 参与职业健康监护的人员表  服务类
 * </p>
 *
 */
public interface IMsPohopService extends IBaseService<MsPohop> {
	/**
	 * Company id arrives here as a String, while the list method takes a Long plus a type filter.
	 */
	public PageInfo<MsPohop> getMsPohopListByGridParam(PageParamModel page, String companyId);

    public List<MsPohop> getMsPohopList(Long companyId, String type);

}
