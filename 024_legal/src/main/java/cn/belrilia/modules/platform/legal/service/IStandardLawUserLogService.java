package cn.belrilia.modules.platform.legal.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.legal.entity.StandardLawUserLog;
import cn.belrilia.modules.platform.legal.model.LawSearchModel;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户法规搜索统计表 服务类
 * </p>
 *
 */
@Transactional
public interface IStandardLawUserLogService extends IBaseService<StandardLawUserLog> {
	
	/**
	 * 根据条件获取列表
	 */
	PageInfo<StandardLawUserLog> getListByPage(Long loginUserId, LawSearchModel searchModel);
	
	/**
	 * 日志是否存在
	 */
	Boolean isExsists(Long loginUserId, Long lawId);
	
	/**
	 * 获取一条
	 */
	StandardLawUserLog getOne(Long loginUserId, Long lawId);

	/**
	 * 获取法规搜索统计表
	 */
	public List<StandardLawUserLog> getUCListByMap(Map<String, Object> params);
}
