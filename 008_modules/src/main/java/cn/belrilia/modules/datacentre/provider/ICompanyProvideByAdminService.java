package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanySearchModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Looks up company base info by ID, or searches with one CompanySearchModel, returning either a
 * PageHelper PageInfo page or an unpaged list.
 */
public interface ICompanyProvideByAdminService {

	/**
	 * 根据企业ID获取企业基本信息
	 * @param compnayId
	 * @return
	 */
	public CompanyBaseInfoModel getCompanyBaseInfoById(Long compnayId);	
	
	/**
	 * 分页列表数据信息
	 * @param searchModel
	 * @return
	 */
	public PageInfo<CompanyBaseInfoModel> getCorpInfoListByGridParam(CompanySearchModel searchModel);
	
	/**
	 * 不带分页信息
	 * @param searchModel
	 * @return
	 */
	public List<CompanyBaseInfoModel> getCorpInfoListBySearch(CompanySearchModel searchModel);

}
