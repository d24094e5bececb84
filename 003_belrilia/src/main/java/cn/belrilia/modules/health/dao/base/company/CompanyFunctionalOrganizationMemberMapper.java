package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.vo.base.company.HealthManagementInfoVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Program: HSE-FRAMEWORK-PARENT
 */
public interface CompanyFunctionalOrganizationMemberMapper extends HSEMapper<CompanyFunctionalOrganizationMember> {
    /**
     * Only createDate and id are bound.
     */
    void updateCreateDateById(@Param("createDate") Date createDate, @Param("id") Long id);

    void updateById(CompanyFunctionalOrganizationMember companyFunctionalOrganizationMember);

    List<CompanyFunctionalOrganizationMember> getListByCid(CompanyFunctionalOrganizationMember member);

    List<HealthManagementInfoVo> getListHealthManagementInfoVo(@Param("cidList") List<Long> cidList);


    List<CompanyFunctionalOrganizationMember> getMemberByTypeAndMobile(CompanyFunctionalOrganizationMember param);


    void updateMember(CompanyFunctionalOrganizationMember member);

    CompanyFunctionalOrganizationMember selectLaestData(Long cid, String cerType);

    List<CompanyFunctionalOrganizationMember> selectCerType(Long cid, String cerType);
}
