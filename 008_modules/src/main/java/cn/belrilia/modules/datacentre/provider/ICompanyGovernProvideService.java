package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyGovernModel;

/**
 * Governance records are read per company and year; replaceCompanyGovern takes the
 * updating user's id separately from the model.
 */
public interface ICompanyGovernProvideService {

	/**
	 * 查询企业管理资料 
	 * @param cid 	企业ID
	 * @param governYear 			年度
	 * @return
	 */
	public CompanyGovernModel getCompanyGovern(Long cid,Integer governYear);
	
	/**
	 * 插入
	 * @param model
	 * @param updateBy
	 */
	public void replaceCompanyGovern(CompanyGovernModel model,Long updateBy);
}
