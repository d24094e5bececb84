/*
 * Service contract for StandardLawLegClassify records. It declares lookups by parent id,
 * first-level entries, name-to-id resolution, and three Long index getters, all covered by the
 * interface-level @Transactional.
 */
package cn.belrilia.modules.platform.legal.service;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.legal.entity.StandardLawLegClassify;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 章/节标准法规分类表 服务类
 * </p>
 *
 */
@Transactional
public interface IStandardLawLegClassifyService extends IBaseService<StandardLawLegClassify> {
	
	public List<StandardLawLegClassify> getListByPid(Long pid);
	
	/**
	 * 获取一级目录
	 */
	public List<StandardLawLegClassify> getClass1List();
	
	Long getReadIndex();
	Long getlawIndex();
	Long getStandardIndex();
	
	Long getTwoLevelIdByName(String name);
	
	Boolean isReadLaw(Long lawClassifyId);
	
	/**
	 * Returns a raw Map, so the compiler checks neither its key nor its value types.
	 */
	Map getLawClassifyById(Long id);
}
