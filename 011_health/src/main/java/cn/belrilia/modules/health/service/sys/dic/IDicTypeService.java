/*
 * Declares the contract for dictionary types: a paged query with filters, and batch deletion by id
 * list together with the acting user's id.
 */
package cn.belrilia.modules.health.service.sys.dic;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.dic.DicType;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * 字典类型
 */
public interface IDicTypeService extends IBaseService<DicType>{

	/**
	 * Filters by name, state and the startTime–endTime range, and returns the page chosen by
	 * pageNum and pageSize.
	 */
	PageInfo<DicType> query(String name, Integer state,
			Date startTime, Date endTime, int pageNum, int pageSize);

	/**
	 * 批量删除
	 * @Title: deleteMulit
	 * @param ids
	 * @return void
	 */
	void deleteMulit(List<Long> ids, Long userId);
}
