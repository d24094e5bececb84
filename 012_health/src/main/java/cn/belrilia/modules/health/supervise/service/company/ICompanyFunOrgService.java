/*
 * Declares reads of a company's functional-organisation members, for one company or a list of
 * company ids, and a read and update of the director's name and phone, on top of the generic
 * IBaseService.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.supervise.entity.company.CompanyFunOrgInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)

public interface ICompanyFunOrgService extends IBaseService<CompanyFunctionalOrganizationMember> {

    /**
     * @Title: getMemberListByCids
     * @Description: 获取单位的职能组织人员数据
     * @param: companyIds - 单位id集合
     * @return: List<CompanyFunctionalOrganizationMember>
     */
    List<CompanyFunctionalOrganizationMember> getMemberListByCids(List<Long> companyIds);
    /**
    * 根据单位id获取职能组织信息列表
    * @param companyId
    * @return java.util.List<cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember>
    */
    List<CompanyFunctionalOrganizationMember> getMemberListByCid(Long companyId);

    /**
     * 根据单位cid,获取单位负责人的电话和姓名
     * @param companyId
     * @return
     */
    CompanyFunOrgInfo getCompanyFunOrgInfoByCid(Long companyId);
    /**
     * 更新单位负责人的电话和姓名
     */
    int updateCompanyFunOrgDirectorInfo(String directorName, String directorMobile, Long compid);
}
