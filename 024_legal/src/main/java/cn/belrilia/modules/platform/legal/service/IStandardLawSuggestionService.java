/*
 * Service contract for StandardLawSuggestion records, the suggestions users submit about laws. It
 * offers a paged jqGrid listing filtered by user name and state, and a state change on a single
 * record.
 */
package cn.belrilia.modules.platform.legal.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.legal.entity.StandardLawSuggestion;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 法规建议用户记录表 服务类
 * </p>
 *
 */
@Transactional
public interface IStandardLawSuggestionService extends IBaseService<StandardLawSuggestion> {

	/**
	 * 根据 用户名字，状态获取法规建议 记录
	 */
	public PageInfo<StandardLawSuggestion> getStandardLawSuggestionListData(String userName, Integer state, JqGridParam gridParam);

	/**
	 * Sets a suggestion's state with remarks for the acting user and returns the record wrapped in
	 * ResponseData.
	 */
	ResponseData<StandardLawSuggestion> updateState(Long id, Integer state, String remarks, Long loginUserId);
	
}
