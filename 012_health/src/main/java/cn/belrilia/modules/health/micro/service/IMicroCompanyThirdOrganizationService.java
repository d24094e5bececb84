package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyThirdOrganizationParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyThirdOrganizationVo;

import com.github.pagehelper.PageInfo;

/**
 * 小易通：三方机构
 *
 */
public interface IMicroCompanyThirdOrganizationService {
	/**
	 * 分页查询小易通三方机构
	 * 
	 * @return
	 */
	PageInfo<MicroCompanyThirdOrganizationVo> getMicroCompanyThirdOrganizationPage(JqGridParam jqGridParam, MicroCompanyThirdOrganizationParam param);
}
