package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.CompanyBoundTjOrg;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Extends IBaseService typed to CompanyBoundTjOrg, so the generic entity operations come from
 * there. The methods below add keyword and company lookups, a check for an existing org, and batch
 * binding or unbinding of a list of company ids to one org.
 */
public interface ICompanyBoundTjOrgService extends IBaseService<CompanyBoundTjOrg> {

    /**
     * @Title: getPageCompanyBoundTjOrg
     * @Description: 获取单位绑定体检机构列表-分页
     * @param: jqGridParam
     * @param: keyword
     * @return: PageInfo<CompanyBoundTjOrg>
     */
    PageInfo<CompanyBoundTjOrg> getPageCompanyBoundTjOrg(JqGridParam jqGridParam, String keyword);

    /**
     * @Title: getListCompanyBoundTjOrg
     * @Description: 获取单位绑定体检机构列表
     * @param: keyword
     * @return: List<CompanyBoundTjOrg>
     */
    List<CompanyBoundTjOrg> getListCompanyBoundTjOrg(String keyword);

    /**
     * @Title: getPageCompany
     * @Description: 获取单位列表-分页
     * @param: jqGridParam
     * @param: record
     * @return: PageInfo<CompanyBoundTjOrg>
     */
    PageInfo<CompanyBoundTjOrg> getPageCompany(JqGridParam jqGridParam, CompanyBoundTjOrg record);

    /**
     * @Title: getListCompany
     * @Description: 获取单位列表
     * @param: vo
     * @return: List<CompanyBoundTjOrg>
     */
    List<CompanyBoundTjOrg> getListCompany(CompanyBoundTjOrg vo);

    /**
     * @Title: checkIfExistOrg
     * @Description: 检查是否存在体检机构
     * @param: orgId
     * @return: Boolean
     */
    Boolean checkIfExistOrg(Long orgId);

    /**
     * @Title: addCompanyBoundTjOrg
     * @Description: 单位关联体检机构
     * @param: companyIds
     * @param: orgId
     * @param: userId
     */
    void addCompanyBoundTjOrg(List<Long> companyIds, Long orgId, Long userId);

    /**
     * @Title: deleteCompanyBoundTjOrg
     * @Description: 单位解除绑定体检机构
     * @param: companyIds
     * @param: orgId
     */
    void deleteCompanyBoundTjOrg(List<Long> companyIds, Long orgId);

}
