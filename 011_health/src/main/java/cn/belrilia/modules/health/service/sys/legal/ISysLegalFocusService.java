/*
 * Declares the contract for the policies and regulations that users follow: removing a follow, and
 * listing the follows under a cid.
 */
package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;

import java.util.List;

/**
 * 用户关注的政策法规Service
 */
public interface ISysLegalFocusService extends IBaseService<SysLegalFocus>{

	/**
	 * Removes the follow of the item with this id, with userId passed alongside it.
	 */
	void delByLeaglId(Long id, Long userId);

	/**
	 * 获取平台关注的所有政策法规列表
	 */
	List<SysLegalFocus> getSysLegalFocusListByCid(Long cid);

}
