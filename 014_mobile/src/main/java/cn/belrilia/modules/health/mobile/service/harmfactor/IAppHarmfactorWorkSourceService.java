package cn.belrilia.modules.health.mobile.service.harmfactor;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.mobile.entity.harmfactor.AppHarmfactorWorkSource;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 移动端职业病危害因素来源表 服务类
 * </p>
 *
 */
@Transactional
public interface IAppHarmfactorWorkSourceService extends IBaseService<AppHarmfactorWorkSource> {
		
	/**
	 * 移动端分页条件获取职业病危害因素
	 * @param pageParam
	 * @param companyId
	 * @param keyword
	 * @return
	 */
	public PageInfo<AppHarmfactorWorkSource> pageAppHarmfactorWorkSourceInfo(PageParamModel pageParam, Long companyId, String keyword);
	
}
