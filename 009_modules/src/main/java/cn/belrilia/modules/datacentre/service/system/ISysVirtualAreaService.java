/*
 * Declares the virtual-area service: one combined add-or-update call that takes the acting user
 * id, plus a listing by parent id.
 */
package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.modules.datacentre.entity.system.SysVirtualArea;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysVirtualAreaService extends IBaseService<SysVirtualArea> {
	/**
	 * 新增修改虚拟区域
	 * @param supArea
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	SuperviseAreaModel addOrUpdateVirtualArea(SuperviseAreaModel supArea, Long userId) throws Exception;

	/**
	 * 根据父级ID获取虚拟区域列表
	 * @param parentId
	 * @return
	 */
	List<SysVirtualArea> getListByParentId(Long parentId);
}
