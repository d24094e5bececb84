/*
 * Declares company-certificate services over CertificateCompany: paged filtered listing, add and
 * update with related detail, a full record with files, export listing per company,
 * expiring-certificate paging and counting, business-licence and summary lookups, a name-existence
 * check and deletion with history. Paged methods take a JqGridParam and return a PageHelper
 * PageInfo.
 */
package cn.belrilia.modules.health.service.work.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;
import cn.belrilia.modules.health.vo.summary.CertificateNumSummVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ICertificateCompanyService extends IBaseService<CertificateCompany> {

    /**
     * 通过详细的条件查询对应的分页
     * @param certificateCompany
     * @return
     */
    PageInfo<CertificateCompany> getCertficateList(CertificateCompany certificateCompany, JqGridParam jqGridParam);

    /**
     * 修改企业证照信息，及其详细相关信息
     * @param companyCertifiacteViewVO
     * @param id
     */
    void updateCertComp(CertificateCompany companyCertifiacteViewVO, Long id);

    /**
     * 新加企业证照及其详细信息
     * @param companyCertifiacteViewVO
     * @param cid
     * @param id
     */
    void addCertComp(CertificateCompany companyCertifiacteViewVO, Long cid, Long id);

    /**
     * 通过id获取完整的企业证照信息
     * @param id
     * @return
     */
    CertificateCompany getByIdWithFile(Long id);

    /**
     * 用于导出的陈列方法
     * @param cid
     * @return
     */
    List<CertificateCompany> getExportListByCid(Long cid);

    /**
     * 获取过期或马上过期的证照信息
     * @param record
     * @param jqGridParam
     * @return
     */
    PageInfo<CertificateCompany> getExpireCertficateList(CertificateCompany record, JqGridParam jqGridParam);

    /**
     * Count counterpart of getExpireCertficateList, scoped by company id alone; a boxed Integer,
     * so callers that unbox it should allow for null.
     */
    Integer getExpireCertficateNum(Long cid);

    /**
     * Returns a single CertificateCompany for the company rather than a list.
     */
    CertificateCompany getBusinessLicenseByCid(Long cid);

    /**
     * Returns the CertificateNumSummVo summary type that the device-detail service also returns.
     */
    CertificateNumSummVo getCertStaffSummaryInfo(Long cid);

    /**
     * Returns a primitive int, unlike the boxed Integer from getExpireCertficateNum.
     */
    int getCertficateNumByCid(Long cid);

    /**
     * Takes the certificate name id before the company id; the Boolean result should be
     * null-checked before unboxing.
     */
    Boolean haveThisName(Long nameId, Long cid);

    /**
     * Takes the certificate being removed plus the company and acting user ids.
     */
    void deleWithHis(CertificateCompany editCert, Long cid, Long userId);

}
