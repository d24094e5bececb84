package cn.belrilia.modules.health.mobile.service.harmfactor;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.mobile.entity.harmfactor.AppHarmfactorArea;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 移动端企业有害因素岗位 服务类
 * </p>
 *
 */
@Transactional
public interface IAppHarmfactorAreaService extends IBaseService<AppHarmfactorArea> {
		
	/**
	 * 移动端分页条件获取企业有害因素岗位
	 * @param pageParam
	 * @param companyId
	 * @param keyword
	 * @return
	 */
	public PageInfo<AppHarmfactorArea> pageAppHarmfactorAreaInfo(PageParamModel pageParam, Long companyId, String keyword);
	
}
