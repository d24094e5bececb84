/*
 * Declares admin-side company operations: lookups by company id, paged and unpaged searches, and
 * several saves. Every save takes the acting user's id as a separate updateBy argument, and the
 * paged searches return PageHelper PageInfo results.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanySearchModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyPlatformAdminModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminListModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.search.CompanyPlatformAdminSearchModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ICompanyProvideByAdminService {

	/**
	 * 根据企业ID获取企业基本信息
	 * @param cid
	 * @return
	 */
	public CompanyBaseInfoModel getCompanyBaseInfoById(Long cid);	
	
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

	/**
	 * Takes the same company id as getCompanyBaseInfoById but returns the platform-admin
	 * CompanyModel.
	 */
	CompanyModel getCompanyPlatformAdminModelById(Long cid);

	/**
	 * Pages platform-admin list models from its own search model, unlike
	 * getCorpInfoListByGridParam.
	 */
	PageInfo<CompanyPlatformAdminListModel> getCompanyListByGridParam(CompanyPlatformAdminSearchModel searchModel);

	void saveCompanyPlatformAdmin(CompanyModel companyModel, Long updateBy);

	void save(CompanyPlatformAdminModel companyPlatformAdminModel, Long updateBy);

	/**
	 * Takes the same model type as save and saveIsAdminAdd.
	 */
	void saveRemark(CompanyPlatformAdminModel companyPlatformAdminModel, Long updateBy);

	void saveIsAdminAdd(CompanyPlatformAdminModel companyPlatformAdminModel, Long updateBy);

}
