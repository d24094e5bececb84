package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Program: HSE-FRAMEWORK-PARENT
 * @Description: 职业卫生专员证书
 */
public interface CompanyFunctionalOrganizationMemberCertMapper extends HSEMapper<CompanyFunctionalOrganizationMemberCert> {

    /**
     * 获取成员的证书列表
     */
    List<CompanyFunctionalOrganizationMemberCert> getMemberCertList(@Param("memberId") Long memberId);

    /**
     * Looks up by the bound "id"; a single-object return makes MyBatis throw if more than one row
     * matches.
     */
    CompanyFunctionalOrganizationMemberCert getMemberId(@Param("id") Long id);
}
