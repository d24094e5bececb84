/*
 * Declares the feedback service over SysIdeaSuggest: a page driven by jqGrid parameters, status
 * and reply updates, a count of unchecked entries, a per-user page, a detail list by group code,
 * and a delete by id.
 */
package cn.belrilia.modules.platform.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.sys.SysIdeaSuggest;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 意见反馈服务接口
 */
@Transactional
public interface ISysIdeaSuggestService extends IBaseService<SysIdeaSuggest> {

	PageInfo<SysIdeaSuggest> getSysIdeaSuggestListByGridParam(JqGridParam jqGridParam);

	/**
	 * 更新状态和反馈内容
	 * @param sysIdeaSuggest
	 * @param uid
	 */
	void updateSysIdeaSuggest(SysIdeaSuggest sysIdeaSuggest, Long uid);


	Integer countUnCheckIdeaSuggest();

	/**
	 * Paging here takes explicit page number and page size with a user id instead of a
	 * JqGridParam.
	 */
	PageInfo<SysIdeaSuggest> getListByUserId(Integer pageNum, Integer pageSize, Long userId);

	List<SysIdeaSuggest> getDetailByGroupCode(String groupCode, Long sysIdeaSuggest);

	void deleteByBatch(Long id);
}
