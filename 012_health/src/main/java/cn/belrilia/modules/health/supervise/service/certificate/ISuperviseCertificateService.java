/*
 * Declares certificate queries keyed by company id (cid), staff id and year. They cover previous
 * certificates as a page or a list, business-licence files, counts of effective and expired
 * certificates, and yes-or-no checks for effective certificates.
 */
package cn.belrilia.modules.health.supervise.service.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.supervise.entity.certificate.CertificateInfo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISuperviseCertificateService {


    /**
     * Paging and sort settings arrive in the JqGridParam, and the rows come back wrapped in a
     * PageHelper PageInfo.
     */
    PageInfo<CertificateInfo> getPreviousCertificateInfo(JqGridParam jqGridParam);

    List<CertificateInfo> getPreviousCertificateInfoList(Long cid);

    List<CertificateFiles> getBusinessLicenseByCid(Long cid);

    /**
     * The ByCidAndYear and ByCidThisYear count pairs share the same (Long cid, Integer year)
     * signature and return a primitive int.
     */
    int getEffectiveCertByCidAndYear(Long cid, Integer year);

    int getExpireCertByCidAndYear(Long cid, Integer year);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean haveEffectiveCertByStaffid(Long staffId);

    Boolean haveMainEffectiveCertByCid(Long cid);

    Boolean haveHseManageEffectiveCertByCid(Long cid);

    int getEffectiveCertByCidThisYear(Long cid, Integer year);

    int getExpireCertByCidThisYear(Long cid, Integer year);

    List<CertificateInfo> getHaveEffectiveHseCertListBycid(Long cid);

    int getgetHaveEffectiveHseCertNumBycid(Long cid);
}
