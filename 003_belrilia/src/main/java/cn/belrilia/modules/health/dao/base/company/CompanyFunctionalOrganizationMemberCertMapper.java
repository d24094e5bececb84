/*
 * Reads certificate links of functional-organization members. getMemberCertList prefers the dates
 * stored on the link row and falls back to certificate_staff_detail through IFNULL, and it orders
 * by the merged cert_create_date, newest first, with id breaking ties.
 */
package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * @Program: HSE-FRAMEWORK-PARENT
 * @Description: 职业卫生专员证书
 */
public interface CompanyFunctionalOrganizationMemberCertMapper extends HSEMapper<CompanyFunctionalOrganizationMemberCert> {

    /**
     * 获取成员的证书列表
     */
    @Select("SELECT m.id, m.cid, m.member_id, m.cert_id, m.update_date, m.update_by, m.is_valid, IFNULL(m.validity_date, d.validity_date) validity_date, IFNULL(m.cert_create_date, d.cert_create_date) cert_create_date FROM company_functional_organization_member_cert m LEFT JOIN certificate_staff_detail d ON d.id = m.cert_id WHERE m.member_id = #{memberId} AND m.is_valid = 1 ORDER BY cert_create_date DESC, m.id DESC")
    List<CompanyFunctionalOrganizationMemberCert> getMemberCertList(@Param("memberId") Long memberId);

    /**
     * Returns the whole valid certificate link row for this id, not just a member id; null when
     * the row is absent or its is_valid is not 1.
     */
    @Select("SELECT * FROM company_functional_organization_member_cert WHERE id = #{id} AND is_valid = 1")
    CompanyFunctionalOrganizationMemberCert getMemberId(@Param("id") Long id);
}
