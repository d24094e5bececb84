package cn.belrilia.modules.health.service.base.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMemberCert;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * relateCert takes the file as a String fileKey, while deleteCert takes it as a Long, so the two
 * methods use different file references.
 */
public interface ICompanyFunctionalOrganizationMemberCertService extends IBaseService<CompanyFunctionalOrganizationMemberCert> {
    /**
     * 获取证件列表
     * @param memberId
     * @return
     */
    PageInfo<CompanyFunctionalOrganizationMemberCert> memberCertList(Long memberId, JqGridParam jqGridParam);

    /**
     *添加证件记录
     * @param certId
     * @param memberId
     * @param fileKey
     * @param cid
     */
    void relateCert(Long certId, Long memberId, String fileKey, Long cid);

    /**
     *删除证件记录
     * @param relationId
     * @param file
     * @return
     */
    Long deleteCert(Long relationId, Long file);

    List<CompanyFunctionalOrganizationMemberCert> countByCerId(Long cid);
}
