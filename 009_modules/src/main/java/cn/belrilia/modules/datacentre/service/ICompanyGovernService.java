package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.CompanyGovern;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

/**
 * 企业治理表(CompanyGovern)表服务接口
 */
public interface ICompanyGovernService extends IBaseService<CompanyGovern> {

	/**
	 * 查询动态企业治理详情
	 */
	CompanyGovern getGovern(Long cid,Integer governYear);
}
